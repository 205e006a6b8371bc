/*
 * Builds the same tab row as ViewPageIndicator, but with plain TextViews and no frames. The
 * selected tab is marked by theme-coloured text and by a 2 dp cursor bar that slides under it.
 * setInit must run once after construction to build the tabs, size the cursor and install the page
 * listener. The constructor supplies the container and the cursor from its layout.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPageIndicator1 extends LinearLayout {

	/**
	 * Page whose tab the cursor sits under; it starts at 0, matching the first tab being coloured
	 * in setInit.
	 */
	private int mCurrentPage = 0;
	private List<TextView> list_textview = new ArrayList<>();
	private LinearLayout ll_weight_all;
	public boolean canScroll = true;
	public OnIndicatorHasClickedListener mTitleClickListener;
	/**
	 * Found in the constructor; setInit resizes it to one tab's width.
	 */
	private View view_cursor;
    private BadgeView badgeView;

    /**
     * positon counts from one: positon 1 renames the first tab.
     */
    public void updateTitleByPosition(int positon,String title){
        TextView textView=list_textview.get(positon-1);
        textView.setText(title);
    }

	public void canScroll(boolean scroll) {
		this.canScroll = scroll;
	}

	//设置点击指示器的监听
	public void setOnIndicatorClickListener(OnIndicatorHasClickedListener titleClickListener) {
		this.mTitleClickListener = titleClickListener;
	}

	/**
	 * A new call replaces the stored badge, so hideBadgeView reaches only the most recent one.
	 */
	public void setBadgeViewToTarget(int position) {
		TextView tv = list_textview.get(position);
		badgeView = new BadgeView(getContext(), tv);
		badgeView.setText("1");
		badgeView.setTextSize(6);
		badgeView.setTextColor(Color.parseColor("#CCFF0000"));
		badgeView.show();
	}

	public void hideBadgeView(){
		if (badgeView!=null) {
			badgeView.hide();
		}
	}

	/**
	 * 初始化
	 * @param titles pager标题
	 * @param viewPager viewpager
	 */
	public void setInit(List<String> titles, final ViewPager viewPager) {
		int mScreenWidth = (int) DensityUtil.getWidthInPx(getContext());
		for (int i = 0; i < titles.size(); i++) {
			if (!TextUtils.isEmpty(titles.get(i))) {
				// Unlike ViewPageIndicator, no item layout is inflated and no padding or frame is
				// set.
				TextView textView=new TextView(getContext());
				LayoutParams lp = new LayoutParams(mScreenWidth / titles.size(), LayoutParams.MATCH_PARENT);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER);
				textView.setText(titles.get(i));
				final int mPosition=i;
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (canScroll) {
							viewPager.setCurrentItem(mPosition, true);
						}
						if (mTitleClickListener!=null) {
							mTitleClickListener.onTitleClick(mPosition);
						}
					}
				});

				if (i==0) {
					textView.setTextColor(getResources().getColor(R.color.theme_color));
				}

				list_textview.add(textView);
				ll_weight_all.addView(textView, lp);

				if (i!=titles.size()-1) {
					View view = new View(getContext());
					view.setBackgroundColor(getResources().getColor(R.color.order_divider_color));
					MarginLayoutParams mlp = new MarginLayoutParams(1, MarginLayoutParams.MATCH_PARENT);
					ll_weight_all.addView(view,mlp);
				}
			}
		}

		final int moveOffset = mScreenWidth/titles.size();
		// The cursor is one tab wide and 2 dp high; 1080 px over 4 titles gives a 270 px bar.
		LayoutParams lp1 = new LayoutParams(moveOffset, DensityUtil.dip2px(getContext(), 2));
		view_cursor.setLayoutParams(lp1);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (!canScroll) {
					return;
				}
				if (mCurrentPage != position) {
					int fromPosition = mCurrentPage;
					int toPosition = position;
					int fromX = moveOffset * fromPosition;
					int toX = moveOffset * toPosition;
					// Offsets are page index times tab width: moving from page 1 to page 3 with
					// 270 px tabs slides the cursor from 270 to 810 px.
					TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
					mCurrentPage = position;
					// Fill-after keeps the cursor at toX once the 300 ms animation ends; without
					// it the bar would snap back to its layout position. The next animation starts
					// from fromX, computed from mCurrentPage, so it begins where this one stopped.
					animation.setFillAfter(true);
					animation.setDuration(300);
					view_cursor.startAnimation(animation);
					
					// All tabs go back to black before the selected one is coloured, so only one
					// tab shows the theme colour.
					for (int i = 0; i < list_textview.size(); i++) {
						TextView textView = list_textview.get(i);
						textView.setTextColor(getResources().getColor(R.color.black));
					}
					TextView tv = list_textview.get(position);
					tv.setTextColor(getResources().getColor(R.color.theme_color));
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 回调是通过选择点击哪个tab
	 */
	public interface OnIndicatorHasClickedListener {
		//返回选择的tab位置
		void onTitleClick(int position);
	}

	public ViewPageIndicator1(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.weight_viewpager_indicator_1, this);
		ll_weight_all = (LinearLayout) view.findViewById(R.id.ll_weight_all);
		view_cursor = view.findViewById(R.id.view_cursor);
	}
}
