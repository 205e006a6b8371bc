/*
 * Shows a paged list of the cargo this user was invited to quote on, with pull-to-refresh and
 * load-more. Each gesture starts a LoadDatasTask, whose background step calls refreashData or
 * loadMoreData to post a page number to the find-by-invite endpoint. mActiveHandlerJson then
 * replaces or appends the adapter's rows and stops the list indicators. currentPage, isConnNet and
 * isLoadingDataFromNetWork are shared by the task, the loaders and the handler. onPostExecute
 * reacts only to the two error codes and treats -1 as "the handler will finish the job".
 */
package com.valravik.zbzwlapp.activity.resource;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.InvitationList_Adapter;
import com.valravik.zbzwlapp.base.AppContext;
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

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class MyInvitationCargo extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {
	private XListView mXListView;
	private String url = "cargoManage/findCargoByInvite.action";
	private boolean isConnNet = false;// 判断是否连接上等服务端
	private boolean isFirstIn = true; // 判断是否是第一次进入
	private boolean isLoadingDataFromNetWork = false; // 是否加载网络中的数据
	private boolean isCz = false; // 是不是车主

	private InvitationList_Adapter mAdapter;
	private int currentPage = 1;
	List<CargoVo> mDatas = new ArrayList<CargoVo>(); // 具体查询的返回值放在这里
	private RequestParams queryParams = new RequestParams(); // 查询请求

	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_invitation_cargo); // 设置界面形态
		setTitle("报价邀请");// 设置标题
		if (AppContext.isUserLogin()) {
			UserVo uvo = AppContext.getInstance().getLoginUser();
			if (uvo.getRegisterTypeCode().equals("01")) {
				isCz = true;
			}
		}
		mAdapter = new InvitationList_Adapter(this, mDatas);

		mXListView = (XListView) findViewById(R.id.invitation_list);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// A new instance starts with isFirstIn true, so onCreate calls startRefresh, which in turn
		// reaches onRefresh and loads page 1.
		if (isFirstIn) {

			mXListView.startRefresh();
			isFirstIn = false;
		} else {
			mXListView.NotRefreshAtBegin();
		}

	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {

			Integer result = -1;
			switch (params[0]) {
			// The result is computed from the flags before loadMoreData runs. It is -1 once a
			// refresh has marked a network load, otherwise TIP_ERROR_SERVER if the network was
			// seen earlier, or else TIP_ERROR_NO_NETWORK. The load step still runs in every case.
			case LOAD_MORE:
				result = isLoadingDataFromNetWork ? -1
						: (isConnNet ? TIP_ERROR_SERVER : TIP_ERROR_NO_NETWORK);
				loadMoreData();
				break;
			case LOAD_REFREASH:
				// After a successful post refreashData returns -1, so onPostExecute stays silent
				// and the indicators stop only when the handler replies.
				result = refreashData();
				break;

			}
			return result;
		}

		protected void onPostExecute(Integer result) {
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				// 没有网络的提示
				ToastManager
						.showToast(getApplicationContext(), "没有网络连接！", 2000);
				// 重新显示获取的数据
				mAdapter.setDatas(mDatas);
				// No request went out on this path, so the handler will never stop the indicators;
				// they must be stopped here.
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				mXListView.stopLoadMore();

				break;
			case TIP_ERROR_SERVER:
				// 服务器错误的提示

				ToastManager.showToast(getApplicationContext(), "服务器错误！", 2000);
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
				break;
			}

		}
	}

	@Override
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);

	}

	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(
			true, this) {

		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {

			if (statusCode == HttpStatus.SC_OK) {

				Json<Grid<CargoVo>> json = new Json<Grid<CargoVo>>();
				json = GsonUtils.JsonStringToBean(
						statusCode,
						headers,
						response,
						json,
						new TypeToken<Json<Grid<CargoVo>>>() {
						});

				if (json != null && json.isSuccess()) {

					// The page number in the reply, not currentPage, decides what happens to the
					// rows. A reply for page 1 replaces all rows, even when it answers a
					// load-more, and a reply for page 3 appends.
					int temp_page = json.getObj().getPage();
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows()); // 重新填充数据
					} else {
						mAdapter.addAll(json.getObj().getRows()); // 追加上拉数据
					}

				} else {
					if (json != null) {
						ToastManager.showToast(getApplicationContext(),
								json.getMsg(), 2000);
					} else {
						ToastManager.showToast(getApplicationContext(),
								"系统错误", 2000);
					}

				}

			}

			TLog.e("货源查询成功:" + response.toString());

			// 把时间格式化为字符串保存
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			// Both indicators stop for every status, including non-200 replies and replies that
			// fail to parse.
			mXListView.stopRefresh();
			mXListView.stopLoadMore();

		}

		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// This undoes the increment loadMoreData made for the failed page, without going below
			// 1.
			if (currentPage > 1) {
				currentPage = currentPage - 1;
			}
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();

		}

	};

	/**
	 * 执行刷新时要进行的操作
	 */
	public Integer refreashData() {
		// Runs on the AsyncTask's background thread. It returns -1 once the post is issued,
		// TIP_ERROR_SERVER if the post throws, and TIP_ERROR_NO_NETWORK when NetUtil.checkNet
		// reports no connection.
		int result = -1;
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				currentPage = 1;

				// queryParams is shared with loadMoreData, and put overwrites "page" on every
				// call.
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
				result = -1;

			} catch (Exception e) {

				TLog.log("货源查询", e.getMessage());
				isLoadingDataFromNetWork = false;

				result = TIP_ERROR_SERVER;

			}
		} else {
			TLog.log("货源查询", "no network");

			isConnNet = false;
			isLoadingDataFromNetWork = false;

			result = TIP_ERROR_NO_NETWORK;
		}

		return result;
	}

	/**
	 *
	 * 加载下一页要进行的操作
	 */
	public void loadMoreData() {

		// The next page is requested only after a refresh has set isLoadingDataFromNetWork. For
		// example, currentPage goes from 1 to 2 and page 2 is posted, dropping back to 1 if the
		// post throws. Otherwise the page only counts up until the next refresh resets it to 1.
		if (isLoadingDataFromNetWork) {
			currentPage = currentPage + 1;
			try {

				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);

			} catch (Exception e) {
				e.printStackTrace();
				currentPage = currentPage - 1;
			}
		} else {
			currentPage = currentPage + 1;

		}

	}

}
