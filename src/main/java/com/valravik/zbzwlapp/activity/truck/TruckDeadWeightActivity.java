/*
 * Lets the user enter a truck's load weight and hands it back to the screen that opened this one.
 * onCreate focuses the single input field and opens the keyboard after a short delay. On the
 * right-action tap, onRightActionClick rejects blank or badly formatted text with a toast.
 * Otherwise it finishes with result code 11 and the text under the key "deadweight".
 */
package com.valravik.zbzwlapp.activity.truck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.fragment.SendTruckSourceFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

public class TruckDeadWeightActivity extends AbstractTitleActivity {
	private AdiEditText deadweight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truck_deadweight_activity);
		setTitle("载重");
		setRightAction("保存");
		deadweight = (AdiEditText) findViewById(R.id.truck_deadweight_CN);
		deadweight.setFocusableInTouchMode(true);
		deadweight.requestFocus();
		// Show the soft keyboard shortly after the view has been laid out
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Here the Timer is cancelled after the keyboard request rather than before it;
				// either way the task runs once and the Timer's thread then stops.
				InputMethodManager inputManager = (InputMethodManager) deadweight
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(deadweight, 0);
				timer.cancel();
			}
		}, 500);
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Blank and all-whitespace entries are caught here, so the format checks only ever see
		// non-empty text.
		if (deadweight.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "载重必须输入",
					1200);
		} else {
			// The value is accepted if any of the three checks passes. The bundle then gets the
			// untrimmed text.
			if (ValidCheck.isNumber(deadweight.getText().toString().trim())
					|| ValidCheck.isDecimal1(deadweight.getText().toString()
							.trim())
					|| ValidCheck.isDecimal2(deadweight.getText().toString()
							.trim())) {
				Intent intent = new Intent(this.getApplication(),
						SendTruckSourceFragment.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("deadweight", deadweight.getText().toString());
				intent.putExtras(mBundle);
				// Result code 11 together with the key "deadweight" is how the caller recognises
				// this value among the picker results.
				this.setResult(11, intent);
				this.finish();
			} else {
				ToastManager.showToast(getApplicationContext(),
						"载重格式不正确。比如:2 或者 2.1 或者 3.55",
						1200);
			}
		}
	}
}
