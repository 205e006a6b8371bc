/*
 * Binds each TruckSourceVo to a row of trafficline_list_item and makes the row open a detail
 * screen. The row shows the route, truck name, the poster's order count and prestige rating, three
 * styled prices and the transport time. getView reuses a recycled row's tagged holder or inflates
 * and caches one, then sets every view and replaces both listeners on each bind. A click checks
 * login through AppContext, then either starts ResultDetailActivity for the item or hands off to
 * AppContext's login switch.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.NumberUtils;
import com.valravik.zbzwlapp.utils.StringSpanUtils;

import java.util.List;

public class TruckSourceListAdapter extends
		ListBaseAdapterNew<TruckSourceVo> {

	/**
	 * Kept for resource lookups, span styling and starting activities from the click listener.
	 */
	private Context mContext;

	public TruckSourceListAdapter(Context context, List<TruckSourceVo> datas) {
		super(context, datas);
		mDatas = datas;
		mContext=context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.trafficline_list_item,
					null);
			vh = new ViewHolder();
			vh.endCity = (TextView) convertView.findViewById(R.id.endcity);
			vh.turnOverNumber = (TextView) convertView
					.findViewById(R.id.turnOverNumber);
			vh.heavyPrice = (TextView) convertView
					.findViewById(R.id.heavyPrice);
			vh.lightPrice = (TextView) convertView
					.findViewById(R.id.lightPrice);

			vh.startCity = (TextView) convertView.findViewById(R.id.startcity);

			vh.trafficlineName = (TextView) convertView
					.findViewById(R.id.trafficlineName);
			vh.rb_result_detail = (RatingBar) convertView
					.findViewById(R.id.rb_result_detail);

			vh.ll_item_traffic = (RelativeLayout) convertView
					.findViewById(R.id.ll_item_traffic);

			vh.tv_translate_time = (TextView) convertView
					.findViewById(R.id.tv_translate_time);
			vh.tv_order_fullPrice = (TextView)convertView.findViewById(R.id.tv_order_fullPrice);
			convertView.setTag(vh);
		}

		TruckSourceVo news = mDatas.get(position);

		vh.startCity.setText(news.getStartCity());
		vh.endCity.setText(news.getFinishCity());
		vh.trafficlineName.setText(news.getTruckName());

		// 抛货价
		String mlightPrice = NumberUtils
				.get2Integer((news.getLightPrice() == null) ? 0.0F : news
						.getLightPrice().floatValue());
		// Null prices become 0 before formatting. The light price gets the light span style, while
		// the heavy and whole-truck prices both use getHeavyPriceString.
		SpannableString templightPrice = StringSpanUtils
				.getLightPriceString(mContext, mContext.getString(
						R.string.traffice_line_price, mlightPrice));

		//重货价
		String mheavyPrice = NumberUtils
				.get2Integer((news.getHeavyPrice() == null) ? 0.0F : news
						.getHeavyPrice().floatValue());
		SpannableString tempHeavyPrice = StringSpanUtils
				.getHeavyPriceString(mContext, mContext.getString(
						R.string.traffice_heavy_price, mheavyPrice));

		//整车价
		String fullprice = NumberUtils.get2Integer(news.getPackagePrice() == null ? 0.0F : news.getPackagePrice().floatValue());
		SpannableString tempFullPrice = StringSpanUtils.getHeavyPriceString(mContext, mContext.getString(R.string.truck_full_price, fullprice));
		// The order count shows as 0 when either the user or its count is null. Checking getUserVo
		// first avoids a NullPointerException when reading the count.
		if(news.getUserVo()!=null&&news.getUserVo().getUserOrderCount()!=null){
			vh.turnOverNumber.setText(news.getUserVo().getUserOrderCount().toString());
		}else{
			vh.turnOverNumber.setText("0");
		}
		vh.heavyPrice.setText(tempHeavyPrice);
		vh.lightPrice.setText(templightPrice);
		vh.tv_order_fullPrice.setText(tempFullPrice);
		// The rating falls back to 0 when the user or its prestige score is null.
		if (news.getUserVo() != null) {
			vh.rb_result_detail.setRating((news.getUserVo()
					.getPrestigeScore() == null) ? 0.0F : news.getUserVo()
					.getPrestigeScore().floatValue());

		} else {
			vh.rb_result_detail.setRating(0.0F);

		}
		// 评分条只作展示，拦截触摸
		vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
		// Transport hours are truncated to an int and suffixed with 天, so null shows as 0天.
		vh.tv_translate_time.setText(((news.getTransportHours() == null) ? 0
				: news.getTransportHours().intValue()) + "天");

		// A new listener is set on every bind, so a recycled row never keeps the listener of the
		// item it showed before.
		vh.ll_item_traffic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				boolean isUserLogined = AppContext
						.isUserLogin();
				// 判断用户是否登录
				if (isUserLogined) {

					// The item is read again from mDatas at click time using the captured
					// position, so the intent carries whatever item sits at that index when the
					// row is tapped.
					TruckSourceVo tVo = mDatas
							.get(position);
					Intent intent = new Intent(mContext,
							ResultDetailActivity.class);

					// The extras pass the detail screen a method value of 2, the item's id and the
					// title 车源详情.
					intent.putExtra("mPostUrlMethod", 2);
					intent.putExtra("mId",
							tVo.getId());
					intent.putExtra("title", "车源详情");
					mContext.startActivity(intent);
				} else {

					AppContext.doSwitchLoginActivity(mContext);

				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		RatingBar rb_result_detail;
		TextView startCity;
		TextView endCity;
		TextView lightPrice;
		TextView heavyPrice;
		TextView trafficlineName;
		TextView turnOverNumber;
		TextView tv_translate_time;
		RelativeLayout ll_item_traffic;
		TextView tv_order_fullPrice;
	}
}
