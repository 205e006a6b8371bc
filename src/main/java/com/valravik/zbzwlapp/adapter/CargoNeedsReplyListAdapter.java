/*
 * Lists carrier quotations for a cargo request; each row shows the carrier's avatar, name, quote
 * time, transport fee and distribution price, with controls to accept the quote or open a chat.
 * getView binds the QuotationVo at the position and rebuilds the image loader options on each
 * call. Accepting copies the route, receiver and cargo details from the quote's CargoVo, plus the
 * quote's prices, into a new OrderVo. It passes that order to AddOrderInfoActivity together with
 * the truck id and entry method 0. The chat icon hands the truck id and quote id to ChatHelper.
 */
package com.valravik.zbzwlapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.activity.order.AddOrderInfoActivity;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

/**
 * 货物需求回复适配器
 *
 */
public class CargoNeedsReplyListAdapter extends ListBaseAdapterNew<QuotationVo> {
	
	/**
	 * Holds the quotation most recently bound or clicked; each click handler reloads it for its
	 * own row before reading it.
	 */
	private QuotationVo qVo = null;
	private Context mContext;
	private ImageLoader loader;
	private DisplayImageOptions options;
	
	public CargoNeedsReplyListAdapter(Context mContext, List<QuotationVo> mDatas) {
		super(mContext, mDatas);
		this.mDatas = mDatas;
		this.mContext = mContext;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		recordViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.hz_item_quote, null);
			vh = new recordViewHolder();
			//用户的头像
			vh.userPhoto = (ImageView)convertView.findViewById(R.id.img_userphoto);
			//车主名称
			vh.userName = (TextView)convertView.findViewById(R.id.txt_username);
			//抢单时间
			vh.quoteTime = (TextView)convertView.findViewById(R.id.hz_quote_time);
			//运输价格
			vh.quoteTotalPrice = (TextView)convertView.findViewById(R.id.txt_totalPrice);
			//配送价格
			vh.sendPrice = (TextView)convertView.findViewById(R.id.txt_sendprice);
			//接受该抢单
			vh.accept = (Button)convertView.findViewById(R.id.btn_accept);
			//进入聊天界面
			vh.img_chat = (ImageView)convertView.findViewById(R.id.img_chat);
			convertView.setTag(vh);
		} else {
			vh = (recordViewHolder)convertView.getTag();
		}
		qVo = mDatas.get(position);
		
		//获取到ImageLoader的实例
		loader = ImageLoader.getInstance();
		// 初始化imageload
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_result_person)
				.showImageForEmptyUri(R.drawable.ic_result_person).showImageOnFail(R.drawable.ic_result_person)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The avatar loads only when the quote has a user with a non-empty head picture path. That
		// relative path is appended to the fixed host; otherwise the image view shows the default avatar.
		if(qVo.getUserVo() != null && !TextUtils.isEmpty(qVo.getUserVo().getHeadPictureUrl())){
			loader.displayImage("http://" + Constants.serverAddress("www.freight.example") + qVo.getUserVo().getHeadPictureUrl(), vh.userPhoto, options);
		} else {
			// Cancelling stops a pending load started for this recycled image view from later
			// replacing the default avatar.
			loader.cancelDisplayTask(vh.userPhoto);
			vh.userPhoto.setImageResource(R.drawable.ic_result_person);
		}
		
		//车主名称
		vh.userName.setText(qVo.getTruckName());
		//司机抢单时间
		String quoteTime = "";
		// A missing creation time shows an empty string instead of a previous row's time.
		if(qVo.getCreateTime() != null){
			quoteTime = DateUtils.formatDateToString(qVo.getCreateTime());
		}
		vh.quoteTime.setText(quoteTime);
		//车主报价
		vh.quoteTotalPrice.setText(qVo.getTransportFee().toString());
		//配送价格
		vh.sendPrice.setText(qVo.getDistributionPrice().toString());
		
		//接受该抢单
		vh.accept.setOnClickListener(new View.OnClickListener() {
			
			// Reads the quotation again by the captured position, since the shared qVo field may
			// have been rebound to another row after this listener was set.
			@Override
			public void onClick(View v) {
				qVo = mDatas.get(position);
				// The order is filled one field at a time. The payable price is set to the
				// transport fee alone, while the picking and distribution prices are carried in
				// their own fields.
				OrderVo orderInfo = new OrderVo();
				
				
				//发货省份
				orderInfo.setStartProvince(qVo.getCargoVo().getStartProvince());
				//发货城市
				orderInfo.setStartCity(qVo.getCargoVo().getStartCity());
				//发货县区
				orderInfo.setStartArea(qVo.getCargoVo().getStartArea());
				//到达省份
				orderInfo.setFinishProvince(qVo.getCargoVo().getFinishProvince());
				//到达城市
				orderInfo.setFinishCity(qVo.getCargoVo().getFinishCity());
				//到达区县
				orderInfo.setFinishArea(qVo.getCargoVo().getFinishArea());
				//发货详细地址
				orderInfo.setStartDetailedAddr(qVo.getCargoVo().getStartDetailedAddr());
				//到达详细地址
				orderInfo.setFinishDetailedAddr(qVo.getCargoVo().getFinishDetailedAddr());
				//收货人
				orderInfo.setReceiver(qVo.getCargoVo().getReceiver());
				//收货人联系方式
				orderInfo.setReceiverTel(qVo.getCargoVo().getReceiverTel());
				//货物名称
				orderInfo.setCargoName(qVo.getCargoVo().getCargoName());
				//货物重量
				orderInfo.setCargoWeight(qVo.getCargoVo().getCargoWeight());
				//货物体积
				orderInfo.setCargoVolume(qVo.getCargoVo().getCargoVolume());
				//运输费用
				orderInfo.setFreightPrice(qVo.getTransportFee());
				//货物id
				orderInfo.setCargoId(qVo.getCargoId());
				//装货费
				orderInfo.setPickingPrice(qVo.getPickingPrice());
				//配送费
				orderInfo.setDistributionPrice(qVo.getDistributionPrice());
				//应付价格
				orderInfo.setPayablePrice(qVo.getTransportFee());
				//每单位价格
				orderInfo.setPerPrice(qVo.getPerPrice());
				//货物件数
				orderInfo.setCargoAmount(qVo.getCargoVo().getCargoAmount());
				//每单位运输价格类型代码
			     orderInfo.setPerPriceTypeCode(qVo.getPerPriceTypeCode());
				
				// The extras "entryMethod", "trunckId" and "orderVo" are read by key in the
				// receiving activity. Passing an OrderVo through putExtra requires it to be
				// Serializable or Parcelable.
				Intent intent = new Intent(mContext,AddOrderInfoActivity.class);
				intent.putExtra("entryMethod", 0);
				intent.putExtra("trunckId", qVo.getTruckId());
				intent.putExtra("orderVo", orderInfo);
				mContext.startActivity(intent);

				
			}
		});
		
		
		//点击进入聊天界面
		vh.img_chat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looks the quotation up again by position, then opens the conversation with its
				// truck id and quote id.
				qVo = mDatas.get(position);
				ChatHelper.entryConversion(qVo.getTruckId(), qVo.getId(), mContext);			
			}
		});
		
		return convertView;
	}

	/**
	 * Caches one row's avatar, four text views, accept button and chat icon.
	 */
	static class recordViewHolder {
		//用户头像
		 ImageView userPhoto;
		 //用户名称 
		 TextView userName; 
		 
		 //抢单时间
		 TextView quoteTime;
		 
		 //车主报价
		 TextView quoteTotalPrice;
		 
		 //配送价格
		 TextView sendPrice;
		 
		 //接受抢单
		 Button accept;
		 
		 //聊天
		 ImageView img_chat;
		
	}

}
