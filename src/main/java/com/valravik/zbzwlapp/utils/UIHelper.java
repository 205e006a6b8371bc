/*
 * Widens a child's tap area by making its parent clickable and forwarding parent clicks to the
 * child, and copies text to the system clipboard labelled with the app name.
 */
package com.valravik.zbzwlapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.valravik.zbzwlapp.R;

public class UIHelper {
	
	
	/**
	* 设置父控件的点击事件，点击触发view的PerformClick事件
	* 
	*/
	public static void setParentClickByView(final View childView) {
		((View) childView.getParent()).setClickable(true);
		((View) childView.getParent()).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// performClick runs the child's own listener, so the parent needs no logic of its
				// own.
				childView.performClick();				
			}
		});
	}

	// 实现文本复制功能
	public static boolean copyToClipboard(Context context, String content) {
		try {
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = android.content.ClipData.newPlainText(context
					.getResources().getString(R.string.app_name), content);
			cmb.setPrimaryClip(clip);
			return true;
		} catch (Exception e) {
			// Any exception while copying is reported as false instead of being thrown.
			return false;
		}

	}

}
