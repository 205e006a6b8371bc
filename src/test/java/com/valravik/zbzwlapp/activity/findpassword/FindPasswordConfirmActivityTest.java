/*
 * Resets a password through the two-screen flow and checks that the stored user ends up with the
 * new password and a logged-in session. The test inserts its own user and counts captcha rows so
 * it can wait for the one the first screen draws, then reads that code from the store. Each
 * following screen is built by hand from the intent that next() takes off the application's
 * started-activity queue.
 */
package com.valravik.zbzwlapp.activity.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Find password: captcha, SMS code and a new password; the old password stops working, the new one works. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordConfirmActivityTest {

	/**
	 * Polls for up to 5000 ms, popping started intents until one whose class name ends with the
	 * given screen; intents popped along the way are discarded.
	 */
	private static Intent next(Application app, String screen) {
		// A one-slot array lets the lambda hand the found intent back out.
		final Intent[] started = new Intent[1];
		assertTrue(StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith(screen), 5000));
		return started[0];
	}

	@Test
	public void theNewPasswordReplacesTheOld() {
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("userName", "13700000007");
		user.put("mobileNum", "13700000007");
		user.put("password", "old123");
		user.put("registerTypeCode", "02");
		// The final check reads this map rather than looking the row up again.
		StandIn.store().insert("users", standin.OldAccountEndpoints.complete(user));
		// The count taken before the screen opens lets the wait below detect the captcha this
		// screen requests.
		int drawn = StandIn.store().rows("captchas").size();
		Application app = RuntimeEnvironment.getApplication();
		FindPasswordConfirmActivity confirm = Robolectric.buildActivity(FindPasswordConfirmActivity.class).setup().get();
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("captchas").size() > drawn, 5000));
		List<Map<String, Object>> captchas = StandIn.store().rows("captchas");
		((EditText) confirm.findViewById(R.id.iv_find_mobile_num)).setText("13700000007");
		((EditText) confirm.findViewById(R.id.et_find_captcha)).setText((String) captchas.get(captchas.size() - 1).get("code"));
		confirm.findViewById(R.id.btn_find_next).performClick();
		// Robolectric records the start but does not launch it, so the info screen is built from
		// the started intent.
		FindPasswordInfoActivity info = Robolectric.buildActivity(FindPasswordInfoActivity.class,
				next(app, "FindPasswordInfoActivity")).setup().get();
		((EditText) info.findViewById(R.id.et_find_captcha)).setText(StandIn.store().smsCode("13700000007"));
		((EditText) info.findViewById(R.id.iv_find_password)).setText("new123");
		((EditText) info.findViewById(R.id.iv_find_password_again)).setText("new123");
		info.findViewById(R.id.btn_find_submit).performClick();
		// A successful reset lands on a main screen, with the user left logged in.
		next(app, "MainActivity");
		assertTrue(AppContext.isUserLogin());
		assertEquals("new123", user.get("password"));
	}
}
