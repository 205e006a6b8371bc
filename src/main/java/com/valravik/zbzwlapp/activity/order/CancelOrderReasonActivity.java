/*
 * Collects a free-text cancellation reason and hands it back to the caller. The save button in the
 * title bar puts the text into the result intent under "reason_str" with RESULT_OK and closes the
 * screen.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;

public class CancelOrderReasonActivity extends AbstractTitleActivity {
	private EditText et_order_cancel_reason;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_cancel_reason);
		useOtherTitle("其他原因");
		setRightAction(R.drawable.order_rect_white, "保存");
		et_order_cancel_reason = (EditText) findViewById(R.id.et_order_cancel_reason);
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		Intent intent = new Intent(CancelOrderReasonActivity.this,
				OrderCancelActivity.class);
		// The text is returned as typed; an empty field still yields RESULT_OK with an empty
		// string.
		intent.putExtra("reason_str", et_order_cancel_reason.getText()
				.toString());
		setResult(RESULT_OK, intent);
		finish();
	}
}
