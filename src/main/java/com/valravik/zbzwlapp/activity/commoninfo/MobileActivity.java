/*
 * Input screen for a contact phone number. The field is prefilled from the "consignorMobile"
 * extra, but the number is returned under the "mobile" key. Half a second after creation it shows
 * the soft keyboard. On the title bar's save action it requires non-empty text that passes
 * ValidCheck.isMobileNO, then returns the number with result code 101 and finishes.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 联系人电话
 * 
 *
 */
public class MobileActivity extends AbstractTitleActivity {
	private AdiEditText mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_activity);
		setTitle("联系人电话");
		setRightAction("保存");
		mobile=(AdiEditText) findViewById(R.id.mobile);
		mobile.setFocusableInTouchMode(true);
		mobile.requestFocus();
		// A one-shot 500 ms timer requests the keyboard, then cancels itself so its thread stops.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) (mobile.getContext())
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mobile, 0);
				timer.cancel();
			}
		}, 500);
		initData();
	}

	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		// Blank input is rejected before the format check, so each failure gets its own toast.
		if ( mobile.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "手机号码必须输入", 1200);
		}else {
			if(!ValidCheck.isMobileNO(mobile.getText().toString().trim())){
				ToastManager.showToast(getApplicationContext(), "手机号码格式不正确", 1200);
			}else{
				Intent intent =new Intent();
				Bundle mBundle =new Bundle();
				// The result key differs from the "consignorMobile" key read in initData, and the
				// value is the untrimmed text.
				mBundle.putString("mobile", mobile.getText().toString());
				intent.putExtras(mBundle);
				
				
				setResult(101, intent);
				finish();
			}
		}
		
	}
	public void initData(){
		Intent intent =getIntent();
		Bundle bundle= intent.getExtras();
		if (bundle!=null) {
			String content=bundle.getString("consignorMobile");
			if (content!=null&&!content.equals("")) {
				mobile.setText( content);
			}
			// The cursor is moved to the end whenever extras exist, whether or not a number was
			// prefilled.
			mobile.setSelection(mobile.getText().length());
		}
		
	}
}
