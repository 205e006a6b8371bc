/*
 * Input screen for a fax number, prefilled from the "fax" extra of the starting intent. It shows
 * the soft keyboard half a second after creation. On the title bar's save action it requires
 * non-empty text that passes ValidCheck.isTelephone, then returns the text under "fax" with result
 * code 104 and finishes.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 输入传真号码
 *
 */
public class FaxActivity extends AbstractTitleActivity {
	private AdiEditText fax;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fax_activity);
		setTitle("传真号码");
		setRightAction("保存");
		fax=(AdiEditText) findViewById(R.id.fax);
		fax.setFocusableInTouchMode(true);
		fax.requestFocus();
		// The 500 ms one-shot timer requests the keyboard and then cancels itself, so no timer
		// thread is left running.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) (fax.getContext())
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(fax, 0);
				timer.cancel();
			}
		}, 500);
		initData();
	}

	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮啦................");
		// The empty check runs first, so a blank entry gets the "not entered" toast rather than
		// the format toast.
		if ( fax.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "传真号码没有输入", 1200);
		}else {
			if(!ValidCheck.isTelephone(fax.getText().toString().trim())){
				ToastManager.showToast(getApplicationContext(), "传真号码格式不正确。", 1200);
			}else{
				Intent intent =new Intent();
				Bundle mBundle =new Bundle();
				// The text is returned untrimmed, although validation used the trimmed value.
				mBundle.putString("fax", fax.getText().toString());
				intent.putExtras(mBundle);
				
				
				setResult(104, intent);
				finish();
			}
		}
	}
	public void initData(){
		Intent intent =getIntent();
		Bundle bundle= intent.getExtras();
		if (bundle!=null) {
			String content=bundle.getString("fax");
			if (content!=null&&!content.equals("")) {
				fax.setText( content);
			}
			// Places the cursor after any prefilled number; with no prefill the cursor goes to 0.
			fax.setSelection(fax.getText().length());
		}
		
	}
}
