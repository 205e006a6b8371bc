package com.valravik.zbzwlapp.fragment;

import android.support.v4.app.Fragment;

/**
 * 货主首页；发货页由此进入时置位，发货成功后返回首页
 */
public class Hz_HomePageFragment extends Fragment {
	public static boolean HZ_HOMEPAGEFRAGMENT_EXE = false;
}
