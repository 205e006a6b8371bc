/*
 * Supplies a view pager with exactly one page, a ContactsSourceFragment that getItem creates anew
 * each time the pager asks for it.
 */
package com.valravik.zbzwlapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valravik.zbzwlapp.fragment.ContactsSourceFragment;

public class CZ_CommonPersonTabAdapter extends FragmentPagerAdapter {

	public CZ_CommonPersonTabAdapter(FragmentManager fm) {
		super(fm);
	}



	/**
	 * Every position, including any beyond the single page getCount reports, yields a new
	 * ContactsSourceFragment.
	 */
	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new ContactsSourceFragment();
			default:
				return new ContactsSourceFragment();
		}
	}

	@Override
	public int getCount() {
		return 1;
	}

}
