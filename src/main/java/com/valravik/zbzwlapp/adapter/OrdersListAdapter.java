/*
 * Binds each OrderVo in the list to a recycled row of item_orderslist, showing id, route, price,
 * cargo, weight, update time and state. getView reuses the holder stored in a recycled row's tag,
 * or it inflates a new row and caches its TextViews once. It then fills every field from the item
 * at that position. The string fields go through setText, so a missing value leaves an empty label
 * rather than text from the row's previous item.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表 Adapter
 * 
 */
public class OrdersListAdapter extends ListBaseAdapterNew<OrderVo> {

	public OrdersListAdapter(Context context, List<OrderVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		orderViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (orderViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_orderslist, null);
			vh = new orderViewHolder();
			vh.status = (TextView) convertView.findViewById(R.id.status);
			vh.tv_order_id = (TextView) convertView
					.findViewById(R.id.tv_order_id);
			vh.details_startpoint = (TextView) convertView
					.findViewById(R.id.details_startpoint);
			vh.details_endpoint = (TextView) convertView
					.findViewById(R.id.details_endpoint);
			vh.details_price = (TextView) convertView
					.findViewById(R.id.details_price);
			vh.tv_cargoName = (TextView) convertView
					.findViewById(R.id.tv_cargoName);
			vh.weight_num = (TextView) convertView
					.findViewById(R.id.weight_num);
			vh.details_ordertime = (TextView) convertView
					.findViewById(R.id.details_ordertime);
			convertView.setTag(vh);
		}
		final OrderVo orderVo = mDatas.get(position);
		setText(vh.tv_order_id, orderVo.getOrderId());
		setText(vh.details_startpoint, orderVo.getStartCity());
		setText(vh.details_endpoint, orderVo.getFinishCity());
		// The price is rounded half-up to two decimals and then turned back into a double, which
		// drops trailing zeros. So 12.345 shows as 12.35, 12.5 shows as 12.5, and 12 shows as
		// 12.0.
		double freightPrice = orderVo.getFreightPrice();
		BigDecimal totalBigDecimal = BigDecimal.valueOf(freightPrice);
		setText(vh.details_price, totalBigDecimal.setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue()
				+ "");
		setText(vh.tv_cargoName, orderVo.getCargoName());
		setText(vh.weight_num, orderVo.getCargoWeight()+"");
		setText(vh.details_ordertime, DateUtils.formatDateToString(orderVo
				.getUpdateTime()));
		setText(vh.status, orderVo.getOrderState());
		return convertView;
	}

	/**
	 * Holds the row's TextViews, so binding an item only sets text and never repeats findViewById.
	 */
	static class orderViewHolder {
		TextView tv_order_id;
		TextView details_endpoint;
		TextView details_ordertime;
		TextView details_price;
		TextView details_startpoint;
		TextView status;
		TextView tv_cargoName;
		TextView weight_num;
	}

	/**
	 * Null or empty text clears the view's current text.
	 */
	private void setText(TextView tv, String res) {
		// TextUtils.isEmpty treats both null and a zero-length string as empty. An empty string is
		// set rather than skipped because the row may be recycled from another order and would
		// otherwise keep that order's text.
		if (!TextUtils.isEmpty(res)) {
			tv.setText(res);
		} else {
			tv.setText("");
		}
	}
}
