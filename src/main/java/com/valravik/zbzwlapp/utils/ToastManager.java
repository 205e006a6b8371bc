package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义Toast控制
 */
public class ToastManager {
	/**
	 * One shared Toast is reused, so a new call replaces the text on screen instead of queuing
	 * another toast; it is built with the application context, so it holds no Activity.
	 */
	private static Toast mToast;
	/**
	 * Binds to the Looper of whichever thread first loads this class, so that thread must have
	 * one.
	 */
	private static Handler mHandler = new Handler();
	private static Runnable r = new Runnable() {
		@Override
		public void run() {
			mToast.cancel();
		}
	};
	
	public static int defaultTime=2000;
	/**
	 * 显示Toast提示内容
	 * 
	 * @param mContext
	 * @param text
	 * @param duration
	 */
	public static void showToast(Context mContext, String text, int duration) {
		if (mContext == null)
			return;

		// Drops the earlier pending cancel so the new text stays for the full duration, in
		// milliseconds.
		mHandler.removeCallbacks(r);
		if (mToast != null) {
			mToast.setText(text);

		} else {
			mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, duration);
		// 0，0则出现在正中央
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 显示Toast提示内容
	 * 
	 * @param mContext
	 * @param text
	 */
	public static void showToast(Context mContext, String text) {
		if (mContext == null)
			return;
		mHandler.removeCallbacks(r);
		if (mToast != null) {
			mToast.setText(text);
		} else {
			mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, defaultTime);
		// 0，0则出现在正中央
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 显示Toast提示内容
	 * 
	 * @param context
	 * @param sid
	 */
	public static void showToast(Context context, int sid) {
		if (context == null)
			return;

		mHandler.removeCallbacks(r);

		if (mToast != null) {
			mToast.setText(context.getString(sid));
		} else {
			mToast = Toast.makeText(context.getApplicationContext(), context.getString(sid),
					Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, 2000);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
	
	public static void showIntToast(Context mContext, int sid, int duration) {
		if (mContext == null)
			return;

		mHandler.removeCallbacks(r);

		if (mToast != null) {
			
			mToast.setText(mContext.getString(sid));
		} else {
			mToast = Toast.makeText(mContext.getApplicationContext(), mContext.getString(sid),
					Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, duration);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}
