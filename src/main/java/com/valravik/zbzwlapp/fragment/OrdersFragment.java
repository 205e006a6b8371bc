/*
 * Hosts a two-page pager of incomplete and complete orders with a tab indicator above it. The page
 * fragments are created in onActivityCreated and returned by the adapter, which also registers
 * this fragment as their count listener. The counts they report are written back into the tab
 * titles.
 */
package com.valravik.zbzwlapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends Fragment implements
		IncompleteFragment.OnInCompleteCountListener, CompleteFragment.OnCompleteCountListener {
	private ViewPager mViewPager;
	private Orders_TabAdapter mAdapter;
	/**
	 * Kept as fields so the adapter returns the same instances and can attach this fragment's
	 * listeners to them.
	 */
	private IncompleteFragment incompleteFragment;
	private CompleteFragment completeFragment;
	private ViewPageIndicator vp_order;
	private List<String> list_title = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取布局
		View orders_layout = inflater
				.inflate(R.layout.orders, container, false);
		return orders_layout;
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mViewPager = (ViewPager) getView().findViewById(R.id.orders_pager);
		incompleteFragment = new IncompleteFragment();
		completeFragment = new CompleteFragment();
		// The pages are held by this fragment's child FragmentManager.
		mAdapter = new Orders_TabAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		vp_order = (ViewPageIndicator) getView()
				.findViewById(R.id.vp_order);
		// Cleared first so that a repeated call does not append duplicate titles.
		list_title.clear();
		list_title.add("未完成");
		list_title.add("已完成");
		vp_order.setInit(list_title, mViewPager);
	};

	@Override
	public void getInCompleteCount(long inCompleteCount) {
		// Rewrites the tab title with the reported count; for example, a count of 5 gives 未完成(5)
		// at indicator position 1.
		vp_order.updateTitleByPosition(1, "未完成(" + inCompleteCount + ")");
	}

	@Override
	public void OnCompleteCountGet(long completeCount) {
		vp_order.updateTitleByPosition(2, "已完成(" + completeCount + ")");
	}

	public class Orders_TabAdapter extends FragmentStatePagerAdapter {
		public Orders_TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (incompleteFragment == null) {
					incompleteFragment = new IncompleteFragment();
				}
				fragment = incompleteFragment;
				incompleteFragment.setOnInCompleteCountListener(OrdersFragment.this);
			} else if (position == 1) {
				if (completeFragment == null) {
					completeFragment = new CompleteFragment();
				}
				fragment = completeFragment;
				completeFragment.setOnCompleteCountListener(OrdersFragment.this);
			} else {
				fragment =incompleteFragment;
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so it drops the pages and requests them again through getItem.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

}
