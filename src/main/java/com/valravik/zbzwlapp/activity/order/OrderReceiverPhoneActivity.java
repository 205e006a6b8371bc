/*
 * Edits the receiver's phone number on a single-line, digits-only field filled from the "text"
 * extra. Saving returns the number as "receiverPhone" with RESULT_OK. Unlike the name screens,
 * this one closes only when the input is accepted.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

/**
 * 收货人联系电话
 * 
 * 
 */
public class OrderReceiverPhoneActivity extends AbstractTitleActivity {
	private EditText et_order_deliver_detail;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_add_phone);
		useOtherTitle("收货人电话");
		setRightAction(R.drawable.order_rect_white,"保存");

		

		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		et_order_deliver_detail.setHint("请输入收货人电话");
		String string = getIntent().getStringExtra("text");
		// The prefilled text is set before the numeric input type, so an existing value is shown
		// as passed.
		et_order_deliver_detail.setText(string);
		//设置数字键盘
		et_order_deliver_detail.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_order_deliver_detail.setSingleLine();
		// Puts the cursor after any prefilled number; skipped when the "text" extra is absent.
		if (string != null) {
			et_order_deliver_detail.setSelection(string.length());
		}
		
		
		
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		// Only non-empty text passing ValidCheck.isMobileNO is returned as receiverPhone. Anything
		// else shows the toast and keeps the screen open so the number can be corrected.
		if (!TextUtils.isEmpty(text) && ValidCheck.isMobileNO(text)) {
			Intent intent = new Intent(this, AddOrderInfoActivity.class);
			intent.putExtra("receiverPhone", text);
			setResult(RESULT_OK, intent);
		}else {
			ToastManager.showToast(this, "请输入正确的手机格式");
			return;
		}
		// Reached only on the accepted path, because the else branch returns first.
		finish();
	}

}
