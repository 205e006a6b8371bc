/*
 * Shows the user's quoted cargo in a paged pull-to-refresh list and opens a detail screen for a
 * tapped row. The XListView calls onRefresh or onLoadMore, and each starts a LoadDatasTask. Its
 * background step posts a page request through refreashData or loadMoreData, and the shared
 * handler searchCargoRecord fills or extends the adapter and closes the list's spinners.
 * currentPage and isLoadingDataFromNetWork are shared by these steps: a refresh sets the page to 1
 * and enables load-more, and each load-more raises the page by one. A failed request steps the
 * page back, so the same page is asked for next time.
 */
package com.valravik.zbzwlapp.activity.usercenter.myquote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Uc_Quotecargo_Adapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuoteCargo extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener {
	/**
	 * The first two codes tell LoadDatasTask whether to refresh or load more. The TIP codes are
	 * what refreashData returns to onPostExecute, and -1 means there is nothing to show.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	private XListView quoteCargo_list;
	private List<CargoVo> cargo_list = new ArrayList<CargoVo>();
	
	/**
	 * The last page requested, counted from 1. Every refresh resets it to 1, and so does any
	 * response whose page is 1.
	 */
	private int currentPage = 1;
	private boolean isFirstIn = true;
	/**
	 * Only a successful refresh post sets this. While it is false, load-more sends nothing.
	 */
	private boolean isLoadingDataFromNetWork;
	/**
	 * Reused for every request, so each put of "page" replaces the previous value.
	 */
	private RequestParams queryParams = new RequestParams();
	private boolean isConnNet =false;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected Uc_Quotecargo_Adapter  quoteAdapter;
	private String Url="cargoManage/findCargoByQuota.action";
	/**
	 * One callback serves both refresh and load-more responses.
	 */
	private final JsonResponseHandlerBase searchCargoRecord = new JsonResponseHandlerBase(true,this) { // 回调函数

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				try {
					Json<Grid<CargoVo>> json=new Json<Grid<CargoVo>>();
					json=GsonUtils.JsonStringToBean(statusCode, headers, response, json,new TypeToken<Json<Grid<CargoVo>>>() {});
					if (json != null && json.isSuccess()) {
						// The page number echoed by the server decides between replace and append.
						// Page 1, as after a refresh, replaces the rows. Page 2 or later, as after
						// one load-more, adds rows to the end.
						int temp_page=json.getObj().getPage();
						if (temp_page==1) {
							currentPage=1;
							quoteAdapter.setDatas(json.getObj().getRows());
						}else {
							quoteAdapter.addAll(json.getObj().getRows());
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
				TLog.e("info", "cargoRecord查询成功" + response.toString());
				// Runs after both the success and error branches, so the header and footer
				// spinners close whatever the body held.
				quoteCargo_list.setRefreshTime(sdf.format(new Date()));
				quoteCargo_list.stopRefresh();
				quoteCargo_list.stopLoadMore();
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Undoes the load-more increment. If page 3 fails, currentPage goes back to 2 and the
			// next load-more asks for 3 again. The page never drops below 1.
			if (currentPage > 1) {
				currentPage--;
			}
			quoteCargo_list.setRefreshTime(sdf.format(new Date()));
			quoteCargo_list.stopRefresh();
			quoteCargo_list.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_myquotecargo);
		setTitle("已报价货源");
		init();
	}

	private void init() {
		quoteCargo_list = (XListView) findViewById(R.id.quoteCargo_list);
		quoteAdapter= new Uc_Quotecargo_Adapter(this,cargo_list);
		quoteCargo_list.setAdapter(quoteAdapter);
		quoteCargo_list.setPullRefreshEnable(this);
		quoteCargo_list.setPullLoadEnable(this);
		
		// isFirstIn starts true and init runs from onCreate, so a new activity starts with a
		// refresh.
		if (isFirstIn) {
			quoteCargo_list.startRefresh();
			isFirstIn = false;
		}else {
			quoteCargo_list.NotRefreshAtBegin();
		}
		
		quoteCargo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QuoteCargo.this, HzQuoteDetail.class);
				Bundle bundle = new Bundle();
				// The list puts a header at position 0, so row position 1 maps to cargo_list index
				// 0.
				bundle.putSerializable("cargo", (Serializable) cargo_list.get(position - 1)); // 去掉headerView
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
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
			// LOAD_MORE falls into default and returns -1, so onPostExecute shows nothing for it.
			// Only a refresh can yield a TIP code.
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
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				quoteAdapter.setDatas(cargo_list);
				quoteAdapter.notifyDataSetChanged();
				quoteCargo_list.stopRefresh();
				break;					
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				quoteCargo_list.stopRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called on the AsyncTask's background thread. A request is posted only once a refresh has
	 * reached the network. Otherwise the page count stays and the footer is closed.
	 */
	public void loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// Incremented before the put so the request carries the next page, for example 2 after
			// a refresh loaded page 1.
			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(Url, queryParams, searchCargoRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Posted to the view because this method runs off the UI thread and stopLoadMore
			// changes the view.
			quoteCargo_list.post(new Runnable() {
				@Override
				public void run() {
					quoteCargo_list.stopLoadMore();
				}
			});
		}
	}

	public Integer refreashData() {
		// Without a network no request is made, and load-more stays off until a later refresh
		// succeeds.
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				// A refresh restarts paging at page 1.
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(Url, queryParams, searchCargoRecord);
			} catch (Exception e) {
				TLog.e("info", e.getMessage());
				// If posting throws, load-more is disabled again and the UI reports a server
				// error.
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
