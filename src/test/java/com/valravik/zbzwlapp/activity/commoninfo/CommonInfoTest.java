package com.valravik.zbzwlapp.activity.commoninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoTest {

	@BeforeClass
	public static void server() {
		StandIn.server();
	}

	/** Logs an operator account in through the login screen. */
	static Map<String, Object> logIn(String phone) {
		long t0=System.currentTimeMillis();LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();System.err.println("T loginact "+(System.currentTimeMillis()-t0));
		((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
		login.findViewById(R.id.btn_login_submit).performClick();
		assertTrue(StandIn.idleUntil(AppContext::isUserLogin, 10000));
		return StandIn.store().first("users", "mobileNum", phone);
	}

	/** Taps a field of the form, types into the editor it opens and saves there; returns the editor. */
	static Activity edit(Activity form, int field, int input, String text) {
		form.findViewById(field).performClick();
		ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
		Activity editor = Robolectric.buildActivity(classOf(next.intent), next.intent).setup().get();
		((EditText) editor.findViewById(input)).setText(text);
		editor.findViewById(R.id.tv_right_action).performClick();
		if (editor.isFinishing()) {
			shadowOf(form).receiveResult(next.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		}
		return editor;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void addContact() {
		long t0=System.currentTimeMillis();Map<String, Object> user = logIn("13800000002");System.err.println("T login "+(System.currentTimeMillis()-t0));
		CommonAddress form = Robolectric.buildActivity(CommonAddress.class).setup().get();
		form.findViewById(R.id.tv_right_action).performClick();
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());

		edit(form, R.id.address_add_consignor, R.id.realName, "王芳");
		edit(form, R.id.address_add_consignorMobile, R.id.mobile, "13912345678");
		edit(form, R.id.address_add_mail, R.id.email, "wf@example.com");
		edit(form, R.id.address_add_post, R.id.post, "200001");
		edit(form, R.id.address_add_detailedAddr, R.id.addrdetail, "上海市黄浦区南京东路100号");
		assertEquals("王芳", text(form, R.id.address_add_consignor));
		form.findViewById(R.id.address_switch).performClick();
		form.findViewById(R.id.tv_right_action).performClick();

		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));System.err.println("T saved "+(System.currentTimeMillis()-t0));
		List<Map<String, Object>> saved = StandIn.store().where("addresses", "userId", user.get("id"));
		assertEquals("13912345678", saved.get(0).get("consignorMobile"));
		assertEquals("wf@example.com", saved.get(0).get("mail"));
		assertEquals("", saved.get(0).get("fax"));
		assertTrue(CommonAddress.COMMONADDRESS_EXEC);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_right).performClick();
		assertTrue(form.isFinishing());System.err.println("T end "+(System.currentTimeMillis()-t0));
	}
}
