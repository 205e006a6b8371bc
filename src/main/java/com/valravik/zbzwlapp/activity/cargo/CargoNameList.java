/*
 * Shows a paged list of cargo source records from the server and hands the cargo name of a tapped
 * row back to the calling activity with result code 100. The first open and each pull-down go
 * through onRefresh, and each pull-up goes through onLoadMore. Both run LoadDatasTask, which calls
 * refreashData or loadMoreData off the UI thread. Those post the shared queryParams, with the
 * current page, to the same endpoint, and mActiveHandlerJson either replaces or appends the
 * adapter rows and then closes the header and footer. currentPage and isLoadingDataFromNetWork are
 * shared between the task and that callback.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargosource.CargosourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.CargoNameListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 货物名称选择界面
 */
public class CargoNameList extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener {

	/**
	 * Set to the newest created instance in onCreate and never cleared here.
	 */
	public static CargoNameList instance = null;

	/**
	 * LOAD_MORE and LOAD_REFREASH are the argument given to LoadDatasTask.execute. The two TIP_
	 * codes are what refreashData returns for onPostExecute to show, and -1 means show nothing.
	 */
	private static final int LOAD_MORE = 272;
	private static final int LOAD_REFREASH = 273;
	private static final int TIP_ERROR_NO_NETWORK = 274;
	private static final int TIP_ERROR_SERVER = 275;

	private XListView mXListView;
	private TextView addCommCargoName_TextView;// 添加货物名称文本
	private View addCommCargoName_linear;// 添加常用货物布局
	private ImageView addCargoImageView;// 添加常用货物名称图片按钮
	private TextView addCargoTextView;// 添加常用货物名称文本按钮
	protected CargoNameListAdapter mAdapter;

	private String url = "CargosourceManage/findCargoSource.action"; // 货源查询接口
	private boolean isFirstIn = true;// 是否是第一次进入该页面
	/**
	 * Reset to 1 on refresh, raised by one per load-more, lowered by one on failure while above 1,
	 * and reset to 1 whenever the server reports page 1.
	 */
	private int currentPage = 1;// 列表分页，发起请求页数

	/**
	 * Given to the adapter at creation; row clicks read the chosen record from this list.
	 */
	List<CargosourceVo> mDatas = new ArrayList<CargosourceVo>();// 当前加载数据信息

	/**
	 * One instance serves every request, and the only key set here is page, changed before each
	 * post.
	 */
	private RequestParams queryParams = new RequestParams();// 请求数据
	/**
	 * Set true once a refresh request has been posted and false when a refresh cannot be posted;
	 * loadMoreData checks it.
	 */
	private boolean isLoadingDataFromNetWork;

	/*
	 * 加载完成开始读取界面上的xml 并写在应该显示的地方展示
	 * 
	 * @see
	 * com.valravik.zbzwlapp.activity.order.AbstractTitleActivity#onCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cargonamelist);

		/** 设置当前页标题 */
		setTitle("货源列表");

		mAdapter = new CargoNameListAdapter(this, mDatas);

		addCargoImageView = (ImageView) findViewById(R.id.addCargoImageView);// 添加常用货物名称图片按钮
		addCargoTextView = (TextView) findViewById(R.id.addCargoTextView);// 添加常用货物名称文本按钮
		addCommCargoName_linear = findViewById(R.id.addCommCargoName_linear);// 添加常用货物布局
		addCommCargoName_TextView = (TextView) findViewById(R.id.addCommCargoName_TextView);// 添加货物名称文本

		instance = this;

		mXListView = (XListView) findViewById(R.id.cargonamelist);

		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View v = view;
				if (v != null) {
					// Tints the tapped row before the screen finishes.
					v.setBackgroundColor(Color.argb(33, 33, 33, 33));
				}
				// 列表首项为下拉刷新头，故位置减一
				CargosourceVo tVo = mDatas.get(position - 1);
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("cargoName", tVo.getCargoName());
				intent.putExtras(mBundle);
				// The caller reads the name under key cargoName when the result code is 100.
				CargoNameList.this.setResult(100, intent);
				finish();
			}
		});
		// isFirstIn starts true for each new instance, so a freshly created screen always begins
		// with a header refresh.
		if (isFirstIn) {
			mXListView.startRefresh();
			isFirstIn = false;
		} else {
			mXListView.NotRefreshAtBegin();
		}

		// 普通货物名称编辑界面
		addCommCargoName_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击事件。。。。。");
			}
		});
		// The image, its label and addCommCargoName_TextView each open CommonCargoName with
		// request code 200; the surrounding layout only logs.
		addCargoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("图片点击事件+", " ++++点击啦....");
				Intent intent = new Intent(getApplicationContext(), CommonCargoName.class);
				startActivityForResult(intent, 200);
			}
		});
		addCargoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("图片点击事件>", " >>>>点击啦....");
				Intent intent = new Intent(getApplicationContext(), CommonCargoName.class);
				startActivityForResult(intent, 200);
			}
		});
		addCommCargoName_TextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), CommonCargoName.class);
				startActivityForResult(intent, 200);
			}
		});
	}

	/*
	 * 处理刷新 （non-Javadoc)
	 * 
	 * @see
	 * me.maxwin.view.IXListViewRefreshListener#onRefresh(me.maxwin.view.XListView
	 * )
	 */
	@Override
	public void onRefresh() {
		// Requests start from LoadDatasTask. Its return code decides which toast to show and closes
		// the header on an error; the rows arrive in mActiveHandlerJson.
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	/*
	 * 处理更多 （non-Javadoc)
	 * 
	 * @see
	 * me.maxwin.view.IXListViewLoadMore#onLoadMore(me.maxwin.view.XListView)
	 */
	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}

	/*
	 * 刷新数据
	 */
	public Integer refreashData() {
		// Runs inside doInBackground. Returns -1 once the post is issued, TIP_ERROR_SERVER if
		// building or posting the request throws, and TIP_ERROR_NO_NETWORK when offline.
		if (NetUtil.checkNet(CargoNameList.this)) {
			TLog.log("refreashData page:" + currentPage);
			try {
				isLoadingDataFromNetWork = true;
				// A refresh always asks for the first page, so after pages 1 to 3 were loaded
				// currentPage drops from 3 back to 1.
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
				return -1;
			} catch (Exception e2) {
				Log.e("TEST-BUG", e2.getMessage());
				isLoadingDataFromNetWork = false;
			}
			return TIP_ERROR_SERVER;
		} else {
			Log.e("xxx", "no network");
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}
	}

	/*
	 * 加载更多数据
	 */
	public void loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// A request goes out only once a refresh has been posted; before that the footer is
			// just closed.
			currentPage++;
			TLog.log("loadMoreData page:" + currentPage);
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// loadMoreData runs on the task's background thread, so closing the footer is posted
			// to the list's UI thread.
			mXListView.post(new Runnable() {
				@Override
				public void run() {
					mXListView.stopLoadMore();
				}
			});
		}

	}

	/**
	 * 异步线程（耗时操作）
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Load-more always returns -1, so onPostExecute shows no toast for it; the callback
			// closes the footer instead.
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				return -1;

			case LOAD_REFREASH:
				return refreashData();

			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// -1 matches no case, so on a posted request the header stays open until
			// mActiveHandlerJson closes it.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				// Offline, the adapter is pointed back at the held mDatas list before the header
				// is closed.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				mXListView.stopRefresh();
				break;
			}
		}
	}

	/**
	 * json 回调类
	 */
	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Only status 200 is parsed; any other status skips straight to stamping the time and
			// closing the header and footer.
			if (statusCode == 200) {
				Json<Grid<CargosourceVo>> json = new Json<Grid<CargosourceVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<Grid<CargosourceVo>>>() {
						});
				if (json != null && json.isSuccess()) {

					Grid<CargosourceVo> grid = json.getObj();
					int temp_page = grid.getPage();
					// The page reported by the server decides the mode. A response for page 1
					// replaces all rows and resets currentPage, while page 3, for example, appends
					// its rows to the ones already shown.
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
					} else {
						mAdapter.addAll(json.getObj().getRows());
					}
					mAdapter.notifyDataSetChanged();
				} else if (json != null) {
					ToastUtil.toast(getApplicationContext(), json.getMsg());
				} else {
					ToastUtil.toast(getApplicationContext(), "系统错误");
				}
			}
			Log.e("消息界面", "货源查询成功" + response.toString());
			// Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form shown under the
			// header.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			// Header and footer are both closed 200 ms later, whether the reply was a refresh or a
			// load-more.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();
				}
			}, 200);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Undoes loadMoreData's increment so the next pull-up asks again for the same page.
			// For example, if page 3 fails, currentPage goes back to 2, and the next load-more
			// requests 3. It never goes below 1.
			if (currentPage > 1) {
				currentPage--;
			}
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Runs the base handling first, then the same cleanup as onFailure, so both failure
			// paths reset the page and close the header and footer.
			super.doFailure(statusCode, headers, responseString, throwable);
			onFailure(statusCode, headers, responseString, throwable);
		}

	};
}
