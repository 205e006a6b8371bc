/*
 * Shows quote rows with the cargo name, creation time and transport fee. Each row's button opens
 * ChangeCargoQuote and passes that row's QuotationVo in a Bundle under the key "quoteVo". Rows are
 * reused through a holder kept in the view's tag.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.resource.ChangeCargoQuote;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class Cz_Quote_Adapter extends ListBaseAdapterNew<QuotationVo> {

	private QuotationVo qVo;
	private Context mContext;
	
	public Cz_Quote_Adapter(Context context, List<QuotationVo> datas) {
		super(context, datas);
		mDatas = datas;
		mContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		recordViewHolder vh;
		if (null != convertView && null != convertView.getTag()) {
			vh = (recordViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.cz_item_quote, null);
			vh = new recordViewHolder();
			vh.cargoName = (TextView) convertView.findViewById(R.id.txt_cargoname);
			vh.quoteTime = (TextView) convertView.findViewById(R.id.cz_quote_time);
			vh.quotePrice = (TextView) convertView.findViewById(R.id.txt_totalPrice);
			vh.change=(Button) convertView.findViewById(R.id.btn_change);
			convertView.setTag(vh);
		}

		qVo = mDatas.get(position);
		// getCargoVo() must be non-null for every quote, or binding throws.
		vh.cargoName.setText(qVo.getCargoVo().getCargoName());
		String quoteTime="";
		if(qVo.getCreateTime()!=null){
			quoteTime=DateUtils.formatDateToString(qVo.getCreateTime());
		}
		// quoteTime stays "" when the creation time is null, which clears any date left from a
		// recycled row.
		vh.quoteTime.setText(quoteTime);
		// getTransportFee() must be non-null, since toString is called on it directly.
		vh.quotePrice.setText(qVo.getTransportFee().toString());
				
		// A new listener is set on every bind, so a recycled row's button always acts on the
		// position it now shows. The position is final so the anonymous class can capture it.
		vh.change.setOnClickListener(new View.OnClickListener() {	
			//修改报价
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,ChangeCargoQuote.class);
				Bundle bundle = new Bundle();
				// The item is read from mDatas when the button is clicked, not when the row is
				// bound, so it is whatever sits at that index at click time.
				bundle.putSerializable("quoteVo", mDatas.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class recordViewHolder {
		TextView cargoName;
		TextView quoteTime;
		TextView quotePrice;
		Button change;
		Button accept;
	}

}
