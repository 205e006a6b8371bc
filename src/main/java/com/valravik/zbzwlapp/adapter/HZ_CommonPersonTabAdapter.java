/*
 * Supplies the fragments and titles for a two-page pager: contacts and cargo sources. In select
 * mode every page is a ContactsSourceFragment built in select mode. Otherwise page 1 is a
 * CargoSourceFragment and any other index gets a ContactsSourceFragment.
 */
package com.valravik.zbzwlapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravik.zbzwlapp.fragment.CargoSourceFragment;
import com.valravik.zbzwlapp.fragment.ContactsSourceFragment;

public class HZ_CommonPersonTabAdapter extends FragmentPagerAdapter {
	public static final String[] TITLES = new String[] { "联系人", "货源信息" };
	private boolean selectMode;

	public HZ_CommonPersonTabAdapter(FragmentManager fm,boolean selectMode) {
		super(fm);
		this.selectMode = selectMode;
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = null;
		// selectMode takes priority over the index, so both pages get a contacts fragment.
		if(selectMode){
			fragment = new ContactsSourceFragment(selectMode);
		}else {
			if (arg0 == 0) {
				fragment = new ContactsSourceFragment(selectMode);
			} else if (arg0 == 1) {
				fragment = new CargoSourceFragment();
			}else {
				fragment = new ContactsSourceFragment(selectMode);
			}
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the two titles. For example, position 3 gives 3 % 2 =
		// 1, which is "货源信息".
		return TITLES[position % TITLES.length];
	}

	@Override
	public int getCount() {
		// The page count is fixed at 2 by the length of TITLES.
		return TITLES.length;
	}
}
