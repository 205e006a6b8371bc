/*
 * Supplies a ViewPager with one page, a PublishedTrafficlineSourceFragment, whose count comes from
 * the single entry of TITLES.
 */
package com.valravik.zbzwlapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravik.zbzwlapp.fragment.PublishedTrafficlineSourceFragment;

public class TruckMyDemandTabAdapter extends FragmentPagerAdapter {

	public TruckMyDemandTabAdapter(FragmentManager fm) {
		super(fm);
	}

	public static final String[] TITLES = { "已发布专线"};


	@Override
	public int getCount() {

		return TITLES.length;
	}

	@Override
	public Fragment getItem(int arg0) {
		// The position is ignored. FragmentPagerAdapter calls getItem only when no fragment exists
		// yet for that position.
		Fragment fragment = new PublishedTrafficlineSourceFragment();
		return fragment;
	}


}
