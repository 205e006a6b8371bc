/*
 * Binds each CargoVo in the list to a row of the uc_item_quotecargo layout, showing cities,
 * creation date, name, weight, volume and quotation count. Rows are recycled: the first inflation
 * stores a holder of the seven TextViews in the view's tag, and later calls reuse it instead of
 * calling findViewById again.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class Uc_Quotecargo_Adapter extends ListBaseAdapterNew<CargoVo> {

	private CargoVo cVo;

	public Uc_Quotecargo_Adapter(Context context, List<CargoVo> mDatas) {
		super(context, mDatas);
		this.mDatas = mDatas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		recordViewHolder vh;
		// A recycled view without a holder tag is treated like a new view and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			// With a null parent, the root's layout attributes are not applied against the list;
			// the SuppressLint annotation silences that lint warning.
			convertView = mInflater.inflate(R.layout.uc_item_quotecargo, null);
			vh = new recordViewHolder();
			vh.startCity = (TextView) convertView.findViewById(R.id.cargo_startCity);
			vh.finishCity = (TextView) convertView.findViewById(R.id.cargo_endCity);
			vh.createTime = (TextView) convertView.findViewById(R.id.createTime);
			vh.cargoName = (TextView) convertView.findViewById(R.id.cargoName);
			vh.cargoWeight = (TextView) convertView.findViewById(R.id.weight_num);
			vh.cargoVolume = (TextView) convertView.findViewById(R.id.volume_num);
			vh.quoteNum = (TextView) convertView.findViewById(R.id.quoteNum);
			convertView.setTag(vh);
		} else {
			vh = (recordViewHolder) convertView.getTag();
		}
		// This field is overwritten on each call and only holds the item bound most recently.
		cVo = mDatas.get(position);
		vh.startCity.setText(cVo.getStartCity());
		vh.finishCity.setText(cVo.getFinishCity());
		String date = "";
		if(cVo.getCreateTime()!=null){
			date = DateUtils.formatDateToString(cVo.getCreateTime());
		}
		vh.createTime.setText(date);
		vh.cargoName.setText(cVo.getCargoName());
		// Weight and volume must be non-null, since toString is called on them directly.
		vh.cargoWeight.setText(cVo.getCargoWeight().toString());
		vh.cargoVolume.setText(cVo.getCargoVolume().toString());
		if(cVo.getOneCargoQuotationCount()!=null){
			vh.quoteNum.setText(cVo.getOneCargoQuotationCount().toString());
		} else {
			// Clearing the text explicitly stops a reused row from showing the previous item's
			// count.
			vh.quoteNum.setText("");
		}
		return convertView;
	}

	static class recordViewHolder {
		TextView startCity, finishCity, createTime, cargoName, cargoWeight, cargoVolume,quoteNum;
	}

}
