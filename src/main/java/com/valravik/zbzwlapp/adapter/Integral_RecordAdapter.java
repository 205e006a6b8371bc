/*
 * Fills credit record rows with the cause, the points and the formatted creation time, reusing
 * rows through a holder kept in the view's tag.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.credits.CreditsVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class Integral_RecordAdapter extends ListBaseAdapterNew<CreditsVo> {

	private CreditsVo cVo;
	
	public Integral_RecordAdapter(Context context, List<CreditsVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		recordViewHolder vh;
		if (null != convertView && null != convertView.getTag()) {
			vh = (recordViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_integral, null);
			vh = new recordViewHolder();
			vh.cause = (TextView) convertView.findViewById(R.id.txt_cause);
			vh.credPts = (TextView) convertView.findViewById(R.id.txt_credPts);
			vh.createTime = (TextView) convertView.findViewById(R.id.txt_createTime);
			convertView.setTag(vh);
		}

		cVo = mDatas.get(position);
		vh.cause.setText(cVo.getCause());
		// Null points are shown as "0" rather than left blank, and other values use their toString
		// form.
		vh.credPts.setText(cVo.getCredPts()==null?"0":cVo.getCredPts().toString());
		// Starts as "" so a record with no creation time clears any date left from a recycled row.
		String createTime="";
		if(cVo.getCreateTime()!=null){
			createTime=DateUtils.formatDateToString(cVo.getCreateTime());
		}
		vh.createTime.setText(createTime);
		return convertView;
	}

	static class recordViewHolder {
		TextView cause;
		TextView credPts;
		TextView createTime;
	}

}
