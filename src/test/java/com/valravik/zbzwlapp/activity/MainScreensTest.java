/*
 * Drives the shipper (HzMainActivity) and carrier (CzMainActivity) main screens under Robolectric
 * and checks which fragment fills R.id.main_content after each step. Each test builds its main
 * activity fresh. The second and third tests call StandIn.server() before any login. The guest
 * test logs in through the popup and then logs out through AppContext. The carrier test logs out
 * through a separate settings screen and expects the main screen to fall back to the no-orders
 * fragment.
 */
package com.valravik.zbzwlapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.activity.usercenter.systemset.SystemSetMain;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.Hz_HomePageFragment;
import com.valravik.zbzwlapp.fragment.No_OrdersFragment;
import com.valravik.zbzwlapp.fragment.OrdersFragment;
import com.valravik.zbzwlapp.fragment.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two main screens: their tabs, the unread count, a guest's popup login and the logged-out state after logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	/**
	 * A tab click only queues its fragment transaction, so executePendingTransactions runs it
	 * first. Without this, findFragmentById can still return the previous tab's fragment.
	 */
	private static Object shown(BaseMainActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void aGuestLandsOnTheCargoOwnersHomeAndSeesTheLoginEntryForOrders() {
		HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class).setup().get();
		assertTrue(shown(main) instanceof Hz_HomePageFragment);
		assertTrue(Hz_HomePageFragment.HZ_HOMEPAGEFRAGMENT_EXE);
		main.findViewById(R.id.btn_send_cargo).performClick();
		// getShortClassName may keep a package prefix. The regex strips everything up to the last
		// dot, so only the simple name SendCargo is compared.
		assertEquals("SendCargo", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName()
				.replaceAll(".*\\.", ""));
		main.findViewById(R.id.tab_orders).performClick();
		assertTrue(shown(main) instanceof No_OrdersFragment);
		main.sendBroadcast(new Intent("unread").putExtra("unread", "3"));
		// The condition never holds, so this waits out the full 200 ms. That gives the unread
		// broadcast's receiver time to update tv_message before the label is read.
		StandIn.idleUntil(() -> false, 200);
		assertEquals("消息(3)", ((TextView) main.findViewById(R.id.tv_message)).getText().toString());
	}

	@Test
	public void aGuestLogsInThroughThePopupFromTheMessageEntry() {
		StandIn.server();
		HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class, new Intent().putExtra("page", 0)).setup().get();
		main.findViewById(R.id.tv_message).performClick();
		// For a guest, the message entry opens a popup window rather than an activity. The login
		// fields are therefore found in the application's latest popup content view.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.et_login_username)).setText("13800000002");
		((EditText) popup.findViewById(R.id.et_login_password)).setText("abc123");
		popup.findViewById(R.id.btn_login_submit).performClick();
		// Login completes asynchronously. Success is observed as the orders tab switching to
		// OrdersFragment within 5 s.
		assertTrue(StandIn.idleUntil(() -> shown(main) instanceof OrdersFragment, 5000));
		assertTrue(AppContext.isUserLogin());
		// Login state is held in AppContext, so logging out here keeps this user's session from
		// reaching later tests.
		AppContext.getInstance().Logout();
	}

	@Test
	public void aTruckOwnerSeesHisOrdersUntilHeLogsOut() {
		StandIn.server();
		// LoginActivityTest.logIn returns an intent, which is reused with the page extra to start
		// the carrier screen.
		Intent login = LoginActivityTest.logIn("13800000001", "abc123");
		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class, login.putExtra("page", 0)).setup().get();
		assertTrue(shown(main) instanceof OrdersFragment);
		// The carrier screen hides the home tab, so OrdersFragment is what a logged-in carrier
		// first sees.
		assertEquals(View.GONE, main.findViewById(R.id.tab_home).getVisibility());
		main.findViewById(R.id.tab_user).performClick();
		assertTrue(shown(main) instanceof UserCenterFragment);
		// Switching back to tab 0 means the logout below can be checked by what that tab then
		// shows.
		main.setTabSelection(0);

		// Logout is triggered from a separate SystemSetMain activity. The main screen has to
		// notice it by itself, which the fragment check after the 200 ms wait observes.
		SystemSetMain settings = Robolectric.buildActivity(SystemSetMain.class).setup().get();
		settings.findViewById(R.id.btn_account_cancel).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_sure).performClick();
		StandIn.idleUntil(() -> false, 200);
		assertTrue(shown(main) instanceof No_OrdersFragment);
	}
}
