/*
 * Edits one text value, prefilled from the launching intent's "Company_Name" extra, and hands it
 * back by broadcast rather than as an activity result. onCreate sets up the title bar and calls
 * init, which fills the field and opens the keyboard after a delay. onRightActionClick sends the
 * text with method code 1 and closes the screen.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.Timer;
import java.util.TimerTask;

public class ComNameInputActivity extends AbstractTitleActivity{
	private EditText edt_compName;
	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_companyname);
		setTitle("填写公司名");
		setRightAction("确定");
		init() ;
	}
	private void init(){
		edt_compName = (EditText) findViewById(R.id.edt_compName);
		edt_compName.setText(this.getIntent().getStringExtra("Company_Name"));
		// Moves the cursor to the end of the prefilled text, so typing adds to it.
		edt_compName.setSelection(edt_compName.getText().length());
		// One-shot timer: after 500 ms it asks the input method to show the keyboard for the
		// field, then cancels itself so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)edt_compName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_compName,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		content = edt_compName.getText().toString();
		// Empty text is refused with a toast and the screen stays open, but text made only of
		// spaces still passes.
		if(!"".equals(content)){
			Intent intent = new Intent("com.valravik.companyFragment");
			intent.putExtra("method", 1);
			intent.putExtra("data", content);
			sendBroadcast(intent);
			finish();
		}else{
			ToastManager.showToast(this, "请输入公司名！");
		}
	}
}
