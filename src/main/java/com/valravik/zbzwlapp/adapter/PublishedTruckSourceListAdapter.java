/*
 * Binds each TruckSourceVo to a row of published_truck_source_list_item, showing start and finish
 * city, truck type, load weight and truck length. A recycled row's tagged holder is reused;
 * otherwise the row is inflated, and its views are looked up once and cached in the tag.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;

import java.util.List;

/**
 * 我的车源 Adapter
 * 
 */
public class PublishedTruckSourceListAdapter extends
		ListBaseAdapterNew<TruckSourceVo> {

	/**
	 * Holds the item bound by the latest getView call and is overwritten on each call.
	 */
	private TruckSourceVo truckSourceVo = null;

	public PublishedTruckSourceListAdapter(Context context,
			List<TruckSourceVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TruckSourceViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (TruckSourceViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					R.layout.published_truck_source_list_item, null);
			vh = new TruckSourceViewHolder();

			vh.startCity = (TextView) convertView
					.findViewById(R.id.trucksource_startCity_item);
			vh.finishCity = (TextView) convertView
					.findViewById(R.id.trucksource_finishCity_item);
			vh.truckType = (TextView) convertView
					.findViewById(R.id.trucksource_truckType_item);
			vh.deadweight = (TextView) convertView
					.findViewById(R.id.trucksource_deadweight_item);
			vh.truckLength = (TextView) convertView
					.findViewById(R.id.trucksource_truckLength_item);
			convertView.setTag(vh);
		}

		truckSourceVo = mDatas.get(position);

		vh.startCity.setText(truckSourceVo.getStartCity());
		vh.finishCity.setText(truckSourceVo.getFinishCity());
		// Each label is built by string concatenation, so a null value appears as the word null
		// after the label, for example 载重:null.
		vh.truckType.setText("车辆类型:" + truckSourceVo.getTruckType());
		vh.deadweight.setText("载重:" + truckSourceVo.getDeadweight());
		vh.truckLength.setText("车长:" + truckSourceVo.getTruckLength());

		return convertView;
	}

	static class TruckSourceViewHolder {
		TextView startCity;
		TextView finishCity;
		TextView truckType;
		TextView deadweight;
		TextView truckLength;
		TextView transportHours;
	}
}
