/*
 * Builds the search screen's tabs from the login state. A logged-in user with register type "02"
 * gets a single line-search page, any other logged-in user gets a single cargo-search page, and a
 * guest gets both. onCreate fills titles and isHZFlag before attaching the adapter, and TabAdapter
 * reads both. The indicator is hidden whenever only one tab exists.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.CargoSearchFragment;
import com.valravik.zbzwlapp.fragment.TrafficLineSearchFragment;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ResourceTabActivity extends AbstractTitleActivity {
	private static final int STATUS_NO_LOGIN = 0;
	private static final int STATUS_HZ = 1;
	private static final int STATUS_CZ = 2;
	private ViewPager mViewPager;
	private ViewPageIndicator vp_order;
	private FragmentPagerAdapter mAdapter;
	private List<String> titles = new ArrayList<String>();
	private int isHZFlag = STATUS_NO_LOGIN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_search_main);
		setTitle("查询");
		vp_order = (ViewPageIndicator) findViewById(R.id.vp_order);
		if (AppContext.isUserLogin()) {
			if (AppContext.getInstance().getLoginUser().getRegisterTypeCode().equals("02")) {
				titles.add("专线");
				vp_order.setVisibility(View.GONE);
				isHZFlag = STATUS_HZ;
			} else {
				titles.add("找货");
				vp_order.setVisibility(View.GONE);
				isHZFlag = STATUS_CZ;
			}
		} else {
			titles.add("专线");
			titles.add("找货");
		}
		
		mViewPager = (ViewPager) findViewById(R.id.id_pager);
		mAdapter = new TabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// The indicator is bound only after the pager has its adapter, so it sees the final tab
		// titles.
		vp_order.setInit(titles, mViewPager);
	}

	private class TabAdapter extends FragmentPagerAdapter {
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {

			// For a logged-in user getCount is 1, so the position is ignored. For a guest,
			// positions 0 and 1 give line search and cargo search, matching the order of the
			// titles. getCount keeps positions within that range, so the null default is not
			// reached.
			Fragment fragment = null;
			if (isHZFlag == STATUS_HZ) {
				fragment = new TrafficLineSearchFragment();
			} else if (isHZFlag == STATUS_CZ) {
				fragment = new CargoSearchFragment();
			} else if (arg0 == 0) {
				fragment = new TrafficLineSearchFragment();
			} else if (arg0 == 1) {
				fragment = new CargoSearchFragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.size();
		}

	}
}
