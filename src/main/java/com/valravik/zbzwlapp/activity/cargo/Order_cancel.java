/*
 * Shows a reason-entry screen with a single EditText and makes that field focusable as soon as it
 * is touched.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;

public class Order_cancel extends AbstractTitleActivity implements
		View.OnTouchListener {
	private EditText cancel_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_reasons);
		setTitle("理由");
		init();
	}

	private void init() {
		cancel_layout = (EditText) findViewById(R.id.cancel_layout);
		cancel_layout.setOnTouchListener(this);
	}

	/**
	 * Both focus flags are set before requestFocus, because a view that cannot take focus ignores
	 * the request. Returning false leaves the event unconsumed, so the EditText still handles the
	 * touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		cancel_layout.setFocusable(true);
		cancel_layout.setFocusableInTouchMode(true);
		cancel_layout.requestFocus();
		return false;
	}
}
