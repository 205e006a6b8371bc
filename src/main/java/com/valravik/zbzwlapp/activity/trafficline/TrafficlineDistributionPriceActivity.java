/*
 * Input screen for the delivery fee. It focuses the field and raises the soft keyboard after a
 * short delay. On "保存" it checks the text and returns it under the key "distributionPrice" with
 * result code 17, which SendTrafficlineSourceActivity copies into its form.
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

public class TrafficlineDistributionPriceActivity extends AbstractTitleActivity {

	private AdiEditText distributionPrice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_distributionprice_activity);
		setTitle("送货费");
		setRightAction("保存");
		distributionPrice = (AdiEditText) findViewById(R.id.trafficlinedistributionPrice_CN);
	
		// The field must hold focus for showSoftInput to attach the keyboard to it.
		distributionPrice.setFocusableInTouchMode(true);
		distributionPrice.requestFocus();
		
		// 延时弹出软键盘
		final Timer timer = new Timer();  
		// Runs once, 500 ms after onCreate, on the Timer's own thread. Cancelling inside run lets
		// that thread end after the single use.
		timer.schedule(new TimerTask(){  
		    public void run(){  
			InputMethodManager inputManager = (InputMethodManager) distributionPrice.getContext()  
		              .getSystemService(Context.INPUT_METHOD_SERVICE);  
		      inputManager.showSoftInput(distributionPrice, 0);  
		      timer.cancel();
		    }

		},500);   

	}
	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮");
		// A blank entry shows a toast and keeps the screen open with nothing returned.
		if(distributionPrice.getText().toString().trim().equals("")){
			ToastManager.showToast(getApplicationContext(), "送货费必须输入",1200);
		}	
		else if(!ValidCheck.isNumber(distributionPrice.getText().toString().trim()) && !ValidCheck.isDecimal1(distributionPrice.getText().toString().trim()) && !ValidCheck.isDecimal2(distributionPrice.getText().toString().trim())){
			ToastManager.showToast(getApplicationContext(), "送货费格式不正确。可以是整数,小数。",1200);
		}
		else{
			// Only the extras matter here, because the caller reads them in onActivityResult and
			// the Intent's target class is not used.
			Intent intent=new Intent(getApplication() ,SendTruckSourceFragment.class);  
			Bundle mBundle = new Bundle();
			// The untrimmed text is stored, and the receiving activity trims it.
			mBundle.putString("distributionPrice", distributionPrice.getText().toString());
			intent.putExtras(mBundle);
			this.setResult(17, intent);
			finish();  
					
		}
	}

}
