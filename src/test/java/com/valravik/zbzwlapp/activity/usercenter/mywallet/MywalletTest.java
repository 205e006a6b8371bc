package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet shows the balance and the deposit records the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MywalletTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void balanceAndDepositRecordsComeFromTheServer() {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		Mywallet wallet = Robolectric.buildActivity(Mywallet.class).setup().get();
		assertTrue(StandIn.idleUntil(() -> text(wallet, R.id.txt_balance).equals("180.0元"), 5000));
		assertEquals(View.GONE, wallet.findViewById(R.id.rl_should_get).getVisibility());
		wallet.findViewById(R.id.balance).performClick();
		Intent records = shadowOf(wallet).getNextStartedActivity();
		EarnestMoney money = Robolectric.buildActivity(EarnestMoney.class, records).setup().get();
		ListView list = (ListView) money.findViewById(R.id.business_record);
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 3 + 2
				&& text(money, R.id.txt_bmoney).equals("¥500.0"), 5000));
		// The newest record first, labelled by its state.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("T20260103001", ((TextView) row.findViewById(R.id.txt_tradeSn)).getText().toString());
		assertEquals("运费转出", ((TextView) row.findViewById(R.id.txt_tradeTypeCode)).getText().toString());
		assertEquals("成功", ((TextView) row.findViewById(R.id.txt_tradeStateCode)).getText().toString());
	}
}
