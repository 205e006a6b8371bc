/*
 * Exercises the login screen against StandIn's server: role-based landing screens, the captcha
 * that appears after repeated failures, and a dead connection. logIn() is public and static so
 * other tests can log in the way a user does. The server is started before each test, and the
 * captcha checks count rows in the store's "captchas" table to detect each newly drawn code. The
 * connection test swaps the API URL template and restores it in a finally block.
 */
package com.valravik.zbzwlapp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.CzMainActivity;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ApiHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * Log in with phone and password (old generation): the server checks the DES-encrypted password and the captcha; a lost
 * connection ends the wait.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Runs before every test here, so each test starts after a fresh call to server().
	 */
	@Before
	public void server() {
		StandIn.server();
	}

	/** Logs the user in through the login screen, as a user would; returns the main screen the app goes to. */
	public static Intent logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login_submit).performClick();
		Application app = RuntimeEnvironment.getApplication();
		final Intent[] started = new Intent[1];
		// Waits up to 5000 ms for a started activity whose class name ends with "MainActivity";
		// other started intents are popped and dropped.
		assertTrue(StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith("MainActivity"), 5000));
		return started[0];
	}

	@Test
	public void eachRoleLandsOnItsMainScreenLoggedIn() {
		// Two logins in a row: 13800000002 reaches HzMainActivity with register type "02", and
		// 13800000001 reaches CzMainActivity.
		assertEquals(HzMainActivity.class.getName(), logIn("13800000002", "abc123").getComponent().getClassName());
		assertTrue(AppContext.isUserLogin());
		assertEquals("02", AppContext.getInstance().getLoginUser().getRegisterTypeCode());
		assertEquals(CzMainActivity.class.getName(), logIn("13800000001", "abc123").getComponent().getClassName());
	}

	@Test
	public void twoWrongPasswordsAskForTheServersCaptcha() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText("13800000002");
		((EditText) login.findViewById(R.id.et_login_password)).setText("wrong1");
		// Rows drawn before this point are ignored by the waits below.
		int captchas = StandIn.store().rows("captchas").size();
		for (int i = 0; i < 2; i++) {
			login.findViewById(R.id.btn_login_submit).performClick();
			// The condition never holds, so this always idles the full 600 ms, letting each wrong
			// attempt's reply arrive before the next click.
			StandIn.idleUntil(() -> false, 600);
		}
		// After two failed attempts the captcha row is shown.
		assertEquals(View.VISIBLE, login.findViewById(R.id.rl_captcha).getVisibility());
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("captchas").size() > captchas
				&& ((ImageView) login.findViewById(R.id.iv_login_captcha)).getDrawable() != null, 5000));
		// The right password is refused without the code, and accepted with the code the image shows.
		((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
		((EditText) login.findViewById(R.id.et_login_captcha)).setText("ABCD");
		int shown = StandIn.store().rows("captchas").size();
		// The refusal draws a new captcha, seen as the row count passing shown, and the user stays
		// logged out.
		login.findViewById(R.id.btn_login_submit).performClick();
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("captchas").size() > shown, 5000));
		assertFalse(AppContext.isUserLogin());
		java.util.List<java.util.Map<String, Object>> drawn = StandIn.store().rows("captchas");
		((EditText) login.findViewById(R.id.et_login_captcha)).setText((String) drawn.get(drawn.size() - 1).get("code"));
		login.findViewById(R.id.btn_login_submit).performClick();
		assertTrue(StandIn.idleUntil(AppContext::isUserLogin, 5000));
	}

	@Test
	public void aLostConnectionEndsTheWait() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A fixed 1000 ms wait lets the screen's startup requests finish before the URL is
		// changed.
		StandIn.idleUntil(() -> false, 1000);
		int closed;
		// Binding port 0 gets a free port; closing it leaves nothing listening there, so requests
		// to it fail to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// The "%s" template comes back unchanged, so this captures the current URL pattern for
		// restoring.
		String server = ApiHttpClient.getAbsoluteApiUrl("%s");
		// No retries and a 1000 ms timeout make the failure arrive well inside the 5000 ms wait
		// below.
		ApiHttpClient.client.setMaxRetriesAndTimeout(0, 1000);
		ApiHttpClient.setApiUrl("http://127.0.0.1:" + closed + "/mobileApi/%s");
		try {
			((EditText) login.findViewById(R.id.et_login_username)).setText("13800000002");
			((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
			login.findViewById(R.id.btn_login_submit).performClick();
			// The wait dialog must be up right after the click and gone once the request fails.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
			// The failed attempt leaves "local_login_status" at "02".
			assertEquals("02", AppContext.getInstance().getProperty("local_login_status"));
		} finally {
			ApiHttpClient.setApiUrl(server);
		}
	}
}
