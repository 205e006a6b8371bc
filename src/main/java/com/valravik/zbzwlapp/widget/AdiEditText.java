package com.valravik.zbzwlapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the old field editors; callers use the plain EditText API only.
 */
public class AdiEditText extends EditText {

	public AdiEditText(Context context) {
		super(context);
	}

	public AdiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
