package com.valravik.zbzwlapp.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.Arrays;

/**
 * 使用优惠券: the usable and unusable coupons; a tap on a usable one hands it back as "cvo".
 */
public class UseFavorableActivity extends AbstractTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		useOtherTitle("使用优惠券");
		ViewPager pager = (ViewPager) findViewById(R.id.orders_pager);
		pager.setAdapter(new FavorableAdapter(getSupportFragmentManager()));
		((ViewPageIndicator) findViewById(R.id.iscomplete)).setInit(Arrays.asList(FavorableAdapter.TITLES), pager);
	}
}
