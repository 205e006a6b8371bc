/*
 * Handles back key presses for one activity. The first press shows a toast and opens a two-second
 * window, and a second press inside it finishes the activity. The activity forwards onKeyDown and
 * returns the result; other keys give false.
 */
package com.valravik.zbzwlapp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * 再按一次返回键退出
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    /**
     * Bound to the main looper, so the reset runs on the UI thread where the key events arrive.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isOnKeyBacking;

    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isOnKeyBacking) {
            // The pending reset is removed so it does not run after the activity finishes.
            mHandler.removeCallbacks(onBackTimeRunnable);
            mActivity.finish();
        } else {
            isOnKeyBacking = true;
            ToastManager.showToast(mActivity, "再按一次退出程序");
            mHandler.postDelayed(onBackTimeRunnable, EXIT_INTERVAL);
        }
        // Back is consumed on both presses, so the first press does not close the activity through
        // default handling.
        return true;
    }
}
