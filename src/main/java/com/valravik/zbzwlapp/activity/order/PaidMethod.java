/*
 * Shows four method rows and marks the one passed in. A tap on any row returns its code with
 * RESULT_OK and closes the screen.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

/**
 * 付款方式: hands back the chosen method as "bundle_paid_method" (9001 30%金额支付, 9002 100%金额支付,
 * 9003 到付, 9004 月付); the method passed in under the same key is marked.
 */
public class PaidMethod extends AbstractTitleActivity {
	private static final int[] METHODS = {9001, 9002, 9003, 9004};
	/**
	 * VIEWS is parallel to METHODS by index.
	 */
	private static final int[] VIEWS = {R.id.tv_paid_30, R.id.tv_paid_100, R.id.tv_paid_arrive, R.id.tv_paid_month};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_paid_method);
		useOtherTitle("付款方式");
		// When the extra is absent, -1 matches no method, so no row is marked.
		int current = getIntent().getIntExtra("bundle_paid_method", -1);
		for (int i = 0; i < METHODS.length; i++) {
			// A final copy per loop turn lets each listener return its own row's code.
			final int method = METHODS[i];
			TextView view = (TextView) findViewById(VIEWS[i]);
			view.setSelected(method == current);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_OK, new Intent().putExtra("bundle_paid_method", method));
					finish();
				}
			});
		}
	}
}
