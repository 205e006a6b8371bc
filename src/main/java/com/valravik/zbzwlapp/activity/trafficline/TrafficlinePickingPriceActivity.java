/*
 * Lets the user enter a picking price and hands it back to the screen that opened this one.
 * onCreate focuses the single input field and opens the keyboard after a short delay.
 * onRightActionClick runs when the title bar's right action is tapped. It rejects blank or badly
 * formatted text with a toast, or finishes with result code 18 and the text under the key
 * "pickingPrice".
 */
package com.valravik.zbzwlapp.activity.trafficline;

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

public class TrafficlinePickingPriceActivity extends AbstractTitleActivity {
	private AdiEditText pickingPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_picking_price_activity);
		setTitle("提货费");
		setRightAction("保存");
		pickingPrice = (AdiEditText) findViewById(R.id.trafficlinepickingPrice_CN);
		pickingPrice.setFocusableInTouchMode(true);
		pickingPrice.requestFocus();
		// Show the soft keyboard shortly after the view has been laid out
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling the Timer inside its own task lets this run finish and then stops the
				// Timer's thread, so the task fires once.
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) pickingPrice
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pickingPrice, 0);
			}
		}, 500);
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Blank and all-whitespace entries are rejected here, before any format check runs.
		if (pickingPrice.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "提货费必须输入",
					1200);
		} else {
			// Passing any one of the three checks is enough. The untrimmed text, not the trimmed
			// one, is what gets stored below.
			if (ValidCheck.isNumber(pickingPrice.getText().toString().trim())
					|| ValidCheck.isDecimal1(pickingPrice.getText().toString()
							.trim())
					|| ValidCheck.isDecimal2(pickingPrice.getText().toString()
							.trim())) {
				Intent intent = new Intent(this.getApplication(),
						SendTruckSourceFragment.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("pickingPrice", pickingPrice.getText()
						.toString());
				intent.putExtras(mBundle);
				// The caller tells this value apart from the truck pickers' results, which use
				// codes 10, 11 and 12, by code 18.
				this.setResult(18, intent);
				this.finish();
			} else {
				ToastManager.showToast(getApplicationContext(),
						"提货费格式不正确。可以是整数,小数。",
						1200);
			}
		}
	}
}
