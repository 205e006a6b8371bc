package com.valravik.zbzwlapp.ui.activity;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.valravik.zbzwlapp.R;

import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.api.GetAppLoginInterface;
import com.valravik.zbzwlapp.http.api.GetLoginCodeInterface;
import com.valravik.zbzwlapp.http.api.GetLoginDesInterface;
import com.valravik.zbzwlapp.http.api.GetQiNiuTokenInterface;
import com.valravik.zbzwlapp.http.api.UseCase;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.util.LoginHelper;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import rx.Subscriber;

/** Test support for the new-generation screens: what the title bar and the latest toast show. */
final class Screens {
    private Screens() {
    }

    /** Logs a phone in as the SMS login screen does (key, code, login, session kept, upload token); the server's user row. */
    static Map<String, Object> logIn(String phone) {
        String key = (String) await(new GetLoginDesInterface());
        RequestParams params = new RequestParams();
        params.put("data.userName", phone);
        await(new GetLoginCodeInterface(params));
        Json<?> reply = (Json<?>) await(new GetAppLoginInterface(phone, CyptoUtils.encode(key, StandIn.store().smsCode(phone))));
        LoginHelper.saveUser((UserVo) reply.getObj());
        AppContext.getInstance().setProperty("key_local_qiniu_token", (String) ((Json<?>) await(new GetQiNiuTokenInterface())).getObj());
        return StandIn.store().first("users", "userName", phone);
    }

    private static Object await(UseCase useCase) {
        Object[] result = new Object[1];
        useCase.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }

            @Override
            public void onNext(Object o) {
                result[0] = o;
            }
        });
        if (!StandIn.idleUntil(() -> result[0] != null, 20000) || result[0] instanceof Throwable) {
            throw new IllegalStateException("no reply from " + useCase.getClass().getSimpleName(), (Throwable) result[0]);
        }
        return result[0];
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
