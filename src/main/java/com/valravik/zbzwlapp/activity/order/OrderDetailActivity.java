/*
 * Shows one order's details in a ViewPager whose tabs come from the intent. The "id" extra is the
 * order id and the "orderStatus" extra is the status. Status "060" gives a single details tab and
 * hides the indicator; any other status adds tracking and change tabs. The inner adapter reads the
 * activity's titles list and hasComplete flag, so both are set before the adapter is attached. A
 * detail fragment calls setRightAction to show a title-bar cancel action. Clicking it opens
 * OrderCancelActivity for a result, and a successful result hides that action and the fragment's
 * bottom bar.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.fragment.OrderTranslateInfoFragment;
import com.valravik.zbzwlapp.fragment.OrderUpdateFragment;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 * 
 */
public class OrderDetailActivity extends AbstractTitleActivity {
	/* 页面切换 */
	private ViewPageIndicator mIndicator;//页面标识
	private ViewPager mViewPager;//页面切换
	private FragmentPagerAdapter mAdapter;
	/*订单号*/
	private String orderId;
	//订单详情的fragment
	private OrderDetailInfoFragment orderDetailFragment;
	/**
	 * Tab labels; their count is the adapter's page count, so it also decides which positions
	 * getItem is asked for.
	 */
	private List<String> titles = new ArrayList<String>();
	//订单状态
	public String orderStatus;
	//是否到完结状态
	private boolean hasComplete = true;
	/**
	 * Request code sent with the cancel screen and checked again in onActivityResult.
	 */
	public static final int REQUEST_TO_CANCEL = 205;
	public static final String MORDER_CANCEL_ACTION = "com.morder.cancel.action";
	//订单详情
	public OrderVo mOrderVo = new OrderVo();
	//Fragment用来隐藏取消按钮
	private OrderDetailInfoFragment mClickFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		useOtherTitle("订单详情");
		orderId = getIntent().getStringExtra("id");
		mIndicator = (ViewPageIndicator) findViewById(R.id.iscomplete);
		mViewPager = (ViewPager) findViewById(R.id.orders_pager);
		
		// orderDetailFragment is still null at this point; the adapter creates its own detail
		// fragment in getItem.
		mAdapter = new OrderDetailTabAdapter(getSupportFragmentManager(), 
				orderId,orderDetailFragment);
		titles.add("订单详情");
		orderStatus = getIntent().getStringExtra("orderStatus");
		//未完结时显示跟踪和变动页
		if (!orderStatus.equals("060")) {
			titles.add("订单跟踪");
			titles.add("订单变动");
			hasComplete = false;
		}else {
			//已完结不显示标题栏
			mIndicator.setVisibility(View.GONE);
		}
		// Runs after the titles are final, so the indicator gets either one title or three.
		mIndicator.setInit(titles,mViewPager);
		
		//订单变动中显示红点
		String hasBarginCode = getIntent().getStringExtra("orderBarginCode");
		if (hasBarginCode != null && hasBarginCode.equals("01")) {
			// Index 2 is the third tab, the change tab.
			mIndicator.setBadgeViewToTarget(2);
		}
		// Attached last because getCount reads titles and getItem reads hasComplete, both set
		// above.
		mViewPager.setAdapter(mAdapter);
	}
	
	/**
	 *将FragMent传递过来 隐藏取消按钮
	 */
	public void setRightAction(OrderDetailInfoFragment fragment) {
		// Shows the cancel action in the title bar and keeps the fragment so its bottom bar can be
		// hidden after a cancel.
		setRightAction(R.drawable.order_rect_white,"取消");
		mClickFragment = fragment;
	}
	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		/*
		 * 如果是订单变动中不允许取消
		 */
		if (!mOrderVo.getHasBarginCode().equals("01")) {
			Intent intent = new Intent(OrderDetailActivity.this,OrderCancelActivity.class);
			intent.putExtra("orderId", orderId);
			startActivityForResult(intent, REQUEST_TO_CANCEL);
		}else {
			ToastManager.showToast(this, "订单变动中,请处理");
		}
	}
	
	/**
	 * 隐藏提醒数字
	 */
	public void setBadgeViewHide(){
		mIndicator.hideBadgeView();
	}
	
	/**
	 * viewpager的适配器
	 *
	 */
	private class OrderDetailTabAdapter extends FragmentPagerAdapter{
		private String orderId;
		private OrderDetailInfoFragment orderDetailFragment;
		
		public OrderDetailTabAdapter(FragmentManager fm,String orderId
				,OrderDetailInfoFragment orderDetailFragment) {
			super(fm);
			this.orderDetailFragment = orderDetailFragment;
			this.orderId = orderId;
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position that no branch matches.
			Fragment fragment = null;
			if (hasComplete) {
				if (position == 0) {
					// FragmentPagerAdapter calls getItem only when the fragment for that position
					// is not already held by the FragmentManager.
					orderDetailFragment = new OrderDetailInfoFragment(orderId);
					fragment = orderDetailFragment;
				}
			}else {
				if (position == 0) {
					orderDetailFragment = new OrderDetailInfoFragment(orderId);
					fragment = orderDetailFragment;
				}else if (position == 1) {
					fragment = new OrderTranslateInfoFragment(orderId);//载入订单跟踪的fragment
				}else if (position == 2) {
					fragment = new OrderUpdateFragment(orderId);
				}
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.size();
		}
	}
	
	@Override
	protected int getActivityTitle() {
		// The screen title comes from useOtherTitle in onCreate instead.
		return 0;
	}

	/**
	 * 最后成功取消之后将取消按钮隐藏
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the result has extras, comes from REQUEST_TO_CANCEL, and carries success
		// true. If the "success" key is missing, getBoolean returns false and nothing changes.
		if (data != null) {
			Bundle  bundle = data.getExtras();
			if (bundle != null) {
				if (requestCode == REQUEST_TO_CANCEL) {
					boolean isSuccess = bundle.getBoolean("success");
					if (isSuccess) {
						/*
						 * 取消订单成功
						 */
						setRightActionVisible(false);
						// Hides both cancel entry points: the title-bar action above and the
						// fragment's bottom bar here.
						if (mClickFragment != null) {//fragment加载完成后不会为空
							if (mClickFragment.ll_bottom_bar != null) {
								mClickFragment.ll_bottom_bar.setVisibility(View.GONE);
							}
						}
						
					}
				}
			}
		}
		
	}
}
