package com.valravik.zbzwlapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.http.api.GetAppLoginInterface;
import com.valravik.zbzwlapp.http.api.GetLoginCodeInterface;
import com.valravik.zbzwlapp.http.api.GetLoginDesInterface;
import com.valravik.zbzwlapp.http.api.UseCase;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.util.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.Subscriber;

import standin.StandInServer;
import standin.Store;

/**
 * Test support: the backend stand-in, started once per JVM, with the setting {@code zbzwlapp.server} pointed at it,
 * and a helper to idle the main looper until what the app waits for has arrived.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the stand-in server (once) and points the app at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zbzwlapp.server", "127.0.0.1:" + server.port());
            System.setProperty("zbzwlapp.scheme", "http");
        }
        return server;
    }

    public static Store store() {
        return server().store;
    }

    /**
     * Logs a phone number in the way the SMS login screen does, through the app's own requests: login key, SMS code (read from
     * the stand-in's SMS log, as a user reads the message), login, then LoginHelper.saveUser. Returns the user.
     */
    public static UserVo login(String phone) {
        String key = (String) await(new GetLoginDesInterface());
        RequestParams params = new RequestParams();
        params.put("data.userName", phone);
        await(new GetLoginCodeInterface(params));
        Json<?> reply = (Json<?>) await(new GetAppLoginInterface(phone, CyptoUtils.encode(key, store().smsCode(phone))));
        LoginHelper.saveUser((UserVo) reply.getObj());
        return (UserVo) reply.getObj();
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
        if (!idleUntil(() -> result[0] != null, 10000) || result[0] instanceof Throwable) {
            throw new IllegalStateException("no reply from " + useCase.getClass().getSimpleName(), (Throwable) result[0]);
        }
        return result[0];
    }

    /**
     * Plays Android's part for the services the app asked to start: runs each one (an IntentService's work on this thread),
     * as the system would.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            try {
                Class cls = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService(cls, intent).create().handleIntent();
                } else {
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Idles (running started services) until the activity has asked to start another, then starts that one as Android
     * would and returns it; null on timeout.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Activity next(Activity from, long timeoutMillis) {
        if (!idleUntil(() -> {
            runStartedServices();
            return shadowOf(from).peekNextStartedActivity() != null;
        }, timeoutMillis)) {
            return null;
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            return (Activity) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Idles the main looper until the condition holds; false on timeout. Each round sleeps 20 ms for the network threads
     * and moves the looper's clock on by 100 ms, so timers posted to the main thread (tickers, delays) fire too.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
