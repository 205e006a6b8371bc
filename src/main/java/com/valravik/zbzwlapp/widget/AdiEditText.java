package com.valravik.zbzwlapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（各编辑页使用）
 */
public class AdiEditText extends EditText {

	public AdiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
