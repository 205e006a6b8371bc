/*
 * Tests the settings screen, opened from drawer position 5 of the main screen, first logged out
 * and then logged in. Logged out, the logout button is gone, the version check says the app is
 * current, and About leads on to the statement page, which loads a bundled asset. Logged in,
 * logging out must end the session both in the app and for later server requests.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void checksTheVersionAndOpensAboutAndTheStatementWhenLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, Screens.fromDrawer(main, 5)).setup().get();
        assertEquals("设置", Screens.title(setting));
        // Logged out, the logout button is GONE rather than just invisible, so it takes up no
        // space.
        assertEquals(View.GONE, setting.findViewById(R.id.btn_loginOut).getVisibility());

        setting.findViewById(R.id.ll_verion).performClick();
        assertTrue(StandIn.idleUntil(() -> "已是最新版本".equals(Screens.toast()), 20000));

        setting.findViewById(R.id.ll_about_us).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("V1.0", ((TextView) aboutUs.findViewById(R.id.txt_version)).getText().toString());

        aboutUs.findViewById(R.id.txt_readStatement).performClick();
        Intent statement = shadowOf(aboutUs).getNextStartedActivity();
        StatementActivity statementActivity = Robolectric.buildActivity(StatementActivity.class, statement).setup().get();
        assertEquals("用户协议", Screens.title(statementActivity));
        assertEquals("file:///android_asset/statement.html",
                shadowOf((WebView) statementActivity.findViewById(R.id.wv_state)).getLastLoadedUrl());
    }

    @Test
    public void logoutEndsTheSessionForLaterRequests() {
        Screens.logIn("13700000002");
        assertTrue(AppContext.isUserLogin());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, Screens.fromDrawer(main, 5)).setup().get();
        // Logging out finishes the settings screen at once and clears AppContext's login, before
        // any waiting.
        setting.findViewById(R.id.btn_loginOut).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(AppContext.isUserLogin());
        View header = ((ListView) main.findViewById(R.id.lv_lvLeftMenu)).getChildAt(0);
        // The main screen updates its drawer header later, so the test idles up to 20 s for the
        // login prompt to become visible.
        assertTrue(StandIn.idleUntil(() -> header.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE, 20000));
        main.findViewById(R.id.rl_orderManager).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Feedback sent after logout is still stored, but with no userId, so the server no longer
        // ties requests to the former user.
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("退出后的反馈");
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertTrue(StandIn.idleUntil(() -> StandIn.store().first("userOpinions", "userOpinion", "退出后的反馈") != null, 20000));
        assertNull(StandIn.store().first("userOpinions", "userOpinion", "退出后的反馈").get("userId"));
    }
}
