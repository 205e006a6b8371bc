/*
 * Shows a paged, pull-to-refresh list of cargo listings for the user id passed in the intent and
 * opens a quoting screen for a tapped listing. Refresh sets the page counter to 1 and load-more
 * raises it; both call loadData, which posts the user id and page number. A successful reply
 * clears the list when the counter is 1, appends the returned rows, and creates the adapter once
 * or notifies it. After every successful reply a delayed handler message stops both list
 * indicators.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.resource.AddCargoQuote;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @function 同意报价撮合
 */
public class OfferPriceByCargoActivity extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {
	private static final String findCargoByUserId = "cargoManage/findCargoByUserId.action";
	private XListView xlv_order;
	/**
	 * Page to request next, counted from 1; set by onRefresh and onLoadMore.
	 */
	private int currentPage = 1;
	/**
	 * Created once and only cleared or appended to, so the single adapter keeps pointing at the
	 * same list.
	 */
	private List<CargoVo> list = new ArrayList<CargoVo>();
	private MyAdapter myAdapter;
	private String userId;


	private static final int MSG_STOP_REFRESH = 100;

	/**
	 * Any message with this code stops both the refresh and load-more indicators; other codes are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_STOP_REFRESH) {
				xlv_order.stopRefresh();
				xlv_order.stopLoadMore();
			}
		};
	};

	@Override
	protected int getActivityTitle() {
		return 0;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_offer_cargo);
		xlv_order = (XListView) findViewById(R.id.xlv_order);
		xlv_order.setPullLoadEnable(this);
		xlv_order.setPullRefreshEnable(this);
		// Sent as data.userId with every page request.
		userId = getIntent().getStringExtra("userId");
		useOtherTitle("货源列表");
		xlv_order.startRefresh();
		xlv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions run one ahead of the list, so row position p maps to element
				// p-1; nothing happens while the list is empty.
				if(!list.isEmpty()){
					CargoVo cargoVo = list.get(position - 1);
					Intent intent = new Intent(OfferPriceByCargoActivity.this, AddCargoQuote.class);
					intent.putExtra("CargoVo", cargoVo);
					startActivity(intent);
				}

			}
		});
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("data.userId", userId);
		params.put("page", currentPage);
		ApiHttpClient.post(findCargoByUserId, params,
				new JsonResponseHandlerBase(true, this) {
					@Override
					public void doSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						TLog.e(response.toString());
						Json<Grid<CargoVo>> json = new Json<Grid<CargoVo>>();
						json = GsonUtils
								.JsonStringToBean(statusCode, headers, response,
										json,
										new TypeToken<Json<Grid<CargoVo>>>() {
										});
						if(json != null && json.isSuccess()){
							// 刷新时以第一页替换旧数据
							if (currentPage == 1) {
								list.clear();
							}
							list.addAll(json.getObj().getRows());
							// The adapter is built and attached on the first successful reply
							// only; later replies just notify it.
							if (myAdapter == null) {
							myAdapter = new MyAdapter();
							xlv_order.setAdapter(myAdapter);
							} else {
								myAdapter.notifyDataSetChanged();
							}
						}
					
						// Sent even when parsing fails, so the indicators stop 200 ms after any
						// successful HTTP reply.
						mHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 200);
					}
				});
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadData();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		loadData();

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.order_cargo_item_list, null);
				vh = new ViewHolder();
				vh.startcity = (TextView) convertView
						.findViewById(R.id.startcity);
				vh.endcity = (TextView) convertView.findViewById(R.id.endcity);
				vh.cargoName = (TextView) convertView
						.findViewById(R.id.order_cargo_Name);
				vh.lightPrice = (TextView) convertView
						.findViewById(R.id.lightPrice);
				vh.heavyPrice = (TextView) convertView
						.findViewById(R.id.heavyPrice);

				vh.iv_cargo_bao = (ImageView) convertView
						.findViewById(R.id.iv_cargo_bao);
				vh.iv_cargo_ren = (ImageView) convertView
						.findViewById(R.id.iv_cargo_ren);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CargoVo cvo = list.get(position);
			vh.startcity.setText(cvo.getStartCity());
			vh.endcity.setText(cvo.getFinishCity());
			vh.cargoName.setText(cvo.getCargoName());
			// Quantity and weight are shown with their unit suffixes appended to the raw numbers.
			vh.lightPrice.setText(cvo.getCargoAmount()+"方");
			vh.heavyPrice.setText(cvo.getCargoWeight()+"吨");

			// Code "02" shows the badge; any other code hides it. Both
			// codes must be non-null.
			if (cvo.getUserDepositCode().equals("02")) {
				vh.iv_cargo_bao.setVisibility(View.VISIBLE);
			} else {
				vh.iv_cargo_bao.setVisibility(View.GONE);
			}
			if (cvo.getUserApprovedCode().equals("02")) {
				vh.iv_cargo_ren.setVisibility(View.VISIBLE);
			} else {
				vh.iv_cargo_ren.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView startcity;
			TextView endcity;
			TextView cargoName;
			TextView lightPrice;
			TextView heavyPrice;
			ImageView iv_cargo_bao;
			ImageView iv_cargo_ren;
		}
	}

}
