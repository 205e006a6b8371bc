/*
 * Shows a paged, pull-to-refresh list of quotations for the truck id passed in the intent and
 * turns a tapped quotation into a prefilled order. Refresh resets the page counter to 1 and
 * load-more raises it; both call getData, which posts the truck id and page number. A response for
 * page 1 replaces the list and installs a new adapter, and later pages are appended to the same
 * list. A failed request moves the counter back one page. The tapped row's quotation and its cargo
 * are copied into an OrderVo and passed to AddOrderInfoActivity.
 */
package com.valravik.zbzwlapp.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;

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

/**
 * @function 报价撮合列表
 */
public class OfferPriceActivity extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener, AdapterView.OnItemClickListener {
	
	private static final String OFFER_URL	=	"quotationManage/findQuotationByUserId.action";
	
	private XListView xlv_offer;
	private MyAdapter mAdapter;
	/**
	 * Last page requested, counted from 1; onRefresh, onLoadMore and the failure handler all
	 * change it.
	 */
	private int mCurrentPage;
	/**
	 * Read by the adapter and the click handler; replaced outright when a page 1 response arrives
	 * and appended to for later pages.
	 */
	private List<QuotationVo> mDatas;
	private String truckId;

	@Override
	protected int getActivityTitle() {
		
		UserVo uvo = AppContext.getInstance().getLoginUser();
		
		// Picks one title for registration type "01" and another for any other type; both the
		// logged-in user and its type code must be non-null here.
		return uvo.getRegisterTypeCode().equals("01")?R.string.offer_title_price:R.string.offer_title_price_;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_offer_price);
		mDatas = new ArrayList<QuotationVo>();
		mCurrentPage = 1;
		xlv_offer = (XListView) findViewById(R.id.xlv_offer);
		xlv_offer.setPullRefreshEnable(this);
		xlv_offer.setPullLoadEnable(this);
		// Sent as data.truckId with every page request.
		truckId = this.getIntent().getStringExtra("truckId");
		TLog.e("info", truckId+"---get truckId");
		xlv_offer.startRefresh();
		xlv_offer.setOnItemClickListener(this);
	}
	/**
	 * 按车辆加载指定页的报价列表
	 * @param currentPage
	 */
	private void getData(int currentPage) {
		RequestParams params = new RequestParams();
		params.put("data.truckId", truckId);
		params.put("page", currentPage);
		ApiHttpClient.post(OFFER_URL, params, new JsonResponseHandlerBase(true, this){
			@Override
			public void doSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				TLog.e(response.toString());
				Json<Grid<QuotationVo>> json = new Json<Grid<QuotationVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<Grid<QuotationVo>>>(){});
				if(json!=null&&json.isSuccess()){
					// Branches on the page number echoed in the response, not on mCurrentPage, so
					// a first-page reply always resets the list even if a load-more was issued
					// meanwhile.
					if(json.getObj().getPage()==1){
						mDatas = json.getObj().getRows();
						mAdapter = new MyAdapter();
						xlv_offer.setAdapter(mAdapter);
					}else{
						// Appending needs the adapter created by an earlier page 1 response.
						mDatas.addAll(json.getObj().getRows());
						mAdapter.notifyDataSetChanged();
					}
					
				}
				// Runs whether or not the response parsed, so the refresh and load-more indicators
				// always stop about 200 ms after any reply; the formatted current time is handed
				// to stopRefresh.
				new Handler().postDelayed(new Runnable() {
					@SuppressLint("SimpleDateFormat")
					public void run() {
						xlv_offer.stopLoadMore();
						xlv_offer.stopRefresh(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date()));
					}
				}, 200);
			}
			@Override
			public void doFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.doFailure(statusCode, headers, responseString, throwable);
				TLog.e("", responseString);
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again: if page 3 fails the counter returns to 2 and the next attempt
				// requests 3; page 1 is never lowered.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				xlv_offer.stopLoadMore();
				xlv_offer.stopRefresh(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
		});
	}
	
	@Override
	public void onRefresh() {
		mCurrentPage = 1;
		getData(mCurrentPage);
	}

	@Override
	public void onLoadMore() {
		mCurrentPage++;
		getData(mCurrentPage);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions run one ahead of mDatas here, so row position p maps to element p-1.
		QuotationVo qVo = mDatas.get(position-1);
		TLog.e(qVo.getCargoId());
		
		// Route, receiver, cargo details and the three fees are copied from the quotation and its
		// cargo; the transport fee fills both freightPrice and payablePrice.
		OrderVo orderInfo = new OrderVo();
		orderInfo.setStartProvince(qVo.getCargoVo().getStartProvince());
		orderInfo.setStartCity(qVo.getCargoVo().getStartCity());
		orderInfo.setStartArea(qVo.getCargoVo().getStartArea());
		orderInfo.setFinishProvince(qVo.getCargoVo().getFinishProvince());
		orderInfo.setFinishCity(qVo.getCargoVo().getFinishCity());
		orderInfo.setFinishArea(qVo.getCargoVo().getFinishArea());
		orderInfo.setStartDetailedAddr(qVo.getCargoVo().getStartDetailedAddr());
		orderInfo.setFinishDetailedAddr(qVo.getCargoVo().getFinishDetailedAddr());
		
		orderInfo.setReceiver(qVo.getCargoVo().getReceiver());
		orderInfo.setReceiverTel(qVo.getCargoVo().getReceiverTel());
		orderInfo.setPerPriceTypeCode(qVo.getPerPriceTypeCode());
		orderInfo.setCargoName(qVo.getCargoVo().getCargoName());
		orderInfo.setCargoWeight(qVo.getCargoVo().getCargoWeight());//重量
		orderInfo.setCargoVolume(qVo.getCargoVo().getCargoVolume());//体积
		orderInfo.setFreightPrice(qVo.getTransportFee());
		orderInfo.setPickingPrice(qVo.getPickingPrice());
		orderInfo.setDistributionPrice(qVo.getDistributionPrice());
		orderInfo.setPayablePrice(qVo.getTransportFee());
		orderInfo.setCargoId(qVo.getCargoId());
		orderInfo.setPerPriceTypeCode(qVo.getPerPriceTypeCode());
		orderInfo.setPerPrice(qVo.getPerPrice());
		orderInfo.setCargoAmount(qVo.getCargoVo().getCargoAmount());
		Intent intent = new Intent(OfferPriceActivity.this, AddOrderInfoActivity.class);

		// The receiving screen has to read these exact keys, including "trunckId" as spelled.
		intent.putExtra("entryMethod", 0);
		intent.putExtra("trunckId", qVo.getTruckId());
		intent.putExtra("orderVo", orderInfo);
		
		// The cast lets the attachment list travel as a single serializable extra; the list object
		// must be serializable at run time.
		intent.putExtra("img_list", (Serializable)qVo.getTattachmentVoList());
		startActivity(intent);
	}
	
	/**
	 * Reads the mDatas field on every call, so after mDatas is replaced getCount reports the new
	 * list's size.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are inflated only when none is recycled; the looked-up views are cached in a
			// ViewHolder stored as the row's tag, and a recycled row reuses it.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.order_item_offer, null);
				vh = new ViewHolder();
				vh.details_startpoint = (TextView) convertView
						.findViewById(R.id.details_startpoint);
				vh.details_endpoint = (TextView) convertView
						.findViewById(R.id.details_endpoint);
				vh.details_price = (TextView) convertView
						.findViewById(R.id.details_price);  
				vh.tv_cargoName = (TextView) convertView.findViewById(R.id.tv_cargoName); //货物名称
				
				vh.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type); //计费方式
				vh.tv_take_fare = (TextView) convertView.findViewById(R.id.tv_take_fare); //配送费
				vh.tv_give_fare = (TextView) convertView.findViewById(R.id.tv_give_fare); //提货费
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			QuotationVo qVo =  mDatas.get(position);
			vh.details_startpoint.setText(qVo.getCargoVo().getStartCity());
			vh.details_endpoint.setText(qVo.getCargoVo().getFinishCity());
			vh.details_price.setText(""+qVo.getTransportFee());
			vh.tv_cargoName.setText(qVo.getCargoName());
			vh.tv_order_type.setText(qVo.getPerPriceType());
			// The layout's inline labels pair tv_take_fare with one fee name and tv_give_fare with
			// the other; the text set here carries the label with the amount.
			vh.tv_take_fare.setText("配送费:"+qVo.getDistributionPrice());
			vh.tv_give_fare.setText("提货费:"+qVo.getPickingPrice());
			return convertView;
		}

		private class ViewHolder {
			TextView details_startpoint;
			TextView details_endpoint;
			TextView details_price;
			TextView tv_cargoName;
			TextView tv_order_type;
			TextView tv_take_fare;
			TextView tv_give_fare;

		}
	}


}
