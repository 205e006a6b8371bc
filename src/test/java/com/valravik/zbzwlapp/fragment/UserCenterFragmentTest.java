/*
 * Opens the main activity on the user centre page, first logged out and then logged in, and checks
 * the header and where each entry leads. Started activities are read back one by one from
 * Robolectric's record, while the orders entry is checked as a fragment swap.
 */
package com.valravik.zbzwlapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.activity.usercenter.mywallet.Mywallet;
import com.valravik.zbzwlapp.activity.usercenter.myquote.QuoteCargo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user centre: logged out every entry leads to login; logged in it shows the user and opens his screens. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

	/**
	 * Returns the class name of the next recorded started activity. Each call consumes one record,
	 * and it throws a NullPointerException when no activity was started.
	 */
	private static String next(HzMainActivity main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedOutEveryEntryLeadsToLogin() {
		HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class, new Intent().putExtra("page", 2)).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.loginOrRegist).getVisibility());
		// The demand label changes with login: it reads 我的需求 here and 我的货源 once logged in.
		assertEquals("我的需求", ((TextView) main.findViewById(R.id.txt_mydemand)).getText().toString());
		// Wallet, quotes, orders and the login button must all start LoginActivity when no one is
		// logged in.
		for (int entry : new int[] {R.id.ll_myWallet, R.id.my_quote, R.id.my_orders, R.id.loginOrRegist}) {
			main.findViewById(entry).performClick();
			assertEquals(LoginActivity.class.getName(), next(main));
		}
	}

	@Test
	public void loggedInTheHeaderShowsTheUserAndTheEntriesOpenHisScreens() {
		StandIn.server();
		// The intent LoginActivityTest.logIn returns is reused to start the main screen, with the
		// page extra added.
		Intent login = LoginActivityTest.logIn("13800000002", "abc123");
		HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class, login.putExtra("page", 2)).setup().get();
		assertEquals("13800000002", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.loginOrRegist).getVisibility());
		assertEquals("我的货源", ((TextView) main.findViewById(R.id.txt_mydemand)).getText().toString());
		main.findViewById(R.id.ll_myWallet).performClick();
		assertEquals(Mywallet.class.getName(), next(main));
		main.findViewById(R.id.my_quote).performClick();
		assertEquals(QuoteCargo.class.getName(), next(main));
		main.findViewById(R.id.my_orders).performClick();
		// The orders entry puts a fragment into main_content; executePendingTransactions commits
		// that transaction so that findFragmentById sees it.
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof OrdersFragment);
	}
}
