/*
 * Wraps a transparent dialog holding a looping frame animation and the text 加载中. If the activity
 * is null or finishing, the constructor builds nothing, and then show and dismiss do nothing and
 * isShow reports false.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

/**
 * 加载Dialog
 */

public class LoadingDialog {
	private Dialog progressDialog;
	private TextView textView;
	private ImageView imageView;
	private String showText = "加载中";
	private AnimationDrawable animationDrawable;

	public LoadingDialog(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		progressDialog = new Dialog(activity, R.style.progress_dialog);
		View view = activity.getLayoutInflater().inflate(
				R.layout.widget_loading_progress, null);
		textView = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
		imageView = (ImageView) view.findViewById(R.id.iv_dialog_progress);
		progressDialog.setContentView(view);
		// The back key may cancel the dialog, but taps outside it do not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		
		animationDrawable = (AnimationDrawable) activity.getResources()
				.getDrawable(R.drawable.progress_loading);
		imageView.setBackgroundDrawable(animationDrawable);
		textView.setText(showText);
	}

	public void show() {
		// The animation starts only together with a fresh show, so calling show while the dialog
		// is already visible does not restart it.
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
			animationDrawable.start();
		}
	}

	public boolean isShow() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
