/*
 * Lists the user's unused coupons in a paged pull-to-refresh list and links to AddCoupon. Refresh
 * and load-more each run a LoadDatasTask, whose background step posts a page request through
 * refreashData or loadMoreData. The shared handler searchCouponRecord then replaces or extends the
 * adapter rows and closes the spinners. currentPage and isLoadingDataFromNetWork tie these steps
 * together: a refresh resets the page to 1 and enables load-more, each load-more adds one, and a
 * failed request steps back one.
 */
package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.coupondetail.CouponDetailVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Coupon_RecordAdapter;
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

public class Coupon extends AbstractTitleActivity implements View.OnClickListener, IXListViewLoadMore,IXListViewRefreshListener {
	/**
	 * The first two codes tell LoadDatasTask whether to refresh or load more. The TIP codes are
	 * returned by refreashData to onPostExecute, and -1 means no message.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	private View addCoupon;
	private XListView coupon_record;
	private List<CouponDetailVo> record_list = new ArrayList<CouponDetailVo>();
	private int currentPage = 1;
	/**
	 * Only a successful refresh post sets this. While it is false, load-more posts nothing and
	 * just closes the footer.
	 */
	private boolean isLoadingDataFromNetWork;
	/**
	 * Shared by refresh and load-more; each put of "page" overwrites the last one.
	 */
	private RequestParams queryParams = new RequestParams();
	private boolean isConnNet =false;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected Coupon_RecordAdapter cpAdapter;
	private String coupUrl="couponManage/findCouponByNoUsed.action";
	private final JsonResponseHandlerBase searchCouponRecord = new JsonResponseHandlerBase(true,this) { // 回调函数

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				try {
					Json<Grid<CouponDetailVo>> json=new Json<Grid<CouponDetailVo>>();
					json=GsonUtils.JsonStringToBean(statusCode, headers, response, json,new TypeToken<Json<Grid<CouponDetailVo>>>() {});
					if (json != null && json.isSuccess()) {
						// The server's page number decides the update. Page 1 replaces the rows
						// shown, and any later page is appended after them.
						int temp_page=json.getObj().getPage();
						if (temp_page==1) {
							currentPage=1;
							cpAdapter.setDatas(json.getObj().getRows());
						}else {
							cpAdapter.addAll(json.getObj().getRows());
						}
						// An empty later page marks the end of the data. For example, a load-more
						// that asks for page 3 and gets no rows shows the load-finished toast. An
						// empty page 1 from a refresh shows nothing.
						if (currentPage!=1 && json.getObj().getRows().size()==0) {
							ToastManager.showToast(Coupon.this, R.string.loadFinish);
						}
					} else {
						if (json!=null) {
							ToastUtil.toast(getApplicationContext(),json.getMsg());
						}else {
							ToastUtil.toast(getApplicationContext(), "系统错误");
						}
					}
				} catch (Exception e) {
					TLog.e("info", "加载数据出错：");
					e.printStackTrace();
				}
				TLog.e("info", "tradeRecord查询成功" + response.toString());
				// Runs after both the success and error branches, so both spinners close whatever
				// the body held.
				coupon_record.setRefreshTime(sdf.format(new Date()));
				coupon_record.stopRefresh();
				coupon_record.stopLoadMore();
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Reverses the load-more increment. A failed page 4 sets currentPage back to 3, so the
			// next load-more requests 4 again. Page 1 is never lowered.
			if (currentPage > 1) {
				currentPage--;
			}
			coupon_record.setRefreshTime(sdf.format(new Date()));
			coupon_record.stopRefresh();
			coupon_record.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallet_coupon);
		setTitle("优惠劵");
		init();
	}

	private void init() {
		addCoupon = findViewById(R.id.addCoupon);
		coupon_record = (XListView) findViewById(R.id.coupon_record);
		addCoupon.setOnClickListener(this);
		cpAdapter = new Coupon_RecordAdapter(this, record_list);
		coupon_record.setAdapter(cpAdapter);
		coupon_record.setPullRefreshEnable(this);
		coupon_record.setPullLoadEnable(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on first start and again whenever this screen returns to the front, for
		// example after AddCoupon finishes. The list is therefore reloaded each time.
		coupon_record.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCoupon:
			Intent intent = new Intent(this, AddCoupon.class);
			startActivity(intent);
			break;
		default:
			break;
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

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// LOAD_MORE falls through to default and returns -1, so only a refresh can produce a
			// message in onPostExecute.
			switch (params[0]) {
			case LOAD_REFREASH:
				return refreashData();
			case LOAD_MORE:
				loadMoreData();
			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so it can show toasts and stop the header. Values other than
			// the two TIP codes do nothing.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				cpAdapter.setDatas(record_list);
				cpAdapter.notifyDataSetChanged();
				coupon_record.stopRefresh();
				break;					
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				coupon_record.stopRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs on the background thread. A request is posted only after a refresh reached the network.
	 * Otherwise the page count stays and the footer is closed.
	 */
	public void loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// Raised before the put so the request names the next page, for example 2 right after
			// a refresh.
			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(coupUrl, queryParams, searchCouponRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Posted to the list because this runs on the background thread and stopLoadMore
			// updates the view.
			coupon_record.post(new Runnable() {
				@Override
				public void run() {
					coupon_record.stopLoadMore();
				}
			});
		}
	}

	public Integer refreashData() {
		// With no network the request is skipped and load-more is disabled until a later refresh
		// gets through.
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(coupUrl, queryParams, searchCouponRecord);
			} catch (Exception e) {
				TLog.e("info", e.getMessage());
				// A post that throws disables load-more again and makes onPostExecute show the
				// server error.
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
			return -1;
		} else {
			TLog.e("info", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}
	}
}
