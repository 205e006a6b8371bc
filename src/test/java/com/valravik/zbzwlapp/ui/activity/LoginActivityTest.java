/*
 * Drives the SMS login screen in three ways. The first test reaches the screen from the main
 * screen's drawer header, then checks the session and the header after login. The second walks the
 * screen's own input checks, the code countdown across a stop and restart, and a wrong code that
 * the server refuses. The third taps the QQ and WeChat buttons. Login state is read back through
 * AppContext and the server's rows through StandIn.store().
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void smsLoginFromTheDrawerCreatesTheUserAndShowsHimOnTheMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Position 0 of the drawer list is its header; for a logged-out user, tapping it yields
        // the intent that this login screen is built from.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Screens.fromDrawer(main, 0)).setup().get();
        assertEquals("无密码快捷登录", Screens.title(login));

        Map<String, Object> user = Screens.logIn(login, "13600000001");
        // The returned map is the server's user row, and an SMS login is expected to record
        // registration type 02.
        assertEquals("02", user.get("registerTypeCode"));
        assertTrue(AppContext.isUserLogin());
        assertEquals("13600000001", AppContext.getInstance().getLoginUser().getUserName());
        // Login only counts as complete once the property key_local_qiniu_token is set; up to 20 s
        // of idling is allowed for it.
        assertTrue(StandIn.idleUntil(() -> AppContext.getInstance().getProperty("key_local_qiniu_token") != null, 20000));

        // The main screen goes through pause and resume after the login, and its drawer header is
        // then expected to show the phone number as the nickname.
        controller.pause().resume();
        View header = ((ListView) main.findViewById(R.id.lv_lvLeftMenu)).getChildAt(0);
        assertTrue(StandIn.idleUntil(() -> "13600000001".equals(
                ((TextView) header.findViewById(R.id.tv_nickname)).getText().toString()), 20000));
    }

    @Test
    public void theScreensOwnChecksAndTheServersRefusal() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        login.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入手机号码", Screens.toast());
        // Seven digits is not empty, so the check now fails on the format instead.
        phone.setText("1360000");
        login.findViewById(R.id.tv_getCode).performClick();
        assertEquals("手机号码格式不正确", Screens.toast());

        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", Screens.toast());
        // A code alone is not enough, because login still checks the phone, which is still the
        // seven-digit one.
        code.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码格式不正确", Screens.toast());

        phone.setText("13600000002");
        login.findViewById(R.id.tv_getCode).performClick();
        assertTrue(StandIn.idleUntil(() -> "验证码已发送".equals(Screens.toast()), 20000));
        // While the countdown runs the button is disabled, but performClick still reaches its
        // listener, which answers with the wait message.
        assertFalse(login.findViewById(R.id.tv_getCode).isEnabled());
        login.findViewById(R.id.tv_getCode).performClick();
        assertTrue(Screens.toast().startsWith("验证码已发出,请耐心等待"));
        // Leaving the screen (the statement page) and coming back: the countdown goes on to its end.
        controller.pause().stop().restart().start().resume();
        // 40 s of idling covers the whole countdown; the button comes back enabled only when the
        // countdown ends.
        assertTrue(StandIn.idleUntil(() -> login.findViewById(R.id.tv_getCode).isEnabled(), 40000));
        String sent = StandIn.store().smsCode("13600000002");
        // The typed code is chosen to differ from the one the server sent: if 000000 was sent,
        // 111111 is typed, otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(StandIn.idleUntil(() -> "验证码错误".equals(Screens.toast()), 20000));
        assertFalse(login.isFinishing());
        assertFalse(AppContext.isUserLogin());
    }

    @Test
    public void qqAndWeChatLoginEndInTheirCancelAndNotInstalledBranches() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_qq).performClick();
        assertEquals("QQ授权取消", Screens.toast());
        login.findViewById(R.id.tv_wechat).performClick();
        assertEquals("请安装微信客户端", Screens.toast());
        assertFalse(login.isFinishing());
    }
}
