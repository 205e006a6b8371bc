/*
 * Shows the logged-in user's published lines in a ViewPager whose pages come from
 * TruckMyDemandTabAdapter. onCreate reads the login user from AppContext and records its register
 * type code. It gives the page indicator one title, then hides the indicator, so only the pager
 * content is visible.
 */
package com.valravik.zbzwlapp.activity.truck;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.TruckMyDemandTabAdapter;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TruckMyDemand extends AbstractTitleActivity {
	private ViewPageIndicator mydemand_viewPageIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	private String registTypeCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truck_my_demand);
		mydemand_viewPageIndicator = (ViewPageIndicator) findViewById(R.id.mydemand_viewPageIndicator);
		UserVo uv = AppContext.getInstance().getLoginUser();
		// A logged-in user must already be available from AppContext, because uv is used without a
		// check.
		registTypeCode = uv.getRegisterTypeCode();
		setTitle("专线信息");
		List<String> titles = new ArrayList<String>();
		titles.add("已发布专线");
		mViewPager = (ViewPager) findViewById(R.id.mydemand_id_pager);
		// The indicator is bound to the pager before it is hidden. The single title here does not
		// set the page count, which comes only from the adapter.
		mydemand_viewPageIndicator.setInit(titles, mViewPager);
		mydemand_viewPageIndicator.setVisibility(View.GONE);
		// The adapter receives only the fragment manager, so the titles list plays no part in
		// which pages appear.
		mAdapter = new TruckMyDemandTabAdapter(this.getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

	}
}
