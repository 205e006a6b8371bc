/*
 * Builds a row of equal-width tab titles separated by one-pixel dividers and keeps it in step with
 * a ViewPager. setInit must run once after construction: it creates the tabs, marks the first one,
 * and installs a page listener that recolours and reframes the selected tab. Tapping a tab moves
 * the pager and informs the click listener. canScroll blocks both the tab-driven page change and
 * the highlight update.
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

/**
 * Viewpager下标指示器
 */

public class ViewPageIndicator extends LinearLayout {

	private int mCurrentPage = 0;
	/**
	 * Holds only tabs whose title was non-empty, in title order, so an index here matches a page
	 * index only when no title is empty.
	 */
	private List<TextView> list_textview = new ArrayList<>();
	private LinearLayout ll_weight_all;
	public boolean canScroll = true;
	public OnIndicatorHasClickedListener mTitleClickListener;
    private BadgeView badgeView;

    /**
     * position counts from one: position 1 renames the first tab.
     */
    public void updateTitleByPosition(int position,String title){
        TextView textView=list_textview.get(position-1);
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
	 * Only the latest badge is remembered; a second call leaves the earlier badge visible, and
	 * hideBadgeView then hides only the new one.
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
		// Each tab is the screen width divided by the number of titles, counting empty ones: 1080
		// px and 3 titles give 360 px per tab.
		int mScreenWidth = (int) DensityUtil.getWidthInPx(getContext());
		for (int i = 0; i < titles.size(); i++) {
			if (!TextUtils.isEmpty(titles.get(i))) {
				View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_indicator, null);
				TextView textView = (TextView) child.findViewById(R.id.tv_indicator);
				LayoutParams lp = new LayoutParams(mScreenWidth / titles.size(),
						LayoutParams.MATCH_PARENT);
				textView.setLayoutParams(lp);
				textView.setPadding(0, 4, 0, 4);
				textView.setGravity(Gravity.CENTER);
				textView.setText(titles.get(i));
				// The loop index is copied into a final local so the anonymous listener can
				// capture it.
				final int mPosition=i;
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// When scrolling is disabled the pager stays put, but the listener is
						// still told which tab was tapped.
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
					textView.setBackgroundResource(R.drawable.vp_frame_red);
				}
				
				list_textview.add(textView);
				ll_weight_all.addView(textView, lp);

				// Dividers go between tabs only, with none after the last title.
				if (i!=titles.size()-1) {
					View view = new View(getContext());
					view.setBackgroundColor(getResources().getColor(R.color.order_divider_color));
					MarginLayoutParams mlp = new MarginLayoutParams(1, MarginLayoutParams.MATCH_PARENT);
					ll_weight_all.addView(view,mlp);
				}
			}
		}

		final int moveOffset = mScreenWidth/titles.size();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The page change is ignored entirely, so mCurrentPage keeps the old page and the
				// highlight does not move.
				if (!canScroll) {
					return;
				}
				if (mCurrentPage != position) {
					
					int fromPosition = mCurrentPage;
					int toPosition = position;
					int fromX = moveOffset * fromPosition;
					int toX = moveOffset * toPosition;
					TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
					mCurrentPage = position;
					animation.setFillAfter(true);
					animation.setDuration(300);
					
					// Every tab is reset first, so afterwards exactly one tab has the theme colour
					// and red frame.
					for (int i = 0; i < list_textview.size(); i++) {
						TextView textView = list_textview.get(i);
						textView.setTextColor(getResources().getColor(R.color.black));
						textView.setBackgroundResource(R.drawable.vp_frame_none);
					}
					TextView tv = list_textview.get(position);
					tv.setTextColor(getResources().getColor(R.color.theme_color));
					tv.setBackgroundResource(R.drawable.vp_frame_red);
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

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.weight_viewpager_indicator, this);
		ll_weight_all = (LinearLayout) view.findViewById(R.id.ll_weight_all);
	}
}
