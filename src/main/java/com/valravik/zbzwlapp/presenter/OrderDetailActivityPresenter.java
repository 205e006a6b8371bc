/*
 * Binds the order detail screen's view pager to a custom tab indicator. initWidget must run first
 * to look both views up; the caller then sets the pager adapter and passes the tab titles so the
 * indicator is tied to that same pager, and changeTotal can later rewrite one tab's title in
 * place.
 */
package com.valravik.zbzwlapp.presenter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator1;

import java.util.List;

public class OrderDetailActivityPresenter extends AppDelegate{
    private ViewPageIndicator1 vp_order;
    private ViewPager viewPager;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        vp_order = get(R.id.vp_order);
        viewPager = get(R.id.viewPager);
    }

    public void setAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        viewPager.setAdapter(fragmentStatePagerAdapter);
    }

    public void setTitles(List<String> titles) {
        // The indicator receives the pager itself, and changeTotal's index uses the same positions
        // as the titles list given here.
        vp_order.setInit(titles,viewPager);
    }

    public void changeTotal(String total, int index) {
        vp_order.updateTitleByPosition(index,total);
    }
}
