/*
 * Supplies a ViewPager with exactly one page, a SendTrafficlineFragment. getItem ignores the
 * requested position and builds a new fragment whenever FragmentPagerAdapter asks for one.
 */
package com.valravik.zbzwlapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravik.zbzwlapp.fragment.SendTrafficlineFragment;

public class TruckTabAdapter extends FragmentPagerAdapter {

	public TruckTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {

		return 1;
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = new SendTrafficlineFragment();
		return fragment;
	}

}
