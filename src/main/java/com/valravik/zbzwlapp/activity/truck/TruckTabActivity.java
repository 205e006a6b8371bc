/*
 * Hosts the publish-line screen: a ViewPager whose pages come from TruckTabAdapter, with its page
 * indicator hidden.
 */
package com.valravik.zbzwlapp.activity.truck;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.TruckTabAdapter;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

public class TruckTabActivity extends AbstractTitleActivity {
	private ViewPageIndicator front_truck_viewPageIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_truck_main);
		front_truck_viewPageIndicator = (ViewPageIndicator) findViewById(R.id.front_truck_viewPageIndicator);
		setTitle("发布专线");
		mViewPager = (ViewPager) findViewById(R.id.front_truck_id_pager);
		// The indicator is never given titles or the pager here; it is only hidden.
		front_truck_viewPageIndicator.setVisibility(View.GONE);
		mAdapter = new TruckTabAdapter(this.getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

}
