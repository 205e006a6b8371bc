/*
 * Fills coupon record rows with the coupon name, its formatted end date and its countdown text,
 * reusing rows through a holder kept in the view's tag.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.coupondetail.CouponDetailVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class Coupon_RecordAdapter extends ListBaseAdapterNew<CouponDetailVo> {

	private CouponDetailVo cdVo;
	
	public Coupon_RecordAdapter(Context context, List<CouponDetailVo> datas) {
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
			convertView = mInflater.inflate(R.layout.item_couponlist, null);
			vh = new recordViewHolder();
			vh.couName = (TextView) convertView.findViewById(R.id.txt_couName);
			vh.endTime = (TextView) convertView.findViewById(R.id.txt_endTime);
			vh.countdown = (TextView) convertView.findViewById(R.id.txt_timeLimit);
			convertView.setTag(vh);
		}

		cdVo = mDatas.get(position);
		// A null name is shown as empty text, so a recycled row never keeps the previous coupon's
		// name.
		vh.couName.setText(cdVo.getCouName()==null?"":cdVo.getCouName());
		// Starts as "" so that a coupon with no end time clears the field instead of showing the
		// recycled row's date.
		String endTime="";
		if(cdVo.getEndTime()!=null){
			endTime=DateUtils.formatDateToString(cdVo.getEndTime());
		}
		vh.endTime.setText(endTime);
		// The countdown text is shown exactly as the object supplies it, with no formatting here.
		vh.countdown.setText(cdVo.getCountdown());
		return convertView;
	}

	static class recordViewHolder {
		TextView couName;
		TextView endTime;
		TextView countdown;
		
		
	}

}
