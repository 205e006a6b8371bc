/*
 * Shows one order in two pager tabs: details and tracking/changes. onCreate reads the serialized
 * OrderVo from the intent and hands the same argument Bundle to both fragments. It then gives the
 * presenter an adapter that serves those two fragment fields by position, and the matching tab
 * titles.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.OrderDetailActivityPresenter;
import com.valravik.zbzwlapp.ui.fragment.OrderD1Fragment;
import com.valravik.zbzwlapp.ui.fragment.OrderD2Fragment;
import com.valravik.zbzwlapp.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends ActivityPresenter<OrderDetailActivityPresenter> {
	private OrderD1Fragment d1Fragment;
	private OrderD2Fragment d2Fragment;

	@Override
	protected Class<OrderDetailActivityPresenter> getDelegateClass() {
		return OrderDetailActivityPresenter.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The "key_order" key matches OrderRemarkActivity.KEY_ORDER, which that screen uses when
		// it opens this one.
		OrderVo orderVo = (OrderVo) getIntent().getSerializableExtra("key_order");

		Bundle b = new Bundle();
		b.putSerializable("key_order", orderVo);

		d1Fragment = new OrderD1Fragment();
		d1Fragment.setArguments(b);

		d2Fragment = new OrderD2Fragment();
		d2Fragment.setArguments(b);

		// A missing order only shows a toast; the fragments are still built and get a null order
		// in their arguments.
		if (orderVo == null) {
			ToastManager.showToast(this, "订单异常");
		}

		OrderTabAdapter tabAdapter = new OrderTabAdapter(getSupportFragmentManager());
		viewDelegate.setAdapter(tabAdapter);

		List<String> list = new ArrayList<>();
		list.add("订单详情");
		list.add("订单跟踪&变动");
		// Title order must match getItem: index 0 is the details fragment, index 1 the tracking
		// fragment.
		viewDelegate.setTitles(list);
	}

	@Override
	protected String bindActivityTitle() {
		return "订单详情";
	}

	private class OrderTabAdapter extends FragmentStatePagerAdapter {

		public OrderTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so pages are recreated rather than kept.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 returns the second fragment; with a count of 2 that is
			// only position 1.
			return position == 0 ? d1Fragment : d2Fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
