/*
 * Robolectric tests for Mywallet and the screens it opens: EarnestMoney, Integral, Coupon with
 * AddCoupon, and UnPaidPriceActivity. Each online test logs in, builds Mywallet, clicks an entry
 * and builds the next screen from the intent Mywallet started, then polls with StandIn.idleUntil
 * until server data reaches the views. Record lists hold two entries besides their records, so one
 * record gives a count of 3. The offline test cuts the network and checks each list's header and
 * footer.
 */
package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.activity.order.UnPaidPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The wallet shows the balance, deposit records, points, coupons and unsettled freight the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MywalletTest {

	private static String text(android.app.Activity a, int id) {
		// Reads the text anew on each call, so the idleUntil lambdas below see updates.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void balanceAndDepositRecordsComeFromTheServer() {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		Mywallet wallet = Robolectric.buildActivity(Mywallet.class).setup().get();
		// The balance comes from data this test does not seed and is shown with a unit suffix.
		assertTrue(StandIn.idleUntil(() -> text(wallet, R.id.txt_balance).equals("180.0元"), 5000));
		// For this account the unsettled-freight row stays hidden; the third test shows it for a
		// carrier with an order.
		assertEquals(View.GONE, wallet.findViewById(R.id.rl_should_get).getVisibility());
		wallet.findViewById(R.id.balance).performClick();
		Intent records = shadowOf(wallet).getNextStartedActivity();
		// Built from the wallet's own intent, so any extras Mywallet put on it reach EarnestMoney.
		EarnestMoney money = Robolectric.buildActivity(EarnestMoney.class, records).setup().get();
		ListView list = (ListView) money.findViewById(R.id.business_record);
		// Three records plus two gives 5; the deposit amount must have loaded as well.
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 3 + 2
				&& text(money, R.id.txt_bmoney).equals("¥500.0"), 5000));
		// The newest record first, labelled by its state.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("T20260103001", ((TextView) row.findViewById(R.id.txt_tradeSn)).getText().toString());
		assertEquals("运费转出", ((TextView) row.findViewById(R.id.txt_tradeTypeCode)).getText().toString());
		assertEquals("成功", ((TextView) row.findViewById(R.id.txt_tradeStateCode)).getText().toString());
	}

	@Test
	public void pointsAndCouponsComeFromTheServerAndACouponIsAddedByItsCode() {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		Mywallet wallet = Robolectric.buildActivity(Mywallet.class).setup().get();
		// Waiting on the coupon count also lets the wallet finish its load before the points entry
		// is clicked.
		assertTrue(StandIn.idleUntil(() -> text(wallet, R.id.txt_coupon).equals("0张"), 5000));
		wallet.findViewById(R.id.integral).performClick();
		Integral points = Robolectric.buildActivity(Integral.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		ListView changes = (ListView) points.findViewById(R.id.integral_record);
		assertTrue(StandIn.idleUntil(() -> changes.getAdapter().getCount() == 1 + 2
				&& text(points, R.id.txt_integral).equals("500"), 5000));
		assertEquals("注册赠送积分", ((TextView) changes.getAdapter().getView(1, null, changes)
				.findViewById(R.id.txt_cause)).getText().toString());

		wallet.findViewById(R.id.coupon).performClick();
		// Kept as a controller so Coupon can be paused and resumed after AddCoupon closes.
		ActivityController<Coupon> screen = Robolectric.buildActivity(Coupon.class, shadowOf(wallet).getNextStartedActivity()).setup();
		screen.get().findViewById(R.id.addCoupon).performClick();
		AddCoupon add = Robolectric.buildActivity(AddCoupon.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.coupon_num)).setText("YH20261002");
		add.findViewById(R.id.tv_right_action).performClick();
		// AddCoupon finishing is taken as the sign the code was accepted.
		assertTrue(StandIn.idleUntil(add::isFinishing, 5000));
		// The test relies on Coupon reloading its list when resumed.
		screen.pause().resume();
		ListView coupons = (ListView) screen.get().findViewById(R.id.coupon_record);
		assertTrue(StandIn.idleUntil(() -> coupons.getAdapter().getCount() == 1 + 2, 5000));
		assertEquals("专线体验券", ((TextView) coupons.getAdapter().getView(1, null, coupons)
				.findViewById(R.id.txt_couName)).getText().toString());
	}

	@Test
	public void aTruckOwnerSeesTheFreightNotYetSettled() {
		StandIn.server();
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("carrierId", "u-cz-1");
		order.put("orderStateCode", "030");
		order.put("freightPrice", 850.0);
		// The only seeded input: one order for carrier u-cz-1 with freight 850.0.
		StandIn.store().insert("orders", order);
		LoginActivityTest.logIn("13800000001", "abc123");
		Mywallet wallet = Robolectric.buildActivity(Mywallet.class).setup().get();
		// The wallet shows the bare amount here, while the unpaid screen adds a suffix.
		assertTrue(StandIn.idleUntil(() -> text(wallet, R.id.tv_account).equals("850.0"), 5000));
		wallet.findViewById(R.id.rl_should_get).performClick();
		UnPaidPriceActivity unpaid = Robolectric.buildActivity(UnPaidPriceActivity.class,
				shadowOf(wallet).getNextStartedActivity()).setup().get();
		assertEquals("850.0元", text(unpaid, R.id.tv_unpaid));
	}

	/** Offline, each record list closes its header after the first pull and its footer after a pull-up. */
	@Test
	public void offlineTheRecordListsStopTheirHeaderAndFooter() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// Parallel arrays: index i pairs a screen class with its list's id.
		int[] lists = {R.id.integral_record, R.id.coupon_record, R.id.business_record};
		Class<?>[] screens = {Integral.class, Coupon.class, EarnestMoney.class};
		for (int i = 0; i < lists.length; i++) {
			// asSubclass lets the Class<?> be passed to buildActivity, failing if a class is not
			// an Activity.
			ListView list = (ListView) Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class)).setup().get().findViewById(lists[i]);
			View header = list.getAdapter().getView(0, null, list);
			assertTrue(StandIn.idleUntil(() -> header.getVisibility() != View.VISIBLE, 5000));
			// The last adapter entry is the footer, a TextView.
			TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			footer.performClick();
			// The click sets the loading text at once, before any reply.
			assertEquals("正在加载...", footer.getText().toString());
			// The screen's simple name is the failure message, naming the list whose footer did
			// not return to its idle text.
			assertTrue(screens[i].getSimpleName(), StandIn.idleUntil(() -> footer.getText().toString().equals("查看更多"), 5000));
		}
	}
}
