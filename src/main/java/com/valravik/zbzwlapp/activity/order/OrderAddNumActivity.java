/*
 * Lets the user enter a goods quantity and returns it to the caller. The field is prefilled from
 * the "text" extra or with 1. The title-bar confirm action validates the value and sends it back
 * as the "text" result extra with RESULT_OK.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.Utils;
import com.valravik.zbzwlapp.utils.ValidCheck;

/**
 * 添加数量
 */
public class OrderAddNumActivity extends AbstractTitleActivity {

	private EditText et_order_deliver_detail;
	
	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_add_weight);
		useOtherTitle("数量");
		setRightAction("确认");
		
		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		String text = getIntent().getStringExtra("text");
		et_order_deliver_detail.setHint("请输入货物数量(箱\\袋\\托等)");
		// An empty or missing extra falls back to 1, so the field never opens blank.
		if(!TextUtils.isEmpty(text)){
			et_order_deliver_detail.setText(text);
		}else{
			et_order_deliver_detail.setText("1");
		}
		et_order_deliver_detail.setSingleLine();
		// The cursor moves to the end of the prefilled value whenever an extra was passed, even an
		// empty one.
		if(text != null){
			et_order_deliver_detail.setSelection(et_order_deliver_detail.getText().length());
		}
		
	}
	
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		if(TextUtils.isEmpty(text)){
			ToastManager.showToast(this, "请输入数量");
		}else if(Double.parseDouble(text) <= 0){
			ToastManager.showToast(this, "请输入合法的数值");
		}else if(!ValidCheck.isNumber(text)){
			ToastManager.showToast(this, "请输入整数");
		}else{
			Utils.hideWindowInput(this, et_order_deliver_detail);
			// The text is already known to be non-empty here, so a result is always set before
			// finishing.
			if(!TextUtils.isEmpty(text)){
				Intent intent = new Intent(this, AddOrderInfoActivity.class);
				intent.putExtra("text", text);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}
	
}
