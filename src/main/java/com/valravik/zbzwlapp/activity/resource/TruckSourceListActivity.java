/*
 * Shows a paged list of truck sources that match search criteria passed in the intent's "data"
 * extra, with pull-to-refresh and pull-to-load-more. onCreate copies four criteria into
 * queryParams and starts a refresh. Each list callback runs a LoadDatasTask, which sets "page" in
 * the shared queryParams and posts the query. The shared response handler replaces the adapter's
 * data when the server reports page 1 and appends otherwise, then stops both list spinners. A
 * failed request, or an empty first page, hides the list behind a no-data view whose retry button
 * starts a new refresh.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.TruckSourceListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * 车源列表
 */
public class TruckSourceListActivity extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {

	/**
	 * The first two codes choose the task mode. The last two are error results that refreashData
	 * hands to onPostExecute, where -1 means there is nothing to report.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0X112;
	private static final int TIP_ERROR_SERVER = 0X113;

	private ImageView iv_return;
	private ImageView iv_find;

	private View view_no_data;// 无数据提示
	private Button btn_retry;// 重试

	protected TruckSourceListAdapter mAdapter;// 需要一个adapter关联上原始的listView
	private XListView mXListView;// 需要拿到新写的xlistView
	private String url = "trucksourceFront/findAllTruckSource.action";
	/**
	 * Page of the last request. refreashData resets it to 1, loadMoreData increments it before
	 * posting, and the handler resets it when the server answers page 1.
	 */
	private int currentPage = 1;
	List<TruckSourceVo> mDatas = new ArrayList<TruckSourceVo>();

	/**
	 * Holds the search criteria, set once in onCreate, plus a "page" entry that each request
	 * overwrites.
	 */
	private RequestParams queryParams = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truck_source_list_search);
		useOtherTitle("查询结果");

		// The "data" extra must be present, since a null value throws at the first getter below.
		TruckSourceVo truckSourceVo = (TruckSourceVo) getIntent()
				.getSerializableExtra("data");
		queryParams.put("data" + ".startingPoint",
				truckSourceVo.getStartingPoint());
		queryParams
				.put("data" + ".endingPoint", truckSourceVo.getEndingPoint());
		queryParams.put("data" + ".truckTypeCode",
				truckSourceVo.getTruckTypeCode());
		queryParams.put("data" + ".deadweightrange",
				truckSourceVo.getDeadweightrange());

		mAdapter = new TruckSourceListAdapter(this, mDatas);
		mXListView = (XListView) findViewById(R.id.xlv_truck_source_list);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);// 添加下拉刷新
		mXListView.setPullLoadEnable(this);// 添加上拉加载
		mXListView.startRefresh();// 第一次显示的时候需要刷新一次

		view_no_data = findViewById(R.id.view_no_data);
		btn_retry = (Button) findViewById(R.id.btn_retry);
		btn_retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both failure paths and an empty result hide the list, so retry must restore it
				// before refreshing.
				view_no_data.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);
				mXListView.startRefresh();
			}
		});
	}

	/**
	 * Refresh and load-more both use this handler. It tells replace from append by the page number
	 * in the response, not by currentPage.
	 */
	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(
			false, this) {
		@Override
		public void doSuccess(int statusCode, org.apache.http.Header[] headers,
				org.json.JSONObject response) {
			if (statusCode == 200) {
				Json<Grid<TruckSourceVo>> json = new Json<Grid<TruckSourceVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json,
						new TypeToken<Json<Grid<TruckSourceVo>>>() {
						});

				if (json != null && json.isSuccess()) {
					// Example: a refresh posts page=1, so the reply's page 1 replaces the rows. A
					// load-more after it posts page=2, so those rows are appended.
					int temp_page = json.getObj().getPage();
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
						if (json.getObj().getTotal() == 0) {
							view_no_data.setVisibility(View.VISIBLE);
							mXListView.setVisibility(View.GONE);
						}
					} else {
						mAdapter.addAll(json.getObj().getRows());
					}

					// A page after the first that comes back with no rows means the list has
					// ended.
					if (currentPage != 1
							&& json.getObj().getRows().size() == 0) {
						ToastManager.showToast(TruckSourceListActivity.this,
								R.string.loadFinish);
					}
				}
			}
			TLog.log("车源查询", "车源查询成功" + response.toString());
			// Runs whatever the status or parse result, so the spinners stop even when the reply
			// is not a success.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				String responseString, Throwable throwable) {
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();

			view_no_data.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
		}
	};

	/**
	 * 下拉刷新回调的执行
	 */
	@Override
	public void onRefresh() {
		// The task only starts the request; ApiHttpClient delivers the answer to
		// mActiveHandlerJson later.
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	/**
	 * 上啦加载回调的执行
	 */
	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}

	/**
	 * 刷新数据
	 * 
	 * @return -1 或错误提示码
	 */
	public Integer refreashData() {
		// Only refresh checks connectivity; loadMoreData posts without this check.
		if (NetUtil.checkNet(TruckSourceListActivity.this)) {
			try {
				currentPage = 1;
				queryParams.put("page", currentPage);
				// 进行查询
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				// Only exceptions thrown while sending map to TIP_ERROR_SERVER. HTTP failures
				// arrive at the handler's onFailure.
				return TIP_ERROR_SERVER;
			}
		} else {
			return TIP_ERROR_NO_NETWORK;
		}
		return -1;
	}

	public void loadMoreData() {
		currentPage ++;
		try {
			queryParams.put("page", currentPage);
			// 进行查询
			ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 for load-more, so onPostExecute shows nothing in that mode.
			Integer result = -1;
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				break;
			case LOAD_REFREASH:
				result = refreashData();
				break;
			default:
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// -1 matches no case, so after a sent request all UI updates come from the handler.
			switch (result) {
			// 网络连接问题
			case TIP_ERROR_NO_NETWORK:
				ToastManager.showToast(getApplicationContext(), "没有网络连接！", 2000);
				// Hands the adapter the list it was created with again.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastManager.showToast(getApplicationContext(), "服务器错误！", 2000);
				mXListView.stopRefresh();
				break;
			}
		}

	}

}
