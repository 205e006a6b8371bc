/*
 * Hosts the three bottom tabs in one content frame and keeps them in step with login state and
 * unread counts. setTabSelection is the single path that swaps fragments; it skips the tab already
 * shown, so any caller that needs a rebuild sets currentTab to -1 first. The receiver is
 * registered in onCreate before the first selection and unregistered in onDestroy. Subclasses
 * decide through createHomeFragment whether the home tab exists.
 */
package com.valravik.zbzwlapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.No_OrdersFragment;
import com.valravik.zbzwlapp.fragment.OrdersFragment;
import com.valravik.zbzwlapp.fragment.UserCenterFragment;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.widget.PopLoginView;

import io.rong.imlib.RongIMClient;

/**
 * 主界面：底部页签 订单(0) / 首页(1，只有货主主界面有) / 我的(2)，另有"消息"入口(融云会话列表，未读数由广播 unread
 * 更新；未登录时先弹出登录窗口)。页签由 extra page 指定，缺省为首页(没有首页时为订单)；退出登录(广播 com.valravik.MainActivity)后回到未登录状态。
 */
public class BaseMainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * The three constants are indexes into tabs, in the order the array is built in onCreate.
	 */
	public static final int TAB_ORDERS = 0;
	public static final int TAB_HOME = 1;
	public static final int TAB_USER = 2;

	private TextView[] tabs;
	private TextView tv_message;
	/**
	 * -1 means no tab is shown, which lets the next setTabSelection rebuild even the same index.
	 */
	private int currentTab = -1;
	private int defaultTab = TAB_HOME;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("unread".equals(intent.getAction())) {
				showUnread(intent.getStringExtra("unread"));
			} else if ("message".equals(intent.getAction())) {
				// This broadcast carries no count, so the total is read from RongIMClient.
				showUnread(String.valueOf(RongIMClient.getInstance().getTotalUnreadCount()));
			} else {
				// 退出登录：订单页换成登录入口，"我的"刷新为未登录
				showUnread("0");
				// Only com.valravik.MainActivity reaches here. Rebuilding the current tab lets the
				// orders tab re-check login.
				int tab = currentTab;
				currentTab = -1;
				setTabSelection(tab);
			}
		}
	};

	/** 首页页签的内容；null 表示没有首页页签 */
	protected Fragment createHomeFragment() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabs);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_orders), (TextView) findViewById(R.id.tab_home),
				(TextView) findViewById(R.id.tab_user) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_message.setOnClickListener(this);
		IntentFilter filter = new IntentFilter("unread");
		filter.addAction("message");
		filter.addAction("com.valravik.MainActivity");
		registerReceiver(receiver, filter);
		// The fragment made here only tests for null and is thrown away; setTabSelection creates
		// its own.
		if (createHomeFragment() == null) {
			tabs[TAB_HOME].setVisibility(View.GONE);
			defaultTab = TAB_ORDERS;
		}
		// setTabSelection ignores a page outside 0–2 or naming a hidden tab.
		setTabSelection(getIntent().getIntExtra("page", defaultTab));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// This forces the tab to rebuild for the new intent, even when the page is unchanged.
		currentTab = -1;
		setTabSelection(intent.getIntExtra("page", defaultTab));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 切换到第index个页签(0 订单，1 首页，2 我的) */
	public void setTabSelection(int index) {
		// The range test comes first, so tabs[index] is never read out of bounds.
		if (index < TAB_ORDERS || index > TAB_USER || index == currentTab || tabs[index].getVisibility() != View.VISIBLE) {
			return;
		}
		currentTab = index;
		Fragment fragment;
		if (index == TAB_ORDERS) {
			// Login is checked on every selection, so the same tab can show either fragment.
			fragment = AppContext.isUserLogin() ? new OrdersFragment() : new No_OrdersFragment();
		} else if (index == TAB_HOME) {
			fragment = createHomeFragment();
		} else {
			fragment = new UserCenterFragment();
		}
		// commitAllowingStateLoss keeps a switch started by a broadcast from throwing after the
		// state is saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	private void showUnread(String unread) {
		// Null or "0" shows the plain label; "3" shows 消息(3).
		tv_message.setText("0".equals(unread) || unread == null ? "消息" : "消息(" + unread + ")");
	}

	@Override
	public void onClick(View v) {
		if (v == tv_message) {
			if (AppContext.isUserLogin()) {
				ChatHelper.reConnectList(this);
			} else {
				// 未登录时弹出登录窗口，登录后刷新当前页签
				PopLoginView popLogin = AppContext.getInstance().getmPopLoginView(this);
				popLogin.setOnLoginViewListener(new PopLoginView.OnLoginViewListener() {
					@Override
					public void onLoginCompleted() {
						int tab = currentTab;
						currentTab = -1;
						setTabSelection(tab);
					}
				});
				popLogin.alertLoginView(v);
			}
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				setTabSelection(i);
			}
		}
	}
}
