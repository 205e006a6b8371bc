/*
 * Binds CargoVo cargo requests to rows listing start and finish city, creation time, cargo name,
 * weight and volume. getView reuses a tagged ViewHolder or inflates cargo_needs_item and tags it.
 * It then fills every view from the item at the position, which it keeps in the cVo field.
 */
package com.valravik.zbzwlapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

/**
 * 货物需求适配器
 *
 */
public class CargoNeedsListAdapter extends ListBaseAdapterNew<CargoVo> {
	
	private CargoVo cVo = null;

	public CargoNeedsListAdapter(Context mContext, List<CargoVo> mDatas) {
		super(mContext, mDatas);
		this.mDatas = mDatas;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.cargo_needs_item, null);
			vh = new ViewHolder();
			//起始地
			vh.startCity = (TextView)convertView.findViewById(R.id.cargo_startCity);
			//目的地
			vh.finishCity = (TextView)convertView.findViewById(R.id.cargo_endCity);
			//创建时间
			vh.createTime = (TextView)convertView.findViewById(R.id.createTime); 
			//货物名称
			vh.cargoName = (TextView)convertView.findViewById(R.id.cargoName); 
			//重量数值
			vh.cargoWeight = (TextView)convertView.findViewById(R.id.weight_num); 
			//体积数值
			vh.cargoVolume = (TextView)convertView.findViewById(R.id.volume_num); 
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		cVo = mDatas.get(position);
		
		//起始地
		vh.startCity.setText(cVo.getStartCity());
		//目的地
		vh.finishCity.setText(cVo.getFinishCity());
		//创建时间
		String createTime = "";
		// A null creation time sets an empty string rather than leaving stale text from a recycled
		// row; any other time is formatted by DateUtils.
		if(cVo.getCreateTime() != null){
			createTime = DateUtils.formatDateToString(cVo.getCreateTime());
		}
		vh.createTime.setText(createTime);
		//货物名称
		vh.cargoName.setText(cVo.getCargoName());
		//重量
		vh.cargoWeight.setText(cVo.getCargoWeight().toString());
		//体积
		vh.cargoVolume.setText(cVo.getCargoVolume().toString());
		
		return convertView;
	}

	/**
	 * Caches the row's six text views, which are looked up once each time a row is inflated.
	 */
	static class ViewHolder {
		//起始地
		 TextView startCity;
		 //目的地
		 TextView finishCity;
		 //创建时间
		 TextView createTime;
		 //货物名称
		 TextView cargoName;
		 //货物重量数值
		 TextView cargoWeight;
		 //货物体积数值
		 TextView cargoVolume;
	}

}
