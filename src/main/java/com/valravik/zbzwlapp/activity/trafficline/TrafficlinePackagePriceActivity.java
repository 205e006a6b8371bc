/*
 * Collects the whole-truck fee and returns it under "packagePrice" with result code 16. onCreate
 * focuses the field and shows the soft keyboard from a one-shot Timer task that cancels its own
 * timer after the call; the class has no onDestroy override. Saving validates the trimmed text
 * with ValidCheck and either returns it or shows a toast.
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

public class TrafficlinePackagePriceActivity extends AbstractTitleActivity {

	private AdiEditText packagePrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_packageprice);
		setTitle("整车费");
		setRightAction("保存");
		packagePrice = (AdiEditText) findViewById(R.id.trafficlinepackagePrice_CN);
		packagePrice.setFocusableInTouchMode(true);
		packagePrice.requestFocus();
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) packagePrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(packagePrice, 0);
				// Cancelling after showSoftInput lets the timer thread end once this run finishes.
				// No further tasks are pending, so nothing else is lost.
				timer.cancel();
			}
		}, 500);
	}


	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Input such as "   " trims to "" and is reported as missing rather than malformed.
		if(packagePrice.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "价格必须输入", 1200);
		}else if(ValidCheck.isNumber(packagePrice.getText().toString().trim()) || ValidCheck.isDecimal1(packagePrice.getText().toString().trim()) || ValidCheck.isDecimal2(packagePrice.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("packagePrice", packagePrice.getText().toString());
			intent.putExtras(mBundle);
			// 16 is the highest result code among these screens. The untrimmed text is what the
			// caller receives.
			setResult(16,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "价格格式不正确。可以是整数,小数。", 1200);
		}
	}



}
