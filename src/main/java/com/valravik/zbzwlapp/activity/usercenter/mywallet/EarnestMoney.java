/*
 * Shows the user's current deposit and balance totals above a pull-to-refresh, paged list of trade
 * records. Creating the screen binds the list to an adapter over record_list, asks the list to
 * start refreshing and posts one request for the totals. Refresh and load-more gestures run
 * LoadDatasTask, which checks the network and posts a page request. The searchTradeRecord handler
 * then replaces or appends adapter rows according to the page number in the reply and closes the
 * list's refresh and load-more indicators. currentPage, isLoadingDataFromNetWork and queryParams
 * are shared between the gesture path and that handler.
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
import com.valravik.vo.traderecord.TradeRecordVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Trade_RecordAdapter;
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
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 余额/保证金
 */
public class EarnestMoney extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {
	/**
	 * Task codes passed to LoadDatasTask; the TIP_ codes are results that refreashData returns and
	 * onPostExecute turns into toasts, while -1 means no message.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	private XListView business_record;
	private TextView txt_balance;
	private TextView txt_bmoney;
	protected Trade_RecordAdapter trAdapter;
	private List<TradeRecordVo> record_list = new ArrayList<TradeRecordVo>();
	/**
	 * Page last requested: refresh sets it to 1, load-more increments it before posting, and a
	 * failed request steps it back.
	 */
	private int currentPage = 1;
	private boolean isFirstIn = true;
	private boolean isLoadingDataFromNetWork;
	/**
	 * One params object is reused for every list request; only "page" is put, so each put replaces
	 * the previous page number.
	 */
	private RequestParams queryParams = new RequestParams();
	private boolean isConnNet = false;
	/**
	 * Formats the time shown as the list's last refresh after every 200 response or failure.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 分页查询交易记录
	private String trUrl = "depositManage/findByPage.action";
	/**
	 * Totals endpoint, posted once from init with searchTotal and no page parameter.
	 */
	private String totalUrl = "depositManage/findDepositAndBalanceForCurrent.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallet_earnest_money);
		setTitle("余额/保证金");
		init();
	}

	private void init() {
		business_record = (XListView) findViewById(R.id.business_record);
		txt_bmoney = (TextView) findViewById(R.id.txt_bmoney);
		txt_balance = (TextView) findViewById(R.id.txt_balance);
		trAdapter = new Trade_RecordAdapter(this, record_list);
		business_record.setAdapter(trAdapter);
		business_record.setPullRefreshEnable(this);
		business_record.setPullLoadEnable(this);
		// On the first init the list is asked to start refreshing, so records load without a pull
		// gesture; the flag is then cleared.
		if (isFirstIn) {
			// 首先要查询一次服务器
			business_record.startRefresh();
			isFirstIn = false;
		} else {
			business_record.NotRefreshAtBegin();
		}
		// The totals request is independent of the list and skips the network check in
		// refreashData.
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
	 * Runs the chosen load off the main thread, then hands the result code to onPostExecute on the
	 * main thread.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				break;
			case LOAD_REFREASH:
				// Only refresh yields a code; load-more reports failures through the response
				// handler, so that path returns -1.
				return refreashData();
			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Errors caught before a request is sent end the refresh here, because no handler
			// callback will arrive to stop it; -1 leaves that to searchTradeRecord.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				trAdapter.setDatas(record_list);
				trAdapter.notifyDataSetChanged();
				business_record.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				business_record.stopRefresh();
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
		// This flag is set only once a refresh has passed the network check. Until then load-more
		// just closes the footer and the page count stays.
		if (isLoadingDataFromNetWork) {
			// Raised before the request, so doFailure can undo it if the page fails to load.
			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(trUrl, queryParams, searchTradeRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// This runs inside doInBackground, so the footer is closed through the view's message
			// queue on the main thread.
			business_record.post(new Runnable() {
				@Override
				public void run() {
					business_record.stopLoadMore();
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
				// Set before posting so later load-more calls go ahead; an exception clears it
				// again and reports a server error.
				isLoadingDataFromNetWork = true;
				// A refresh always restarts paging at page 1.
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(trUrl, queryParams, searchTradeRecord);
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

	// 历史交易记录
	private final JsonResponseHandlerBase searchTradeRecord = new JsonResponseHandlerBase(
			true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				try {
					Json<Grid<TradeRecordVo>> json = new Json<Grid<TradeRecordVo>>();
					json = GsonUtils.JsonStringToBean(statusCode, headers,
							response, json,
							new TypeToken<Json<Grid<TradeRecordVo>>>() {
							});
					if (json != null && json.isSuccess()) {
						// The page number in the reply, not currentPage, picks the action: a
						// refresh sends page 1 and its rows replace the list, the next load-more
						// sends page 2 and its rows are appended.
						int temp_page = json.getObj().getPage();
						if (temp_page == 1) {
							currentPage = 1;
							trAdapter.setDatas(json.getObj().getRows());
						} else {
							trAdapter.addAll(json.getObj().getRows());
						}
						// An empty later page marks the end: after load-more raised currentPage to
						// 3 and page 3 returns no rows, the finish toast shows and currentPage
						// stays 3.
						if (currentPage != 1
								&& json.getObj().getRows().size() == 0) {
							// 已加载到最后一页
							ToastManager.showToast(EarnestMoney.this,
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
				// The indicators below are reset for every 200 response, whether the reply
				// succeeded, carried a business error or threw while parsing.
				TLog.e("info", "tradeRecord查询成功" + response.toString());
				/*---------------------订阅者已经获取数据或出错，更新订阅者的显示部分------------------*/
				business_record.setRefreshTime(sdf.format(new Date()));
				// 加载状态设置为正常 未加载
				business_record.stopRefresh();
				business_record.stopLoadMore();
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Undoes a load-more increment, e.g. 2 rose to 3, the request failed, it returns to 2
			// and the next load-more asks for page 3 again; a failed refresh stays at 1.
			if (currentPage > 1) {
				currentPage--;
			}
			business_record.setRefreshTime(sdf.format(new Date()));
			business_record.stopRefresh();
			business_record.stopLoadMore();
		}
	};

	// 账户总额
	private final JsonResponseHandlerBase searchTotal = new JsonResponseHandlerBase(
			true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				try {
					Json<HashMap<String, Double>> json = new Json<HashMap<String, Double>>();
					json = GsonUtils.JsonStringToBean(statusCode, headers,
							response, json,
							new TypeToken<Json<HashMap<String, Double>>>() {
							});
					if (json != null && json.isSuccess()) {
						// The reply's obj is a map read by the keys "deposit" and "balance"; each
						// value gets a ¥ prefix, and a missing key shows as ¥null.
						txt_bmoney.setText("¥"
								+ String.valueOf(json.getObj().get("deposit")));
						txt_balance.setText("¥"
								+ String.valueOf(json.getObj().get("balance")));

					} else if (json != null) { // 业务错误需要提示
						ToastUtil.toast(getApplicationContext(), json.getMsg());
					} else {
						ToastUtil.toast(getApplicationContext(), "系统错误");
					}
				} catch (Exception e) {
					TLog.e("info", "加载总额异常：");
					e.printStackTrace();
				}
				TLog.e("info", "tradeTotal查询成功" + response.toString());
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed totals request is only logged; the labels keep what they showed.
			TLog.e("info", "加载总额失败...");
		}
	};
}
