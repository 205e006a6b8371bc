/*
 * Binds address entries to list rows, reusing each inflated row through a holder kept in the
 * view's tag. Each row shows the consignor, a formatted mobile number, the detailed address and a
 * marker for the entry flagged as default.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.address.AddressmanageVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.StringUtils;

import java.util.List;

public class ContactsSourceListAdapter extends ListBaseAdapterNew<AddressmanageVo> {

	private static int selectId = -1;
	private AddressmanageVo addressmanageVo = null;
	
	public ContactsSourceListAdapter(Context context, List<AddressmanageVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressmanageViewHolder vh;
		// A row is reused only when it carries a holder tag; otherwise a fresh row is inflated,
		// its views are looked up once and the holder is stored in the tag.
		if (null != convertView && null != convertView.getTag()) {
			vh = (AddressmanageViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.address_list_item, null);
			vh = new AddressmanageViewHolder();
			vh.consignor = (TextView) convertView.findViewById(R.id.caddress_onsignor_item);
			vh.consignorMobile = (TextView) convertView.findViewById(R.id.address_consignorMobile_item);
			vh.detailedAddr = (TextView) convertView.findViewById(R.id.address_detailedAddr);
			vh.defaultcheck = (TextView) convertView.findViewById(R.id.address_defaultcheck_item);
			convertView.setTag(vh);
		}
		addressmanageVo = mDatas.get(position);
		vh.consignor.setText(addressmanageVo.getConsignor());
		// The number goes through StringUtils.formatMobileNum with "-" as the separator, then gets
		// a leading " ," and a trailing space.
		vh.consignorMobile.setText(" ,"+StringUtils.formatMobileNum(addressmanageVo.getConsignorMobile(), "-")+" ");
		vh.detailedAddr.setText(" "+addressmanageVo.getDetailedAddr()+" ");
		// Only the exact string "Y" counts as default, and getDefaultcheck() must not return null
		// or equals throws. Both branches set a background because a recycled row would otherwise
		// keep the previous row's background.
		if (addressmanageVo.getDefaultcheck().equals("Y")) {
			vh.defaultcheck.setBackgroundResource(R.drawable.backgroud_rectangle);
		}else {
			vh.defaultcheck.setBackgroundColor(Color.WHITE);
		}
		// The empty label for non-default rows clears text left over from a recycled row.
		vh.defaultcheck.setText(addressmanageVo.getDefaultcheck().equals("Y")?"默认":"");
		return convertView;
	}

	/**
	 * Stores the id in a static field, so every instance of this adapter shares it, then asks the
	 * list to rebind its rows.
	 */
	public void setSelected(int Id) {
		selectId = Id;
		notifyDataSetChanged();
	}

	static class AddressmanageViewHolder {
		TextView consignor;
		TextView consignorMobile;
		TextView detailedAddr;
		TextView defaultcheck;
	}

}
