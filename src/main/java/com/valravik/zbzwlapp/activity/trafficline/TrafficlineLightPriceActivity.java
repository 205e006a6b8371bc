/*
 * Collects the light-goods price and returns it as text. The layout, title and save label are set
 * first; then the field takes focus and a Timer task shows the soft keyboard 500 ms later. The
 * save action rejects blank text and returns text accepted by any of the three ValidCheck tests
 * under "LightPrice" with result code 12. Otherwise it shows a format toast with sample values,
 * and onDestroy cancels the timer.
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

public class TrafficlineLightPriceActivity extends AbstractTitleActivity {

	private AdiEditText trafficlineLightPrice;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_lightprice_activity);
		setTitle("抛货价");
		setRightAction("保存");

		trafficlineLightPrice = (AdiEditText) findViewById(R.id.trafficlineLightPrice_CN);
		trafficlineLightPrice.setFocusableInTouchMode(true);
		// Focus must be on this field before the timer fires, because showSoftInput is called for
		// this view.
		trafficlineLightPrice.requestFocus();
		// 延迟弹出软键盘
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) trafficlineLightPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(trafficlineLightPrice, 0);
			}
		}, 500);

	}


	@Override
	protected void onDestroy() {
		// onCreate assigns timer unconditionally, so the field holds a timer whenever onCreate has
		// completed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onRightActionClick() {
		// The base handler runs first, whether or not the input turns out to be valid.
		super.onRightActionClick();
		TLog.log("保存按钮");
		if(trafficlineLightPrice.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "抛货价必须输入", 1200);
		}else if(ValidCheck.isNumber(trafficlineLightPrice.getText().toString().trim()) || ValidCheck.isDecimal1(trafficlineLightPrice.getText().toString().trim()) || ValidCheck.isDecimal2(trafficlineLightPrice.getText().toString().trim())){
			Intent intent = new Intent(getApplication(), SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("LightPrice", trafficlineLightPrice.getText().toString());
			intent.putExtras(mBundle);
			// Result code 12 identifies the light-goods price; the raw, untrimmed text travels in
			// "LightPrice".
			setResult(12,intent);
			finish();
		}else{
			ToastManager.showToast(getApplicationContext(), "抛货价格式不正确。比如:2200 或者 2222.1 或者 3200.55", 1200);
		}
	}


}
