/*
 * Builds the guide screen: a pager whose pages are plain coloured text views made on demand from
 * two parallel arrays. An enter button appears only on the last page and replaces the guide with
 * the main activity. setupGuide must run once the views are in place, since it looks them up
 * through get.
 */
package com.valravik.zbzwlapp.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.activity.MainActivity;

/**
 * 用户引导页：左右翻看几页介绍，最后一页的“立即体验”进入首页
 */
public class UserGuidePresenter extends AppDelegate {

    private static final String[] GUIDE_TEXTS = {"查询运价，一目了然", "在线下单，方便快捷", "订单跟踪，放心发货"};
    /**
     * One background colour per text, by position; both arrays must keep the same length.
     */
    private static final int[] GUIDE_COLORS = {0xFFE8541E, 0xFF2196F3, 0xFF4CAF50};

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_guide;
    }

    public void setupGuide() {
        final View btnEnter = get(R.id.btn_enter);
        ViewPager vpGuide = get(R.id.vp_guide);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(GUIDE_TEXTS[position]);
                page.setTextColor(Color.WHITE);
                // 24 is in scaled pixels, the default unit of setTextSize(float).
                page.setTextSize(24);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(GUIDE_COLORS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when the pager drops them and rebuilt when they come back.
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This is not called for the first page shown, so the button's starting visibility
                // comes from the layout; with three texts the button shows at position 2.
                btnEnter.setVisibility(position == GUIDE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the guide keeps Back on the main screen from returning to it.
                getActivity().finish();
            }
        });
    }
}
