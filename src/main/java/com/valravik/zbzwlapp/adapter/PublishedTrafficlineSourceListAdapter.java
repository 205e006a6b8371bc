/*
 * Binds each TrafficlineVo to a row of published_trafficline_source_list_item, showing the route,
 * three prices and the transport time. getView reuses the holder in a recycled row's tag, or it
 * inflates the row and caches its views. It formats each price through NumberUtils and a string
 * resource, styles it through StringSpanUtils and prefixes a plain label. The Context passed in is
 * kept because both the resource lookup and the span helper need it.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.NumberUtils;
import com.valravik.zbzwlapp.utils.StringSpanUtils;

import java.util.List;

/**
 * 我的专线 Adapter
 * 
 */
public class PublishedTrafficlineSourceListAdapter extends
		ListBaseAdapterNew<TrafficlineVo> {

	/**
	 * Holds the item bound by the latest getView call and is overwritten each time.
	 */
	private TrafficlineVo trafficlineVo = null;
	private Context mContext;

	public PublishedTrafficlineSourceListAdapter(Context context,
			List<TrafficlineVo> datas) {
		super(context, datas);
		mDatas = datas;
		mContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrafficlineViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (TrafficlineViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					R.layout.published_trafficline_source_list_item, null);
			vh = new TrafficlineViewHolder();

			vh.startCity = (TextView) convertView
					.findViewById(R.id.trafficline_startCity_item);
			vh.finishCity = (TextView) convertView
					.findViewById(R.id.trafficline_finishCity_item);
			vh.heavyPrice = (TextView) convertView
					.findViewById(R.id.trafficline_heavyPrice_item);
			vh.lightPrice = (TextView) convertView
					.findViewById(R.id.trafficline_lightPrice_item);
			vh.packagePrice = (TextView) convertView
					.findViewById(R.id.trafficline_packagePrice_item);
			vh.transportHours = (TextView) convertView
					.findViewById(R.id.trafficline_transportHours_item);

			convertView.setTag(vh);
		}

		trafficlineVo = mDatas.get(position);

		vh.startCity.setText(trafficlineVo.getStartCity());
		vh.finishCity.setText(trafficlineVo.getFinishCity());
		// A null light price is treated as 0, so the row still shows a formatted value. The same
		// null-to-zero rule applies to the heavy price, to the per-piece price read from
		// getThirty_fifty and to the transport hours.
		String moriginalPrice = NumberUtils
				.get2Integer((trafficlineVo.getNoPureLightPrice() == null) ? 0.0F
						: trafficlineVo.getNoPureLightPrice().floatValue());
		SpannableString tempoOriginPrice = StringSpanUtils
				.getLightPriceString(mContext, mContext.getString(
						R.string.traffice_line_price, moriginalPrice));
		// TextUtils.concat keeps the spans of the SpannableString, so the styling shows in the view.
		vh.lightPrice.setText(TextUtils.concat("抛货价:", tempoOriginPrice));

		String mpromotionPrice = NumberUtils
				.get2Integer((trafficlineVo.getNoPureHeavyPrice() == null) ? 0.0F
						: trafficlineVo.getNoPureHeavyPrice().floatValue());
		// The heavy price is also styled with getLightPriceString, so all three prices in this row
		// share one span style.
		SpannableString temppromotionPrice = StringSpanUtils
				.getLightPriceString(mContext, mContext.getString(
						R.string.traffice_heavy_price, mpromotionPrice));
		vh.heavyPrice.setText(TextUtils.concat("重货价:", temppromotionPrice));

		String mpackagePrice = NumberUtils
				.get2Integer((trafficlineVo.getThirty_fifty() == null) ? 0.0F
						: trafficlineVo.getThirty_fifty().floatValue());
		SpannableString temppackagePrice = StringSpanUtils
				.getLightPriceString(mContext, mContext.getString(
						R.string.traffice_full_price, mpackagePrice));
		vh.packagePrice.setText(TextUtils.concat("单件价:", temppackagePrice));
		// Transport hours are truncated to an int and suffixed with 小时, so a null value shows as
		// 0小时.
		vh.transportHours.setText(((trafficlineVo.getTransportHours() == null) ? 0
				: trafficlineVo.getTransportHours().intValue()) + "小时");

		return convertView;
	}

	static class TrafficlineViewHolder {
		TextView startCity;
		TextView finishCity;
		TextView lightPriceGe;
		TextView lightPrice;
		TextView heavyPrice;
		TextView packagePrice;
		TextView transportHours;
	}
}
