/*
 * Shows the truck type code of each TruckVo in a single-TextView row, reusing a recycled row's
 * tagged holder instead of inflating again.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.R;

import java.util.List;

public class PersonCommonTruckTypeListAdapter extends ListBaseAdapterNew {

	/**
	 * Holds the item bound by the most recent getView call and is overwritten on every call.
	 */
	private TruckVo tv = null;

	public PersonCommonTruckTypeListAdapter(Context context, List datas) {
		super(context, datas);

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TruckNameViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (TruckNameViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.common_truck_type_list_item, null);
			vh = new TruckNameViewHolder();
			vh.mtruck_TypeCode_item = (TextView) convertView.findViewById(R.id.mtruck_TypeCode_item);
			convertView.setTag(vh);
		}
		// The raw list is cast element by element, so every element must be a TruckVo, or this
		// line throws ClassCastException.
		tv = (TruckVo)mDatas.get(position);
		vh.mtruck_TypeCode_item.setText(tv.getTruckTypeCode());

		
		return convertView;
	}

	static class TruckNameViewHolder {
		TextView mtruck_TypeCode_item;
	}


}
