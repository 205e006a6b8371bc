/*
 * Lists items as text using each element's toString and highlights one selected row. setSelected
 * records the index and calls notifyDataSetChanged, so the visible rows rebind and pick up the new
 * background.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

import java.util.List;

public class TruckTypeListAdapter extends ListBaseAdapterNew {
	/**
	 * Holds the text of the most recently bound row.
	 */
	private String name = null;
	/**
	 * The selected row of this list; -1 means no row is selected.
	 */
	private int selectId = -1;
	private ImageView[] btnArr;

	public TruckTypeListAdapter(Context context,List datas) {
		super(context,datas);

	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TruckNameViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (TruckNameViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.truck_list_item, null);
			vh = new TruckNameViewHolder();
			vh.truckallname = (TextView) convertView.findViewById(R.id.truckallname);
			convertView.setTag(vh);
		}
		name = mDatas.get(position).toString();
		vh.truckallname.setText(name);
		// Both branches set a background because a recycled row may carry the highlight from
		// another position. argb(33,33,33,33) is dark gray at alpha 33 of 255, about 13% opaque.
		if (selectId == position ) {
			convertView.setBackgroundColor(Color.argb(33, 33, 33, 33));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		return convertView;
	}
	
	public void setSelected(int selectId) {
		this.selectId=selectId;
		notifyDataSetChanged();
	}
	
	static class TruckNameViewHolder {
		TextView truckallname;
	}

}
