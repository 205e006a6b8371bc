/*
 * Sets up the common-information screen with the title "常用信息". onCreate hides the page indicator
 * and attaches a CZ_CommonPersonTabAdapter, built on the support fragment manager, to the
 * ViewPager. The adapter supplies the pages.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.CZ_CommonPersonTabAdapter;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

/**
 * Function: 常用信息维护
 */
public class CZ_CommonPersonInfoTabActivity extends AbstractTitleActivity {

	// 分页
	private ViewPageIndicator truck_viewPageIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is added, so it comes ahead of
		// super.onCreate and setContentView; the title comes from AbstractTitleActivity's setTitle
		// instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_truck_main);
		truck_viewPageIndicator = (ViewPageIndicator) findViewById(R.id.truck_viewPageIndicator);
		setTitle("常用信息");
		mViewPager = (ViewPager) findViewById(R.id.id_truck_pager);
		// The indicator is looked up but hidden, so no tab strip shows above the pager.
		truck_viewPageIndicator.setVisibility(View.GONE);
		mAdapter = new CZ_CommonPersonTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

}
