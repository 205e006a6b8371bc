/*
 * Lets the user type a detailed address, prefilled from the "detailedAddr" extra, and returns the
 * trimmed text under "addrdetail" with result code 106 once the save action's checks pass.
 * onCreate builds the screen, focuses the field and opens the soft keyboard after a delay. It then
 * calls initData, which fills the field and attaches a watcher that trims input past 100
 * characters. onRightActionClick validates the text and finishes the screen.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 详细地址
 */
public class DetailedAddrActivity extends AbstractTitleActivity{

	/**
	 * 输入框
	 */
	private AdiEditText addrdetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailed_addr_activity);
		setTitle("详细地址");
		setRightAction("保存");
		addrdetail=(AdiEditText)this.findViewById(R.id.addrdetail);
		addrdetail.setFocusableInTouchMode(true);
        addrdetail.requestFocus();
        // The keyboard is opened from a one-shot Timer task 500 ms later, and the task cancels its
        // own timer after running so the timer thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                InputMethodManager inputManager = (InputMethodManager)addrdetail.getContext()
                		.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(addrdetail, 0);
                timer.cancel();
            }
        }, 500);
		initData();
	}
	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("保存按钮啦................");
		// Checks run on trimmed text in this order: empty, then ValidCheck.isSymbol (a false
		// result rejects), then more than 100 characters. Any failure shows a 1200 ms toast and
		// leaves the screen open.
		if (addrdetail.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "详细地址为空",1200);
			return ;
		}else {
			// 非法检测
			if (!ValidCheck.isSymbol(addrdetail.getText().toString().trim())) {
				ToastManager.showToast(getApplicationContext(), "详细地址有非法字符",1200);
				return ;
			}
			// 长度检测
			if (addrdetail.getText().toString().trim().length()>100) {
				ToastManager.showToast(getApplicationContext(), "详细地址长度最大100位", 1200);
				return ;
			}
			Intent intent = new Intent();
	        Bundle mBundle = new Bundle();
	        mBundle.putString("addrdetail", addrdetail.getText().toString().trim());
	        intent.putExtras(mBundle);
	        // 106 is the result code EditCommonAddress.onActivityResult matches before reading the
	        // "addrdetail" key.
	        setResult(106, intent);
	        finish();
		}
	}
	
public void  initData(){
	Intent intent=getIntent();
	Bundle bundle=intent.getExtras();
	if (bundle!=null) {
		String detailedAddr=bundle.getString("detailedAddr");
		if (detailedAddr!=null&&!detailedAddr.equals("")) {
			// A missing or empty extra leaves the field blank.
			addrdetail.setText(detailedAddr);
		}
		//光标放到文本末尾
		addrdetail.setSelection(addrdetail.getText().length());
	}
	//增加监听器
	addrdetail.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable editable) {
			TLog.log("长度："+editable.toString().length());
			// Example: with 100 characters, typing one more at the end gives length 101 with the
			// cursor at 101, so delete(100, 101) removes it. That delete fires afterTextChanged
			// again with length 100, which stops the loop.
			if (editable.toString().length()>100) {
				ToastManager.showToast(getApplicationContext(), "详细地址长度最大100位", 1200);
				 editable.delete(addrdetail.getSelectionStart()-1, addrdetail.getSelectionEnd());
				}
		}
		});
}
}
