/*
 * Works like the per-kilogram screen, but for the heavy-goods price itself. The save action checks
 * the trimmed input and returns it under "HeavyPriceT" with result code 11. A Timer task opens the
 * soft keyboard on the focused field 500 ms after creation, and onDestroy cancels that timer if it
 * exists.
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

public class TrafficlineHeavyPriceTActivity extends AbstractTitleActivity {

	private AdiEditText TrafficlineHeavyPriceT;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_heavyprice_t_activity);
		setTitle("重货价");
		setRightAction("保存");

		TrafficlineHeavyPriceT = (AdiEditText) findViewById(R.id.TrafficlineHeavyPriceT_CN);
		TrafficlineHeavyPriceT.setFocusableInTouchMode(true);
		// Requesting focus here lets the delayed showSoftInput attach the keyboard to this field.
		TrafficlineHeavyPriceT.requestFocus();
		// 延迟弹出软键盘
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) TrafficlineHeavyPriceT.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(TrafficlineHeavyPriceT, 0);
			}
		}, 500);

	}

	@Override
	protected void onDestroy() {
		// The null check lets onDestroy run even if onCreate stopped before the timer was created.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}


	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Blank or whitespace-only input stops here with the must-enter toast, and the screen
		// stays open.
		if(TrafficlineHeavyPriceT.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "重货价必须输入", 1200);
		}else if(ValidCheck.isNumber(TrafficlineHeavyPriceT.getText().toString().trim()) || ValidCheck.isDecimal1(TrafficlineHeavyPriceT.getText().toString().trim()) || ValidCheck.isDecimal2(TrafficlineHeavyPriceT.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			// The extra holds the text as typed, not the trimmed form that passed the checks.
			mBundle.putString("HeavyPriceT", TrafficlineHeavyPriceT.getText().toString());
			intent.putExtras(mBundle);
			// Result code 11, together with the key, lets the caller tell this value apart from
			// the other price screens.
			setResult(11,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "重货价格式不正确。比如:2200 或者 2222.1 或者 3200.55", 1200);
		}
	}


}
