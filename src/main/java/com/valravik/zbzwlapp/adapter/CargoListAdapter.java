/*
 * Renders cargo listings as rows showing the route, cargo figures, the owner's rating, a show time
 * and a picture, and opens the cargo detail screen on tap. The constructor builds one
 * image-loading configuration that every row shares. getView reuses a tagged ViewHolder when one
 * exists, binds the CargoVo at the given position, and attaches new touch and click listeners on
 * each bind. Opening the details depends on AppContext's login state, and users who are not logged
 * in go to the login screen instead.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.cargo.CargoDetailActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ApiHttpClient;

import java.util.List;

/**
 * 货源列表适配器
 */
public class CargoListAdapter extends ListBaseAdapterNew<CargoVo> {

    /**
     * Kept so row clicks can start activities; the same context is also handed to the superclass.
     */
    private Context mContext;
    private UserVo uvo;

    private ImageLoader loader;
    private DisplayImageOptions options;

    /**
     * Reassigning mDatas points the inherited field at the list passed in. The options show the
     * placeholder while loading, for an empty URI and on failure. They cache in memory and on disk
     * and decode to RGB_565, which uses two bytes per pixel instead of ARGB_8888's four.
     */
    public CargoListAdapter(Context mContext, List<CargoVo> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;

        // 获取到ImageLoader的实例
        loader = ImageLoader.getInstance();

        // options 显示图片
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;

        // A recycled view with no tag is treated as unusable and replaced by a freshly inflated
        // row, so the holder cast in the else branch only runs on views this adapter tagged
        // itself.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.cargo_list_item, null);
            vh = new ViewHolder();

            vh.cargoAmount = (TextView) convertView.findViewById(R.id.cargoAmount);
            vh.cargoName = (TextView) convertView.findViewById(R.id.cargoName);
            vh.cargoVolume = (TextView) convertView.findViewById(R.id.cargoVolume);
            vh.cargoWeight = (TextView) convertView.findViewById(R.id.cargoWeight);
            vh.endCity = (TextView) convertView.findViewById(R.id.endcity);
            vh.startCity = (TextView) convertView.findViewById(R.id.startcity);
            vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
            vh.ll_item_cargo = (RelativeLayout) convertView.findViewById(R.id.ll_item_cargo);
            vh.tv_order_userName = (TextView) convertView.findViewById(R.id.tv_order_userName);
            vh.iv_cargo_img = (ImageView) convertView.findViewById(R.id.iv_cargo_img);
            vh.tv_cargo_showTime = (TextView) convertView.findViewById(R.id.tv_cargo_showTime);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final CargoVo news = mDatas.get(position);

        // 起始城市
        if (news.getStartCity().length() > 4) {
            // Start city names longer than four characters are cut to their first four characters
            // plus "...", e.g. a six-character name shows four characters and the ellipsis.
            // getStartCity must not return null, because length() is called on it.
            vh.startCity.setText(news.getStartCity().substring(0, 4) + "...");
        } else {
            vh.startCity.setText(news.getStartCity());
        }

        // 到达城市
        vh.endCity.setText(news.getFinishCity());

        // 货物名称
        vh.cargoName.setText(news.getCargoName());

        // 货物数量
        vh.cargoAmount.setText(news.getCargoAmount() == null ? "0件" : news.getCargoAmount().toString() + "件");

        // 货物体积
        vh.cargoVolume.setText(news.getCargoVolume() == null ? "0m³" : news.getCargoVolume().toString() + "m³");

        // 货物重量
        vh.cargoWeight.setText(news.getCargoWeight() == null ? "0t" : news.getCargoWeight().toString() + "t");

        // 货主信息
        vh.tv_order_userName.setText("");
        // The owner name view is blanked just before this check, so a recycled row never keeps a
        // previous owner's name. A missing owner and a missing prestige score both give zero
        // stars.
        if (news.getUserVo() != null) {

            // 信誉分数
            vh.rb_result_detail.setRating(news.getUserVo().getPrestigeScore() == null ? 0.0F : news.getUserVo()
                    .getPrestigeScore().floatValue());
        } else {
            vh.rb_result_detail.setRating(0.0F);
        }

        // Returning true consumes every touch event, so the rating bar only displays the score and
        // cannot be changed by the user.
        vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // The listener is replaced on every bind and captures this call's position; the cargo is
        // read from mDatas again when the click happens.
        vh.ll_item_cargo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean isUserLogined = AppContext.isUserLogin();// 判断用户是否登录

                // Logged-in users get the detail screen, with the cargo id passed under the "Id"
                // extra.
                if (isUserLogined) {

                    CargoVo tVo = mDatas.get(position);
                    Intent intent = new Intent(mContext, CargoDetailActivity.class);
                    intent.putExtra("Id", tVo.getId());
                    mContext.startActivity(intent);

                } else {
                    AppContext.doSwitchLoginActivity(mContext);
                }

            }
        });

        // When the show time is null or empty the view is cleared.
        vh.tv_cargo_showTime.setText("");
        if (news.getShowTime() != null) {
            if (!TextUtils.isEmpty(news.getShowTime())) {
                vh.tv_cargo_showTime.setText(news.getShowTime());
            }
        }
        // 货物图片
        loader.displayImage(ApiHttpClient.getImageApiUrl(news.getCargoPictureUrl()), vh.iv_cargo_img, options);

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        TextView startCity;// 起始城市
        TextView endCity;// 到达城市
        TextView cargoName;
        TextView cargoAmount;// 货物数量
        TextView cargoVolume;// 货物体积
        TextView cargoWeight;// 货物重量
        TextView tv_order_userName;// 货主名称
        RatingBar rb_result_detail;// 货主的信誉级别
        RelativeLayout ll_item_cargo;// 查看货源的详细信息
        ImageView iv_cargo_img;// 货源的图片
        TextView tv_cargo_showTime;// 货源的显示时间
    }

}
