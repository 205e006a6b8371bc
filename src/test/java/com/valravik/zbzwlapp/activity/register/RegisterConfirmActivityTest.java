/*
 * Takes a new account through RegisterConfirmActivity and RegisterInfoActivity, reading the image
 * captcha and the SMS code from StandIn.store() rather than from the screen. It then checks the
 * stored user and signs in with the new password through LoginActivityTest.logIn. lastCaptcha and
 * next are static package-level helpers.
 */
package com.valravik.zbzwlapp.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Register a cargo owner: image captcha, SMS code, password; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterConfirmActivityTest {

	/**
	 * Returns the code of the newest captcha row; with no rows, get(-1) throws.
	 */
	static String lastCaptcha() {
		List<Map<String, Object>> drawn = StandIn.store().rows("captchas");
		return (String) drawn.get(drawn.size() - 1).get("code");
	}

	/**
	 * Polls for 5 s, taking each started intent off the app's queue and keeping the first whose
	 * class name ends with screen; intents that don't match are consumed and lost. The one-element
	 * array lets the lambda hand the intent out.
	 */
	static Intent next(Application app, String screen) {
		final Intent[] started = new Intent[1];
		assertTrue(StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith(screen), 5000));
		return started[0];
	}

	@Test
	public void aNewCargoOwnerRegistersAndCanLogIn() {
		// Counting captchas first lets the wait below catch the one drawn when the screen opens,
		// so lastCaptcha reads this screen's code.
		int drawn = StandIn.store().rows("captchas").size();
		Application app = RuntimeEnvironment.getApplication();
		RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class).setup().get();
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("captchas").size() > drawn, 5000));
		((EditText) confirm.findViewById(R.id.et_reg_mobile)).setText("13900000009");
		((EditText) confirm.findViewById(R.id.et_register_captcha)).setText(lastCaptcha());
		confirm.findViewById(R.id.btn_reg_next).performClick();
		Intent info = next(app, "RegisterInfoActivity");
		RegisterInfoActivity register = Robolectric.buildActivity(RegisterInfoActivity.class, info).setup().get();
		assertNotNull(StandIn.store().smsCode("13900000009"));
		((EditText) register.findViewById(R.id.et_reg_captcha)).setText(StandIn.store().smsCode("13900000009"));
		((EditText) register.findViewById(R.id.et_reg_password)).setText("pass123");
		register.findViewById(R.id.btn_reg_submit).performClick();
		// HzMainActivity's name ends with MainActivity, so next matches it.
		assertEquals(HzMainActivity.class.getName(), next(app, "MainActivity").getComponent().getClassName());
		assertEquals("02", StandIn.store().first("users", "mobileNum", "13900000009").get("registerTypeCode"));
		assertEquals(HzMainActivity.class.getName(),
				LoginActivityTest.logIn("13900000009", "pass123").getComponent().getClassName());
	}
}
