/*
 * Supplies a home fragment, so the base activity keeps the home tab and opens on it by default.
 */
package com.valravik.zbzwlapp.activity;

import android.support.v4.app.Fragment;

import com.valravik.zbzwlapp.fragment.Hz_HomePageFragment;

/**
 * 货主(及未登录用户)的主界面：订单 / 首页(发货) / 我的
 */
public class HzMainActivity extends BaseMainActivity {

	@Override
	protected Fragment createHomeFragment() {
		return new Hz_HomePageFragment();
	}
}
