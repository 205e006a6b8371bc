/*
 * Binds saved cargo-source entries to rows that show the name, weight, volume and amount, using
 * the same layout and holder type as CargoNameListAdapter. getView inflates cargoname_list_item
 * when the recycled view lacks a tag and tags the new row with a
 * CargoNameListAdapter.CargoViewHolder. Later calls read the holder back from that tag and fill it
 * from the CargosourceVo at the position.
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
public class CommonCargoSourceListAdapter extends ListBaseAdapterNew<CargosourceVo> {

	private CargosourceVo cargoVo = null;
	
	public CommonCargoSourceListAdapter(Context mContext, List<CargosourceVo> mDatas) {
		super(mContext, mDatas);
		this.mDatas = mDatas;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CargoNameListAdapter.CargoViewHolder vh;
		// Only views tagged by this method are reused; untagged ones are replaced by a fresh
		// inflation so the cast below cannot see a foreign tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.cargoname_list_item, null);
			vh = new CargoNameListAdapter.CargoViewHolder();
			vh.cargoName = (TextView)convertView.findViewById(R.id.cargoallname);
			vh.cargoWeight = (TextView)convertView.findViewById(R.id.cargoWeight_item);
			vh.cargoVolume = (TextView)convertView.findViewById(R.id.cargoVolume_item);
			vh.cargoAmount = (TextView)convertView.findViewById(R.id.cargoAmount_item);
			
			convertView.setTag(vh);
		} else {
			vh = (CargoNameListAdapter.CargoViewHolder) convertView.getTag();
		}
		cargoVo = mDatas.get(position);
		vh.cargoName.setText(cargoVo.getCargoName());
		// Each figure is right-padded to eight characters and followed by one more space, e.g.
		// volume 3 renders as "3m³" plus five spaces, then the trailing space.
		vh.cargoWeight.setText("重量 "+String.format("%-8s", cargoVo.getCargoWeight()+"t")+" ");
		vh.cargoVolume.setText("体积 "+String.format("%-8s", cargoVo.getCargoVolume()+"m³")+" ");
		vh.cargoAmount.setText("数量 "+String.format("%-8s", String.valueOf(cargoVo.getCargoAmount())));
		return convertView;
	}
	
	static class CommonCargoViewHolder {
		 TextView cargoName;//货物名称
		 TextView cargoAmount;//货物数量
		 TextView cargoWeight;//货物重量
		 TextView cargoVolume;//货物体积
	}

}
