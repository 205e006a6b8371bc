/*
 * Shows carrier quotes with the truck name, creation time, transport fee and distribution price.
 * Each row's chat icon opens a conversation through ChatHelper using the truck id and quote id.
 * Each row's accept button copies the quote and its cargo into a new OrderVo and opens
 * AddOrderInfoActivity with it. The qVo field is shared by binding and both click handlers, so
 * each handler reloads it from mDatas by its captured position before using it.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AddOrderInfoActivity;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class Hz_Quote_Adapter extends ListBaseAdapterNew<QuotationVo> {

	private QuotationVo qVo;
	private Context mContext;
	private DisplayImageOptions options;
	
	public Hz_Quote_Adapter(Context context, List<QuotationVo> datas) {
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
			convertView = mInflater.inflate(R.layout.hz_item_quote, null);
			vh = new recordViewHolder();
			vh.userPhoto = (ImageView) convertView.findViewById(R.id.img_userphoto);
			vh.userName = (TextView) convertView.findViewById(R.id.txt_username);
			vh.quoteTime = (TextView) convertView.findViewById(R.id.hz_quote_time);
			vh.quoteTotalPrice = (TextView) convertView.findViewById(R.id.txt_totalPrice);
			vh.sendPrice = (TextView) convertView.findViewById(R.id.txt_sendprice);
			vh.accept=(Button) convertView.findViewById(R.id.btn_accept);
			vh.img_chat=(ImageView) convertView.findViewById(R.id.img_chat);
			convertView.setTag(vh);
		}

		// qVo is overwritten on every bind, so after several rows are bound it holds the last
		// bound row, not necessarily this one.
		qVo = mDatas.get(position);
		vh.userName.setText(qVo.getTruckName());
		String quoteTime="";
		if(qVo.getCreateTime()!=null){
			quoteTime=DateUtils.formatDateToString(qVo.getCreateTime());
		}
		vh.quoteTime.setText(quoteTime);
		// Both getTransportFee() and getDistributionPrice() must be non-null, since toString is
		// called on them directly.
		vh.quoteTotalPrice.setText(qVo.getTransportFee().toString());
		vh.sendPrice.setText(qVo.getDistributionPrice().toString());

		// Builds image options on each bind. They use default_photo while loading, for an empty
		// URI and on failure, cache in memory and on disk, and honour EXIF orientation.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_photo)
		.showImageForEmptyUri(R.drawable.default_photo)
		.showImageOnFail(R.drawable.default_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();

		vh.img_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the quote for this row's position, because the shared qVo may have been
				// replaced by a later bind.
				qVo = mDatas.get(position);
				ChatHelper.entryConversion(qVo.getTruckId(), qVo.getId(), mContext);
			}
		});

		//接受报价
		vh.accept.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				qVo = mDatas.get(position);
				// Copies the route, receiver, cargo name, weight, volume and amount from the
				// quote's cargo, and the prices, cargo id and per-price fields from the quote
				// itself.
				OrderVo orderInfo = new OrderVo();
				orderInfo.setStartProvince(qVo.getCargoVo().getStartProvince());
				orderInfo.setStartCity(qVo.getCargoVo().getStartCity());
				orderInfo.setStartArea(qVo.getCargoVo().getStartArea());
				orderInfo.setFinishProvince(qVo.getCargoVo().getFinishProvince());
				orderInfo.setFinishCity(qVo.getCargoVo().getFinishCity());
				orderInfo.setFinishArea(qVo.getCargoVo().getFinishArea());
				orderInfo.setStartDetailedAddr(qVo.getCargoVo().getStartDetailedAddr());
				orderInfo.setFinishDetailedAddr(qVo.getCargoVo().getFinishDetailedAddr());
				orderInfo.setReceiver(qVo.getCargoVo().getReceiver());
				orderInfo.setReceiverTel(qVo.getCargoVo().getReceiverTel());
				orderInfo.setCargoName(qVo.getCargoVo().getCargoName());
				orderInfo.setCargoWeight(qVo.getCargoVo().getCargoWeight());
				orderInfo.setCargoVolume(qVo.getCargoVo().getCargoVolume());
				orderInfo.setFreightPrice(qVo.getTransportFee());
				orderInfo.setPickingPrice(qVo.getPickingPrice());
				orderInfo.setDistributionPrice(qVo.getDistributionPrice());
				// The payable price starts equal to the transport fee. Picking and distribution
				// prices are stored in their own fields and are not added to it here.
				orderInfo.setPayablePrice(qVo.getTransportFee());
				orderInfo.setCargoId(qVo.getCargoId());
				orderInfo.setPerPriceTypeCode(qVo.getPerPriceTypeCode());
				orderInfo.setPerPrice(qVo.getPerPrice());
				orderInfo.setPerPriceTypeCode(qVo.getPerPriceTypeCode());
				orderInfo.setCargoAmount(qVo.getCargoVo().getCargoAmount());
				
				Intent intent = new Intent(mContext, AddOrderInfoActivity.class);
				// Passes entry method 0, the truck id under the key spelled "trunckId", and the
				// order object under "orderVo". The receiving activity must read these exact keys.
				intent.putExtra("entryMethod", 0);
				intent.putExtra("trunckId", qVo.getTruckId());
				intent.putExtra("orderVo", orderInfo);//穿入值以便接受方需要
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class recordViewHolder {
		ImageView userPhoto;
		TextView userName;
		TextView quoteTime;
		TextView quoteTotalPrice;
		TextView sendPrice;
		Button accept;
		ImageView img_chat;
	}

}
