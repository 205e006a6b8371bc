/*
 * Keeps one normal and one warning CommonToast and releases each 3000 ms after its last show.
 * Every show call cancels the pending release of its kind, reuses or creates the toast, shows the
 * text and posts a new release. Rapid calls therefore share one toast, and the timer restarts each
 * time.
 */
package com.valravik.zbzwlapp.util;

import android.content.Context;
import android.os.Handler;

import com.valravik.zbzwlapp.ui.widget.CommonToast;

public class ToastManager {

    private static final int  DURATION = 3000;
    private static CommonToast mNormalToast;
    private static CommonToast mWarningToast;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that loads this
     * class.
     */
    private static Handler mHandler = new Handler();

    private static Runnable mReleaseNormalToast = new Runnable() {
        @Override
        public void run() {
            if (mNormalToast != null) {
                mNormalToast.release();
                mNormalToast = null;
            }
        }
    };

    private static Runnable mReleaseWaningToast = new Runnable() {
        @Override
        public void run() {
            if (mWarningToast != null) {
                mWarningToast.release();
                mWarningToast = null;
            }
        }
    };

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }

        mHandler.removeCallbacks(mReleaseNormalToast);
        if (mNormalToast == null) {
            // A cached toast keeps the context it was built with; the context of later calls is
            // only checked for null.
            mNormalToast = new CommonToast(context);
        }
        mNormalToast.show(text);
        mHandler.postDelayed(mReleaseNormalToast, DURATION);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showWarningToast(Context context, String text) {
        if (context == null) {
            return;
        }

        mHandler.removeCallbacks(mReleaseWaningToast);
        if (mWarningToast == null) {
            mWarningToast = new CommonToast(context, true);
        }
        mWarningToast.show(text);
        mHandler.postDelayed(mReleaseWaningToast, DURATION);
    }

    public static void showWarningToast(Context context, int resId) {
        showWarningToast(context, context.getResources().getString(resId));
    }
}
