/*
 * Renders track rows that contain only a status icon: the row at position 0 shows the icon defined
 * in the layout, and every later row shows the passed drawable. The holder keeps the layout's
 * original drawable so a recycled row can be restored.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valravik.zbzwlapp.model.OrderGpsVo;
import com.valravik.zbzwlapp.R;

import java.util.List;

public class Order_trackAdapter extends ListBaseAdapterNew<OrderGpsVo> {

	public Order_trackAdapter(Context context, List<OrderGpsVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder lives in the view's tag, so its stored layoutIcon travels with the recycled
		// row.
		orderViewHolder vh;
		if (null != convertView && null != convertView.getTag()) {
			vh = (orderViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_order_track, null);
			vh = new orderViewHolder();
			vh.track_status=(ImageView) convertView.findViewById(R.id.track_status);
			// Captured right after inflation, before any setImageResource call, so a row once
			// switched to passed can later get its original icon back when reused for position 0.
			vh.layoutIcon = vh.track_status.getDrawable();
			convertView.setTag(vh);
		}
		// A row shown for position 1 or later gets the passed icon. A row shown
		// for position 0 gets the layout's image.
		if(position>=1){
			vh.track_status.setImageResource(R.drawable.passed);
		} else {
			vh.track_status.setImageDrawable(vh.layoutIcon);
		}
		return convertView;
	}

	static class orderViewHolder {
		ImageView track_status;
		Drawable layoutIcon;
	}

}
