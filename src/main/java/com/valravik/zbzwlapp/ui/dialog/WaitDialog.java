package com.valravik.zbzwlapp.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog that {@link DialogControl} shows.
 */
public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
	}
}
