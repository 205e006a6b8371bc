/*
 * Edits a legal person's name prefilled from the "LegalPerson" extra and returns it by broadcast
 * to "com.valravik.companyFragment" with method code 2. Confirming first rejects empty text, then
 * requires ValidCheck.isLetterOrChinese to accept it. Either failure shows a toast and keeps the
 * screen open.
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
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.Timer;
import java.util.TimerTask;

public class LpNameInputActivity extends AbstractTitleActivity{
	private EditText edt_lpName;
	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_lpname);
		setTitle("法人姓名");
		setRightAction("确定");
		init() ;
	}
	private void init(){
		edt_lpName = (EditText) findViewById(R.id.edt_lpName);
		edt_lpName.setText(this.getIntent().getStringExtra("LegalPerson"));
		edt_lpName.setSelection(edt_lpName.getText().length());
		// After 500 ms the keyboard is shown for the name field, then the timer cancels itself.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)edt_lpName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_lpName,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		content = edt_lpName.getText().toString();
		// The empty check runs first, so an empty field gets the "enter a name" prompt rather than
		// the invalid-name one.
		if(!"".equals(content)){
			if(ValidCheck.isLetterOrChinese(content)){
				Intent intent = new Intent("com.valravik.companyFragment");
				// Code 2 here goes to the company action; the nickname screen also uses code 2,
				// but on the personal action.
				intent.putExtra("method", 2);
				intent.putExtra("data", content);
				sendBroadcast(intent);
				finish();
			}else{
				ToastManager.showToast(this, "请输入合法姓名！");
			}
		}else{
			ToastManager.showToast(this, "请输入姓名！");
		}
	}
}
