/*
 * Edits a company summary prefilled from the "Com_Summary" extra and returns it by broadcast to
 * the "com.valravik.companyFragment" action with method code 8. Unlike the company-name screen,
 * confirming sends whatever the field holds and then closes the screen.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ComRemarkInputActivity extends AbstractTitleActivity{
	private EditText edt_comRemark;
	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_comremark);
		setTitle("公司简介");
		setRightAction("确定");
		init() ;
	}
	private void init(){
		edt_comRemark = (EditText) findViewById(R.id.edt_comRemark);
		edt_comRemark.setText(this.getIntent().getStringExtra("Com_Summary"));
		// Places the cursor after the prefilled summary.
		edt_comRemark.setSelection(edt_comRemark.getText().length());
		// After 500 ms the keyboard is requested for the field on the timer's own thread; the
		// timer then cancels itself.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)edt_comRemark.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_comRemark,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		// Nothing is checked here, so an empty field is broadcast as an empty string.
		content = edt_comRemark.getText().toString();
		Intent intent = new Intent("com.valravik.companyFragment");
		intent.putExtra("method", 8);
		intent.putExtra("data", content);
		sendBroadcast(intent);
		finish();
	}
}
