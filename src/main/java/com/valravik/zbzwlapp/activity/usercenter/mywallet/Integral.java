/*
 * Shows the user's total points above a pull-to-refresh, paged list of point records. Creating the
 * screen binds the list to an adapter over integral_list, asks the list to start refreshing and
 * posts one request for the total. Refresh and load-more gestures run LoadDatasTask, which checks
 * the network and posts a page request. searchCreditsRecord then replaces or appends rows by the
 * page number in the reply and closes the list indicators. currentPage, isLoadingDataFromNetWork
 * and queryParams are shared by the gesture path and that handler.
 */
package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.credits.CreditsVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Integral_RecordAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 积分
 */
public class Integral extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {
	/**
	 * LOAD_ codes select the task; TIP_ codes come back from refreashData for onPostExecute to
	 * toast, and -1 means nothing to show.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	protected Integral_RecordAdapter inteAdapter;
	private XListView integral_record;
	private TextView txt_integral;
	private List<CreditsVo> integral_list = new ArrayList<CreditsVo>();
	/**
	 * Last page requested; refresh resets it to 1, load-more raises it first, a failed request
	 * lowers it again.
	 */
	private int currentPage = 1;
	private boolean isFirstIn = true;
	private boolean isLoadingDataFromNetWork;
	/**
	 * Reused for each list request with only the "page" key, overwritten on every put.
	 */
	private RequestParams queryParams = new RequestParams();
	private boolean isConnNet = false;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 分页查询积分记录
	private String cmUrl = "creditsManage/findByPage.action";
	/**
	 * Total-points endpoint, posted once from init through searchTotal without parameters.
	 */
	private String totalUrl = "creditsManage/findCreditsForCurrent.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallet_integral);
		setTitle("积分");
		init();
	}

	private void init() {
		integral_record = (XListView) findViewById(R.id.integral_record);
		txt_integral = (TextView) findViewById(R.id.txt_integral);
		inteAdapter = new Integral_RecordAdapter(this, integral_list);
		integral_record.setAdapter(inteAdapter);
		integral_record.setPullRefreshEnable(this);
		integral_record.setPullLoadEnable(this);
		// The first init asks the list to begin refreshing so records appear without a pull; the
		// flag is then cleared.
		if (isFirstIn) {
			// 首先要查询一次服务器
			integral_record.startRefresh();
			isFirstIn = false;
		} else {
			integral_record.NotRefreshAtBegin();
		}
		// Sent independently of the list and without the network check used by refreashData.
		ApiHttpClient.post(totalUrl, searchTotal);
	}

	@Override
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}

	/**
	 * Does the load on a background thread; the result code reaches onPostExecute on the main
	 * thread.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				break;
			case LOAD_REFREASH:
				// Refresh returns a TIP_ code or -1; load-more errors surface through
				// searchCreditsRecord instead, so it yields -1.
				return refreashData();
			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// When refreashData failed before sending, no response callback will stop the refresh,
			// so it is stopped here; -1 leaves that to the handler.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				inteAdapter.setDatas(integral_list);
				inteAdapter.notifyDataSetChanged();
				integral_record.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				integral_record.stopRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上催刷新
	 */
	public void loadMoreData() {
		// This flag is true only after a refresh has passed the network check. Before that,
		// load-more only closes the footer.
		if (isLoadingDataFromNetWork) {
			// Raised before posting; doFailure lowers it if the page request fails.
			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(cmUrl, queryParams, searchCreditsRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Called from doInBackground, so the footer is closed on the main thread via the
			// view's queue.
			integral_record.post(new Runnable() {
				@Override
				public void run() {
					integral_record.stopLoadMore();
				}
			});
		}
	}

	/**
	 * 刷新数据
	 */
	public Integer refreashData() {

		// ========================执行从服务器加载数据===========================//
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				// Enables later load-more calls; an exception while posting clears it and reports
				// a server error.
				isLoadingDataFromNetWork = true;
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(cmUrl, queryParams, searchCreditsRecord);
			} catch (Exception e) {
				TLog.e("info", e.getMessage());
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
		} else {
			TLog.e("info", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;

		}
		return -1;
	}

	// 历史积分记录
	private final JsonResponseHandlerBase searchCreditsRecord = new JsonResponseHandlerBase(
			true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				try {
					Json<Grid<CreditsVo>> json = new Json<Grid<CreditsVo>>();
					json = GsonUtils.JsonStringToBean(statusCode, headers,
							response, json,
							new TypeToken<Json<Grid<CreditsVo>>>() {
							});
					if (json != null && json.isSuccess()) {
						// The page in the reply decides: page 1 replaces the rows, any other page
						// appends, e.g. refresh sends 1 and replaces, the next load-more sends 2
						// and appends.
						int temp_page = json.getObj().getPage();
						if (temp_page == 1) {
							currentPage = 1;
							inteAdapter.setDatas(json.getObj().getRows());
						} else {
							inteAdapter.addAll(json.getObj().getRows());
						}
						// An empty page after the first means the end: if load-more raised
						// currentPage to 4 and page 4 has no rows, the finish toast appears.
						if (currentPage != 1
								&& json.getObj().getRows().size() == 0) {
							// 已加载到最后一页
							ToastManager.showToast(Integral.this,
									R.string.loadFinish);
						}
					} else if (json != null) { // 业务错误需要提示
						ToastUtil.toast(getApplicationContext(), json.getMsg());
					} else {
						ToastUtil.toast(getApplicationContext(), "系统错误");
					}
				} catch (Exception e) {
					TLog.e("info", "加载数据出错：");
					e.printStackTrace();
				}
				// Indicators are reset for every 200 response, after success, business error or a
				// parse exception.
				TLog.e("info", "integralRecord查询成功" + response.toString());
				/*---------------------订阅者已经获取数据或出错，更新订阅者的显示部分------------------*/
				integral_record.setRefreshTime(sdf.format(new Date()));
				// 加载状态设置为正常 未加载
				integral_record.stopRefresh();
				integral_record.stopLoadMore();
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Reverses the load-more increment, e.g. 3 back to 2, so the next load-more requests
			// page 3 again; after a failed refresh it stays 1.
			if (currentPage > 1) {
				currentPage--;
			}
			integral_record.setRefreshTime(sdf.format(new Date()));
			integral_record.stopRefresh();
			integral_record.stopLoadMore();
		}
	};

	// 总积分
	private final JsonResponseHandlerBase searchTotal = new JsonResponseHandlerBase(
			true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				try {
					// The reply's obj is a single integer, the total points.
					Json<Integer> json = new Json<Integer>();
					json = GsonUtils.JsonStringToBean(statusCode, headers,
							response, json, new TypeToken<Json<Integer>>() {
							});
					// Only a successful reply updates the label; an unsuccessful one shows no
					// message.
					if (json != null && json.isSuccess()) {
						txt_integral.setText("" + String.valueOf(json.getObj()));
					}
				} catch (Exception e) {
					TLog.e("info", "总积分加载异常：");
					e.printStackTrace();
				}
				TLog.e("info", "integralTotal查询成功" + response.toString());
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Failure is only logged; the total label keeps its current text.
			TLog.e("info", "记载总积分失败...");
		}
	};
}
