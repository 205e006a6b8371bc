/*
 * Robolectric tests for SystemSetMain: feedback sent through Feedback, logout through the confirm
 * popup, and the update check. Feedback and logout are checked against StandIn.store(),
 * AppContext.isUserLogin() and the last broadcast; the update test seeds an appVersion row,
 * accepts the offer dialog and waits until the downloaded file matches the served one in size.
 */
package com.valravik.zbzwlapp.activity.usercenter.systemset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;

import java.util.List;
import java.util.Map;

/** Settings: feedback reaches the server; logout ends the session and tells the main screen; the update check downloads a newer app. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetMainTest {

	@Test
	public void feedbackIsStoredAndLogoutEndsTheSession() {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		SystemSetMain settings = Robolectric.buildActivity(SystemSetMain.class).setup().get();
		settings.findViewById(R.id.rl_feedback).performClick();
		Feedback feedback = Robolectric.buildActivity(Feedback.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		((EditText) feedback.findViewById(R.id.edt_feedback)).setText("希望增加夜间配送");
		feedback.findViewById(R.id.tv_right_action).performClick();
		// Fetched before saving and read after the wait without fetching again, so the test relies
		// on this list showing the new row.
		List<Map<String, Object>> opinions = StandIn.store().rows("userOpinions");
		assertTrue(StandIn.idleUntil(feedback::isFinishing, 5000));
		// The new opinion is expected as the last row.
		assertEquals("希望增加夜间配送", opinions.get(opinions.size() - 1).get("userOpinion"));

		settings.findViewById(R.id.btn_account_cancel).performClick();
		// The logout confirm is a PopupWindow, reached through the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_sure).performClick();
		assertFalse(AppContext.isUserLogin());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.valravik.MainActivity", last.getAction());
		// The default true makes a missing islogin extra fail this check.
		assertFalse(last.getBooleanExtra("islogin", true));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() {
		StandIn.server();
		Map<String, Object> version = new LinkedHashMap<>();
		version.put("versionName", "1.1");
		version.put("code", "10100");
		// apk names the file to fetch; the same name is used below for the local and served
		// copies.
		version.put("apk", "zbzwlapp-1.0.apk");
		StandIn.store().insert("appVersion", version);
		SystemSetMain settings = Robolectric.buildActivity(SystemSetMain.class).setup().get();
		settings.findViewById(R.id.rl_update).performClick();
		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("软件升级", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download is expected in external storage under the name from the apk field.
		File apk = new File(Environment.getExternalStorageDirectory(), "zbzwlapp-1.0.apk");
		// Size of the served file, read by a path relative to the working directory.
		long served = new File("stubs/server/data/appFile/zbzwlapp-1.0.apk").length();
		assertTrue(StandIn.idleUntil(() -> {
			// Started services are run on each poll, so the download service does its work inside
			// the wait.
			StandIn.runStartedServices();
			return apk.length() == served;
		}, 5000));
	}
}
