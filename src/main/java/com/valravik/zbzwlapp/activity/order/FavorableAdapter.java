/*
 * Pages coupons across two tabs, usable and unusable, creating one fragment per position for the
 * pager.
 */
package com.valravik.zbzwlapp.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FavorableAdapter extends FragmentPagerAdapter {
	/**
	 * The page count is taken from this array, so its length fixes how many positions getItem is
	 * asked for.
	 */
	public static final String[] TITLES = new String[] { "可用", "不可用"};
	public FavorableAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		if (i == 0) {
			fragment = new InUseFavorableFragment();
		} else if (i == 1) {
			fragment = new UnUseFavorableFragment();
		} else if (i == 2) {
			fragment = new InUseFavorableFragment();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

}
