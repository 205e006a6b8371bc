/*
 * Wraps a transparent, cancelable Dialog that shows a text message next to a frame-by-frame
 * animated image. The constructor builds the dialog only when the activity is not finishing. show
 * and dismiss check for a missing dialog. setShowText only stores text, which show applies later.
 */
package com.valravik.zbzwlapp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

public class CircleProgressDialog {
	private Dialog progressDialog;
	private AnimationDrawable frameDrawable;
	private ImageView iv;
	private TextView msg;
	private String defaultText = "加载中";

	public CircleProgressDialog(Activity context) {
		// When the activity is finishing, every field except defaultText stays null, so show and
		// dismiss do nothing.
		if (!context.isFinishing()) {
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog_progress);
			progressDialog.setCancelable(true);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					CircleProgressDialog.this.progressDialog.dismiss();
				}
			});
			msg = ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg));
			iv = ((ImageView) progressDialog
					.findViewById(R.id.iv_dialog_progress));
			frameDrawable = ((AnimationDrawable) context.getResources()
					.getDrawable(R.drawable.progress_drawable_white));
			iv.setBackground(frameDrawable);
		}
	}

	public void setShowText(String text) {
		this.defaultText = text;
	}
	public void show() {
		if (progressDialog == null) {
			return;
		}
		// The text is applied on each show, so calling setShowText while the dialog is visible
		// takes effect only on the next show.
		msg.setText(defaultText);
		this.progressDialog.show();
		this.frameDrawable.start();
	}

	public void dismiss() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
}
