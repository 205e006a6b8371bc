/*
 * A pull-to-refresh list of quotes fetched page by page. onRefresh resets currentPage to 1,
 * onLoadMore raises it, and load posts that page to the server. The response handler then replaces
 * or appends rows, and a failed request steps a raised page back. currentPage is the one piece of
 * state shared between the requests and the handler.
 */
package com.valravik.zbzwlapp.activity.usercenter.myquote;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Cz_Quote_Adapter;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The truck owner's own quotes, each with its cargo; a quote can be changed.
 */
public class CzQuoteList extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener {
	private XListView quote_list;
	/**
	 * This list is handed to the adapter at creation.
	 */
	private List<QuotationVo> quotes = new ArrayList<QuotationVo>();
	private Cz_Quote_Adapter quoteAdapter;
	/**
	 * A 1-based page number. load sends it, and the handler reads it to choose between replacing
	 * and appending rows.
	 */
	private int currentPage = 1;
	private String Url = "quotationManage/findQuotationByUserId.action";

	private final JsonResponseHandlerBase searchQuotes = new JsonResponseHandlerBase(true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			Json<Grid<QuotationVo>> json = new Json<Grid<QuotationVo>>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
					new TypeToken<Json<Grid<QuotationVo>>>() {
					});
			// A null parse result shows nothing and no toast, but the spinners are still stopped
			// below.
			if (json != null && json.isSuccess()) {
				// Page 1 replaces all rows and later pages append. An empty later page only
				// toasts, and currentPage stays where it was raised.
				if (currentPage == 1) {
					quoteAdapter.setDatas(json.getObj().getRows());
				} else if (json.getObj().getRows().isEmpty()) {
					ToastUtil.toast(getApplicationContext(), getString(R.string.loadFinish));
				} else {
					quoteAdapter.addAll(json.getObj().getRows());
				}
			} else if (json != null) {
				ToastUtil.toast(getApplicationContext(), json.getMsg());
			}
			// Both stop calls run on each success path, so whichever gesture started the request
			// ends its spinner.
			quote_list.stopRefresh();
			quote_list.stopLoadMore();
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			super.doFailure(statusCode, headers, responseString, throwable);
			// A failed load-more steps back: page 3 failing leaves 2, so the next load-more asks
			// for 3 again. Page 1 never drops below 1.
			if (currentPage > 1) {
				currentPage--;
			}
			quote_list.stopRefresh();
			quote_list.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_myquotecargo);
		setTitle("我的报价");
		quote_list = (XListView) findViewById(R.id.quoteCargo_list);
		quoteAdapter = new Cz_Quote_Adapter(this, quotes);
		quote_list.setAdapter(quoteAdapter);
		quote_list.setPullRefreshEnable(this);
		quote_list.setPullLoadEnable(this);
		quote_list.startRefresh();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		load();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before load, so the request asks for the next page.
		currentPage++;
		load();
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("page", currentPage);
		// The logged-in user's id is sent as data.truckId, so a login user must exist.
		params.put("data.truckId", AppContext.getInstance().getLoginUser().getId());
		ApiHttpClient.post(Url, params, searchQuotes);
	}
}
