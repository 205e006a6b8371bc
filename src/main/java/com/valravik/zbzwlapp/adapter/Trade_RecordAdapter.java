/*
 * Binds each TradeRecordVo to a row of item_recordlist, showing serial number, amount, trade type,
 * trade state and response time. getView reuses a recycled row's tagged holder or inflates and
 * caches a new one. It then maps the two-character type and state codes to fixed labels and
 * formats the response time through DateUtils.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.vo.traderecord.TradeRecordVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

/**
 * 交易记录adapter
 * 
 */
public class Trade_RecordAdapter extends ListBaseAdapterNew<TradeRecordVo> {

	/**
	 * Holds the record bound by the latest getView call and is overwritten on each call.
	 */
	private TradeRecordVo trVo;

	public Trade_RecordAdapter(Context context, List<TradeRecordVo> datas) {
		super(context, datas);
		mDatas = datas;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		recordViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (recordViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_recordlist, null);
			vh = new recordViewHolder();
			vh.tradeSn = (TextView) convertView.findViewById(R.id.txt_tradeSn);
			vh.price = (TextView) convertView.findViewById(R.id.txt_price);
			vh.tradeTypeCode = (TextView) convertView
					.findViewById(R.id.txt_tradeTypeCode);
			vh.tradeStateCode = (TextView) convertView
					.findViewById(R.id.txt_tradeStateCode);
			vh.tradeResponseTime = (TextView) convertView
					.findViewById(R.id.txt_tradeResponseTime);

			convertView.setTag(vh);
		}

		trVo = mDatas.get(position);
		vh.tradeSn.setText(trVo.getTradeSn());
		// The amount is turned into text by concatenation, with no rounding or formatting.
		vh.price.setText(trVo.getPrice()+"");
		// Trade type codes "01" to "06" map to fixed labels. Because the code is the receiver, a
		// null type never throws. Any other code clears the label's text.
		if("01".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("保证金转入");
		}else if("02".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("保证金转出");
		}else if("03".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("运费转入");
		}else if("04".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("运费转出");
		}else if("05".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("退款转出");
		}else if("06".equals(trVo.getTradeTypeCode())){
			vh.tradeTypeCode.setText("回款转出");
		}else{
			vh.tradeTypeCode.setText("");
		}
		// State codes 01, 02 and 03 become 进行中, 成功 and 失败. A null or any other code clears the
		// label, which also keeps a recycled row from showing the previous record's state.
		if("01".equals(trVo.getTradeStateCode())){
			vh.tradeStateCode.setText("进行中");
		}else if("02".equals(trVo.getTradeStateCode())){
			vh.tradeStateCode.setText("成功");
		}else if("03".equals(trVo.getTradeStateCode())){
			vh.tradeStateCode.setText("失败");
		}else{
			vh.tradeStateCode.setText("");
		}
		
		// The empty default means a null response time never reaches DateUtils, and the label is
		// blank on a recycled row.
		String responseTime = "";
		if (trVo.getTradeResponseTime() != null) {
			responseTime = DateUtils.formatDateToString(trVo
					.getTradeResponseTime());
		}
		vh.tradeResponseTime.setText(responseTime);

		return convertView;
	}

	static class recordViewHolder {
		TextView tradeSn;
		TextView price;
		TextView tradeTypeCode;
		TextView tradeStateCode;
		TextView tradeResponseTime;
	}
}
