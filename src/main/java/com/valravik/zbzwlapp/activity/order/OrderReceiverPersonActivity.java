/*
 * Edits the receiver's name. The field is filled from the "text" extra, and saving returns
 * non-empty text as "receiverPerson" with RESULT_OK. Empty text closes the screen without setting
 * a result.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;

/**
 * 收货人姓名
 * 
 * 
 */
public class OrderReceiverPersonActivity extends AbstractTitleActivity {
	private EditText et_order_deliver_detail;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_diliver_detail);
		useOtherTitle("收货人");
		setRightAction(R.drawable.order_rect_white,"保存");

		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		et_order_deliver_detail.setHint("请输入收货人");
		String string = getIntent().getStringExtra("text");
		et_order_deliver_detail.setText(string);
		
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		// Without setResult the caller receives the default cancelled result, while finish still
		// closes the screen.
		if (!TextUtils.isEmpty(text)) {
			Intent intent = new Intent(this, AddOrderInfoActivity.class);
			intent.putExtra("receiverPerson", text);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

}
