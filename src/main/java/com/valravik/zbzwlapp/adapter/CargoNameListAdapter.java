/*
 * Binds saved cargo-source entries to rows showing the cargo name, weight, volume and amount.
 * getView inflates cargoname_list_item when the recycled view has no tag. It then stores the
 * CargosourceVo at the position in the cargoVo field and writes labelled, padded text into the
 * holder's views.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.cargosource.CargosourceVo;
import com.valravik.zbzwlapp.R;

import java.util.List;

/**
 * 常用货源信息适配器
 *
 */
public class CargoNameListAdapter extends ListBaseAdapterNew<CargosourceVo> {

	private CargosourceVo cargoVo = null;
	
	public CargoNameListAdapter(Context mContext, List<CargosourceVo> mDatas) {
		super(mContext, mDatas);
		this.mDatas = mDatas;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CargoViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.cargoname_list_item, null);
			vh = new CargoViewHolder();
			
			vh.cargoName = (TextView)convertView.findViewById(R.id.cargoallname);
			vh.cargoWeight = (TextView)convertView.findViewById(R.id.cargoWeight_item);
			vh.cargoVolume = (TextView)convertView.findViewById(R.id.cargoVolume_item);
			vh.cargoAmount = (TextView)convertView.findViewById(R.id.cargoAmount_item);
		} else {
			vh = (CargoViewHolder) convertView.getTag();
		}
		cargoVo = mDatas.get(position);
		
		vh.cargoName.setText(cargoVo.getCargoName());
		// %-8s left-justifies the value in at least eight characters, e.g. weight 12.5 becomes
		// "12.5t" plus three spaces. A null weight prints as "nullt" through string concatenation.
		vh.cargoWeight.setText("重量 "+String.format("%-8s", cargoVo.getCargoWeight()+"t")+" ");
		vh.cargoVolume.setText("体积 "+String.format("%-8s", cargoVo.getCargoVolume()+"m³")+" ");
		vh.cargoAmount.setText("数量 "+String.format("%-8s", String.valueOf(cargoVo.getCargoAmount())));
		
		return convertView;
	}
	
	/**
	 * Holds a row's text views; CommonCargoSourceListAdapter reuses this holder type for the same
	 * layout.
	 */
	static class CargoViewHolder {
		 TextView cargoPictureUrl;//货物图片地址
		 TextView cargoName;//货物名称
		 TextView cargoWeight;//货物重量
		 TextView cargoVolume;//货物体积
		 TextView cargoAmount;//货物数量
	}
}
