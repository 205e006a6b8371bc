/*
 * Binds saved vehicles to rows showing the plate, truck type and deadweight. getView inflates
 * common_truck_list_item only when the recycled view has no tagged holder. It then fills the three
 * text views from the TruckVo at the position, which it keeps in the truckVo field.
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

/**
 * 常用车辆信息适配器
 *
 */
public class CommonTruckSourceListAdapter extends ListBaseAdapterNew<TruckVo> {

	private TruckVo truckVo = null;
	
	public CommonTruckSourceListAdapter(Context mContext, List<TruckVo> mDatas) {
		super(mContext, mDatas);
		this.mDatas = mDatas;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommonTruckViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.common_truck_list_item, null);
			vh = new CommonTruckViewHolder();
			
			vh.plate = (TextView)convertView.findViewById(R.id.truck_plate_item);
			vh.truckType = (TextView)convertView.findViewById(R.id.truck_truckType_item);
			vh.deadweight = (TextView)convertView.findViewById(R.id.truck_deadweight_item);
			
			convertView.setTag(vh);
		} else {
			vh = (CommonTruckViewHolder) convertView.getTag();
		}
		truckVo = mDatas.get(position);
		
		// The plate is left-justified in at least twelve characters, e.g. a seven-character plate
		// gains five trailing spaces; the deadweight is shown with a "t" suffix.
		vh.plate.setText("车牌 "+String.format("%-12s", truckVo.getPlate()));
		vh.truckType.setText("类型 "+truckVo.getTruckType());
		vh.deadweight.setText("载重 "+truckVo.getDeadweight() + "t");
		
		return convertView;
	}
	
	/**
	 * Caches the three text views of a row, set once when it is inflated.
	 */
	static class CommonTruckViewHolder {
		 TextView plate;	//车牌号
		 TextView truckType;	//车辆类型
		 TextView deadweight;	//载重
	}

}
