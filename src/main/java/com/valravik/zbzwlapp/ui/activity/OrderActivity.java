/*
 * Shows orders in two tabs, unfinished and completed, each an OrderFragment created in onCreate
 * with type 1 or 2. Each fragment reports its total through a listener, and the activity then
 * rewrites that tab's title with the number through the presenter. The pager adapter returns these
 * two stored instances instead of building new fragments.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.OrderActivityPresenter;
import com.valravik.zbzwlapp.ui.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends ActivityPresenter<OrderActivityPresenter> {

    /**
     * Both fragments are created before the adapter is set, so getItem can return them.
     */
    private OrderFragment un_finishFragment;
    private OrderFragment completeFragment;

    @Override
    protected Class<OrderActivityPresenter> getDelegateClass() {
        return OrderActivityPresenter.class;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        un_finishFragment = OrderFragment.getOrderFragment(1);
        un_finishFragment.setTotalNumberListener(new OrderFragment.TotalNumberListener() {
            @Override
            public void onNumberChanged(long totalNumber) {
                // A reported total of 3 gives the tab title 未完成(3), and the second argument
                // selects the tab.
                viewDelegate.changeTotal("未完成(" + totalNumber + ")",1);
            }
        });
        completeFragment = OrderFragment.getOrderFragment(2);
        completeFragment.setTotalNumberListener(new OrderFragment.TotalNumberListener() {
            @Override
            public void onNumberChanged(long totalNumber) {
                viewDelegate.changeTotal("已完成(" + totalNumber + ")",2);
            }
        });
        OrderTabAdapter tabAdapter = new OrderTabAdapter(getSupportFragmentManager());
        viewDelegate.setAdapter(tabAdapter);
        List<String> list = new ArrayList<>();
        list.add("未完成");
        list.add("已完成");
        viewDelegate.setTitles(list);
    }

    @Override
    protected String bindActivityTitle() {
        return "订单管理";
    }

    private class OrderTabAdapter extends FragmentStatePagerAdapter {

        public OrderTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            // Position 0 is the unfinished tab, and any other position gets the completed
            // fragment, which fits getCount returning 2.
            if (i == 0) {
                fragment = un_finishFragment;
            } else {
                fragment = completeFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
