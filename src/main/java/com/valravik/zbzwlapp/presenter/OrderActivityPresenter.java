/*
 * Wraps the order screen's tab indicator and pager. setAdapter gives the pager its pages,
 * setTitles binds the indicator to that same pager with one title per tab, and changeTotal
 * rewrites one tab's title by its index.
 */
package com.valravik.zbzwlapp.presenter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator1;

import java.util.List;

public class OrderActivityPresenter extends AppDelegate {
    private ViewPageIndicator1 vp_order;
    private ViewPager viewPager;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        vp_order = get(R.id.vp_order);
        viewPager = get(R.id.viewPager);
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setTitles(List<String> titles) {
        vp_order.setInit(titles, viewPager);
    }

    /**
     * page is the tab index and is passed to the indicator first; title replaces that tab's text.
     */
    public void changeTotal(String title, int page) {
        vp_order.updateTitleByPosition(page,title);
    }
}
