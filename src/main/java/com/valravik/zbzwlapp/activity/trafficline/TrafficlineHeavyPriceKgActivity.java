/*
 * Collects a heavy-goods price per kilogram through the title bar's save action and returns it to
 * the caller. onCreate sets the layout, the title and the save label, focuses the field and
 * schedules the soft keyboard on a Timer. onRightActionClick checks the trimmed text the same way
 * as the sibling price screens. It then returns the raw text under "HeavypriceKg" with result code
 * 13 and finishes; blank or rejected text only shows a toast.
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

public class TrafficlineHeavyPriceKgActivity extends AbstractTitleActivity {

	private AdiEditText trafficlineHeavypriceKg;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_heavyprice_kg_activity);
		setTitle("重货价公斤");
		// Sets the label of the title bar's right action. Taps on it arrive in onRightActionClick.
		setRightAction("保存");
		trafficlineHeavypriceKg = (AdiEditText) findViewById(R.id.trafficlineHeavypriceKg_CN);
		trafficlineHeavypriceKg.setFocusableInTouchMode(true);
		trafficlineHeavypriceKg.requestFocus();
		// 延迟弹出软键盘
		timer = new Timer();
		// Deferred 500 ms so the keyboard is requested once the window is up. The task runs off
		// the main thread; the timer is cancelled when the screen is destroyed.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) trafficlineHeavypriceKg.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(trafficlineHeavypriceKg, 0);
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// Cancelling also ends the timer's background thread, which nothing else here stops.
		timer.cancel();
		super.onDestroy();
	}


	@Override
	protected void onRightActionClick() {
		// The base handler runs before validation, so whatever it does happens even when the input
		// is rejected.
		super.onRightActionClick();
		TLog.log("保存按钮");
		if(trafficlineHeavypriceKg.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "重货(公斤)价必须输入", 1200);
		}else if(ValidCheck.isNumber(trafficlineHeavypriceKg.getText().toString().trim()) || ValidCheck.isDecimal1(trafficlineHeavypriceKg.getText().toString().trim()) || ValidCheck.isDecimal2(trafficlineHeavypriceKg.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("HeavypriceKg", trafficlineHeavypriceKg.getText().toString());
			intent.putExtras(mBundle);
			// 13 is this screen's result code; the caller finds the value in the "HeavypriceKg"
			// extra.
			setResult(13,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "重货(公斤)格式不正确。比如:2200 或者 2222.1 或者 3200.55", 1200);
		}
	}
}
