/*
 * Screen showing two tabs in a ViewPager, with their titles drawn by ViewPageIndicator. It takes
 * the "selectMode" extra, default false; when the extra is true the tab strip is hidden. The same
 * flag is handed to HZ_CommonPersonTabAdapter, which supplies the pages through the support
 * fragment manager.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.HZ_CommonPersonTabAdapter;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用货主信息
 * 
 *
 */
public class HZ_CommonPersonInfoTabActivity extends AbstractTitleActivity {
	private ViewPageIndicator viewPageIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hz_cargo_main);

		viewPageIndicator = (ViewPageIndicator) findViewById(R.id.viewPageIndicator);
		setTitle("常用信息");
		// The titles are bound to the pager in the same order as the tabs are listed here.
		List<String> titles = new ArrayList<String>() ;
		titles.add("联系人");
		titles.add("货源信息");
		mViewPager =(ViewPager) findViewById(R.id.id_pager);
		viewPageIndicator.setInit(titles, mViewPager);

		// 选择模式下隐藏标签栏
		boolean selectMode = getIntent().getBooleanExtra("selectMode", false);
		// In select mode the indicator is set to GONE, so the user cannot switch tabs through the
		// strip.
		if(selectMode){
			viewPageIndicator.setVisibility(ViewPageIndicator.GONE);
		}
		// selectMode is also passed to the adapter, so the pages themselves can act on it.
		mAdapter=new HZ_CommonPersonTabAdapter(getSupportFragmentManager(),selectMode);
		
		mViewPager.setAdapter(mAdapter);
	}
}
