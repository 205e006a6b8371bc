package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Test support for the new-generation account screens: logging in through the SMS login screen, title bar and toast. */
final class Screens {
    private Screens() {
    }

    /** Logs a phone in on a new SMS login screen; the server's user row. */
    static Map<String, Object> logIn(String phone) {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
    }

    /** Logs a phone in on the SMS login screen as a user does, reading the code from the stand-in's SMS log. */
    static Map<String, Object> logIn(LoginActivity login, String phone) {
        assertTrue(StandIn.idleUntil(() -> !"".equals(loginKey(login)), 20000));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_getCode).performClick();
        TextView getCode = login.findViewById(R.id.tv_getCode);
        assertTrue(StandIn.idleUntil(() -> getCode.getText().toString().endsWith("秒"), 20000));
        ((EditText) login.findViewById(R.id.et_code)).setText(StandIn.store().smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(StandIn.idleUntil(() -> login.isFinishing()
                && AppContext.getInstance().getProperty("key_local_qiniu_token") != null, 20000));
        return StandIn.store().first("users", "userName", phone);
    }

    /** Taps a drawer item of the main screen (0 is the header); the screen it starts, or null. */
    static Intent fromDrawer(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.lv_lvLeftMenu)).performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The login key the screen got from the server ("" until it arrives; the user cannot see it). */
    private static Object loginKey(LoginActivity login) {
        try {
            java.lang.reflect.Field key = LoginActivity.class.getDeclaredField("loginRsa");
            key.setAccessible(true);
            return key.get(login);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The text of the latest app toast (ToastManager's own view), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
    }
}
