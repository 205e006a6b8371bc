/*
 * Collects the per-piece price and returns it under "LightPriceGe" with result code 14. Unlike the
 * screens that keep the Timer in a field, the timer here is a local variable and only the task
 * itself cancels it; the class has no onDestroy override. The save action follows the same order
 * as the other price screens: blank check, then the ValidCheck tests, then the result.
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

public class TrafficlineLightPriceGeActivity extends AbstractTitleActivity {

	private AdiEditText trafficlineLightpriceGe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_lightprice_ge_activity);
		setTitle("计件价");
		setRightAction("保存");

		trafficlineLightpriceGe = (AdiEditText) findViewById(R.id.trafficlineLightpriceGe_CN);
		trafficlineLightpriceGe.setFocusableInTouchMode(true);
		trafficlineLightpriceGe.requestFocus();
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// Cancelling at the start of run does not stop this run. Since nothing else is
				// scheduled, it only lets the timer thread end once the task returns.
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) trafficlineLightpriceGe.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(trafficlineLightpriceGe, 0);
			}
		}, 500);

	}


	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// Whitespace-only input counts as empty and keeps the screen open with a toast.
		if(trafficlineLightpriceGe.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "计件价必须输入", 1200);
		}else if(ValidCheck.isNumber(trafficlineLightpriceGe.getText().toString().trim()) || ValidCheck.isDecimal1(trafficlineLightpriceGe.getText().toString().trim()) || ValidCheck.isDecimal2(trafficlineLightpriceGe.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			// The bundle carries the untrimmed text, even though validation used the trimmed form.
			mBundle.putString("LightPriceGe", trafficlineLightpriceGe.getText().toString());
			intent.putExtras(mBundle);
			// 14 is this screen's result code among the 10 to 16 range used by the trafficline
			// screens.
			setResult(14,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "计件价格式不正确。可以是整数,小数。", 1200);
		}
	}
}
