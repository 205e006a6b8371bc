package com.valravik.zbzwlapp.base;

import android.os.Environment;

import com.valravik.zbzwlapp.StandIn;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The Application of every Robolectric run (Robolectric takes "Test" + the manifest's Application class when it exists): starts
 * the backend stand-in and points the setting zbzwlapp.server at it before the app reads the setting, and mounts the external
 * storage as on a phone.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        StandIn.server();
        // A phone has its external storage mounted; Robolectric starts with it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
