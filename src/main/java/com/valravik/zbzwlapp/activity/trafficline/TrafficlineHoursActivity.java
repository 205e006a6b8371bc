/*
 * Collects the transport time limit in days and returns it to the caller. After the title and the
 * save label are set, onCreate focuses the field and asks for the soft keyboard from a Timer task
 * 500 ms later. Saving accepts any text that passes one of the three ValidCheck tests, so
 * fractional values such as 2.1 are allowed. The text goes back under "hours" with result code 10,
 * and onDestroy cancels and clears the timer.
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

public class TrafficlineHoursActivity extends AbstractTitleActivity {

	private AdiEditText trafficline_hours;

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_hours_activity);
		setTitle("运输时限天数");
		setRightAction("保存");
		trafficline_hours = (AdiEditText) findViewById(R.id.trafficline_hours_CN);
		trafficline_hours.setFocusableInTouchMode(true);
		trafficline_hours.requestFocus();
		// 延迟弹出软键盘
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) trafficline_hours.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(trafficline_hours, 0);
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			// Clearing the field makes a repeated onDestroy skip the cancel, and it drops the
			// reference to the stopped timer.
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Whitespace-only input trims to "" and gets the must-enter toast instead of a format
		// error.
		if(trafficline_hours.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "时长必须输入", 1200);
		}else if(ValidCheck.isNumber(trafficline_hours.getText().toString().trim()) || ValidCheck.isDecimal1(trafficline_hours.getText().toString().trim()) || ValidCheck.isDecimal2(trafficline_hours.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("hours", trafficline_hours.getText().toString());
			intent.putExtras(mBundle);
			// 10 is the lowest of the result codes these screens use; the caller reads it together
			// with the "hours" extra.
			setResult(10,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "时长格式不正确。比如:2 或者 2.1 或者 3.55", 1200);
		}
	}

}
