package com.valravik.zbzwlapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;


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
        }
        return server;
    }

    public static Store store() {
        return server().store;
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
