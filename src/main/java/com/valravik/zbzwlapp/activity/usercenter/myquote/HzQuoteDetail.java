/*
 * Lists the quotes made on one cargo from the extra, page by page. onRefresh resets currentPage to
 * 1 and onLoadMore raises it, and load sends that page with the cargo id. The handler replaces
 * rows for page 1 and appends them for later pages, and it steps the page back after a failed
 * load-more. The reply's obj is a plain list, with no page wrapper.
 */
package com.valravik.zbzwlapp.activity.usercenter.myquote;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Hz_Quote_Adapter;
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
 * The quotes on one of the user's cargo (extra "cargo"): accept one to place an order, or chat with the truck owner.
 */
public class HzQuoteDetail extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener {
	private XListView quote_list;
	private List<QuotationVo> quotes = new ArrayList<QuotationVo>();
	private Hz_Quote_Adapter quoteAdapter;
	/**
	 * Read once in onCreate and used by every request after that.
	 */
	private CargoVo cargo;
	private int currentPage = 1;
	private String Url = "cargoManage/findCountByCargoReply.action";

	private final JsonResponseHandlerBase searchQuotes = new JsonResponseHandlerBase(true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The rows come straight from obj, with no Grid wrapper and no total.
			Json<List<QuotationVo>> json = new Json<List<QuotationVo>>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
					new TypeToken<Json<List<QuotationVo>>>() {
					});
			// A null parse result shows nothing and no toast, but both spinners are still stopped.
			if (json != null && json.isSuccess()) {
				// Page 1 replaces all rows and later pages append. An empty later page only
				// toasts, and currentPage stays raised.
				if (currentPage == 1) {
					quoteAdapter.setDatas(json.getObj());
				} else if (json.getObj().isEmpty()) {
					ToastUtil.toast(getApplicationContext(), getString(R.string.loadFinish));
				} else {
					quoteAdapter.addAll(json.getObj());
				}
			} else if (json != null) {
				ToastUtil.toast(getApplicationContext(), json.getMsg());
			}
			quote_list.stopRefresh();
			quote_list.stopLoadMore();
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// The page is stepped back before super.doFailure runs. Page 4 failing leaves 3, so
			// the next load-more asks for 4 again.
			if (currentPage > 1) {
				currentPage--;
			}
			super.doFailure(statusCode, headers, responseString, throwable);
			quote_list.stopRefresh();
			quote_list.stopLoadMore();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_myquotecargo);
		setTitle("报价详情");
		// The cargo extra must be present, because load reads its id on every request.
		cargo = (CargoVo) getIntent().getSerializableExtra("cargo");
		quote_list = (XListView) findViewById(R.id.quoteCargo_list);
		quoteAdapter = new Hz_Quote_Adapter(this, quotes);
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
		// The cargo's id is sent as data.cargoId, so the server returns only that cargo's quotes.
		params.put("data.cargoId", cargo.getId());
		ApiHttpClient.post(Url, params, searchQuotes);
	}
}
