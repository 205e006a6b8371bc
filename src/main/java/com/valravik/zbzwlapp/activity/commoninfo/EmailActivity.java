/*
 * Input screen for an email address, prefilled from the "email" extra of the starting intent. Half
 * a second after creation it asks the input method service to show the soft keyboard. The title
 * bar's save action checks the text and, if it is valid, returns it to the caller with result code
 * 102 and closes the screen.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.StringUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改email 地址
 * 
 */
public class EmailActivity extends AbstractTitleActivity {
	private AdiEditText email;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_activity);
		setTitle("邮箱地址");
		setRightAction("保存");
		email=(AdiEditText) findViewById(R.id.email);
		email.setFocusableInTouchMode(true);
		email.requestFocus();
		// One-shot timer that delays the keyboard request by 500 ms; the task cancels the Timer
		// after it runs, which ends its background thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) (email.getContext())
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(email, 0);
				timer.cancel();
			}
		}, 500);
		initData();
	}

	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮啦................");
		// Empty text is reported before the format check, so the user sees the more specific
		// message.
		if ( email.getText().toString().trim().equals("") ) {
			ToastManager.showToast(getApplicationContext(), "邮箱没有输入", 1200);
		}else {
			if (!StringUtils.isEmail(email.getText().toString().trim())) {
				ToastManager.showToast(getApplicationContext(), "邮箱格式不正确", 1200);
			}else{
				Intent intent =new Intent();
				Bundle mBundle =new Bundle();
				// The untrimmed text is returned even though the checks above ran on the trimmed
				// value.
				mBundle.putString("email",email.getText().toString());
				intent.putExtras(mBundle);
				setResult(102,intent);
				finish();
			}
		}
	}
	/*
	 * 填入传入的内容
	 */
	public void initData(){
		Intent intent =getIntent();
		Bundle bundle= intent.getExtras();
		if (bundle!=null) {
			String content=bundle.getString("email");
			if (content!=null&&!content.equals("")) {
				email.setText( content);
			}
			//光标设置到末尾
			email.setSelection(email.getText().length());
		}
		
	}
}
