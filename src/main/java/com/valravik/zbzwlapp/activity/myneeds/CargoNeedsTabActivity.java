/*
 * Shows the user's cargo listings in two swipeable tabs, one for unordered and one for ordered
 * cargo, with a ViewPageIndicator bound to the ViewPager, plus a button that opens SendCargo. Each
 * tab is a CargoNeedsFragment built by the inner adapter, which attaches a listener when it
 * creates that fragment. When the fragment reports a page string, the listener wraps it in a
 * Message and posts it to mTitleHandler. The handler then rewrites an indicator title with the
 * value in parentheses, so title updates always pass through the main-thread handler rather than
 * the fragment.
 */
package com.valravik.zbzwlapp.activity.myneeds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.cargo.SendCargo;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.fragment.CargoNeedsFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源信息
 */
public class CargoNeedsTabActivity extends AbstractTitleActivity {
    private ViewPageIndicator mydemand_viewPageIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Public static flag that onCreate resets to false each time this activity is created.
     */
    public static boolean CARGONEEDSTABACTIVITY_EXE = false;
    private Button btn_add_cargo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargo_needs_tab);
        mydemand_viewPageIndicator = (ViewPageIndicator) findViewById(R.id.cargo_needs_tab_viewPageIndicator);
        setTitle("货源信息");

        // Labels handed to the indicator; their order matches the adapter positions, so index 0 is
        // the unordered tab and index 1 the ordered tab.
        List<String> titles = new ArrayList<String>();
        titles.add("未下单");
        titles.add("已下单");
        CARGONEEDSTABACTIVITY_EXE = false;
        mViewPager = (ViewPager) findViewById(R.id.cargo_needs_tab_id_pager);
        btn_add_cargo = (Button) findViewById(R.id.btn_add_cargo);
        mydemand_viewPageIndicator.setInit(titles, mViewPager);

        mAdapter = new CargoNeedsTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        btn_add_cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("进入发货界面");
                Intent intent = new Intent(CargoNeedsTabActivity.this, SendCargo.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * no-arg Handler binds to the main Looper and handleMessage runs on the UI thread. A message
     * carries the tab in what and the page string in obj; for example, what 0 with obj "5" sets
     * the title "未下单(5)".
     */
    private Handler mTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.what;

            TLog.e(position+"-------");
            // A Message with a null obj would throw NullPointerException here, so senders must
            // always set obj.
            String page = msg.obj.toString();
            if(position==0){
                mydemand_viewPageIndicator.updateTitleByPosition(1, "未下单"+"(" +page+")");
            }else{
                mydemand_viewPageIndicator.updateTitleByPosition(2, "已下单"+"(" +page+")");
            }
        }
    };

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
     * when a position has no fragment yet, so each listener is attached once per fragment
     * instance.
     */
    private class CargoNeedsTabAdapter extends FragmentPagerAdapter {
        public final String[] TITLES = {"未下单", "已下单"};

        public CargoNeedsTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;
            if (position == 0) {
                // 类型 01 已下单，02 未下单
                fragment = new CargoNeedsFragment("02");
                CargoNeedsFragment cf = (CargoNeedsFragment) fragment;
                // The unordered tab reports through the in-complete listener and tags its messages
                // with what 0, which selects the first branch in mTitleHandler.
                cf.setOnCargoNeedInCompleteListener(new CargoNeedsFragment.OnCargoNeedInCompleteListener() {
                    @Override
                    public void onCargoInComplete(String page) {
                        TLog.e("----page----"+page);
                        // Message.obtain reuses a pooled Message instead of allocating one for
                        // every update.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = page;
                        mTitleHandler.sendMessage(msg);
                    }
                });
            } else if (position == 1) {
                fragment = new CargoNeedsFragment("01");
                CargoNeedsFragment cf = (CargoNeedsFragment) fragment;
                // The ordered tab reports through the complete listener and tags its messages with
                // what 1, which takes the else branch in mTitleHandler.
                cf.setOnCargoNeedCompleteListener(new CargoNeedsFragment.OnCargoNeedCompleteListener() {
                    @Override
                    public void onCargoComplete(String page) {
                        TLog.e("----page----"+page);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = page;
                        mTitleHandler.sendMessage(msg);
                    }
                });
            } else {
                fragment =new CargoNeedsFragment("02");
                CargoNeedsFragment cf = (CargoNeedsFragment) fragment;
                cf.setOnCargoNeedInCompleteListener(new CargoNeedsFragment.OnCargoNeedInCompleteListener() {
                    @Override
                    public void onCargoInComplete(String page) {

                        mydemand_viewPageIndicator.updateTitleByPosition(0, "未下单"+"(" +page+")");
                    }
                });
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The tab count comes from TITLES, so adding a tab means extending this array and the
            // position branches in getItem together.
            return TITLES.length;
        }
    }
}
