/*
 * Edits the cargo volume on a single-line field filled from the "text" extra. Saving checks the
 * input in order: not empty, parsable as a double, above zero, and passing
 * ValidCheck.isNumberOrDecimal. Each failure shows a toast and keeps the screen open. Only valid
 * input hides the keyboard and returns "cargoVolume" with RESULT_OK.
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
 * 货物体积
 * 
 * 
 */
public class OrderVolumeActivity extends AbstractTitleActivity {
	private EditText et_order_deliver_detail;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_add_weight);
		useOtherTitle("货物体积");
		setRightAction("保存");

		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		et_order_deliver_detail.setHint("请输入货物体积");
		String string = getIntent().getStringExtra("text");
		et_order_deliver_detail.setSingleLine();
		et_order_deliver_detail.setText(string);

		if (string != null) {
			et_order_deliver_detail.setSelection(string.length());
		}
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastManager.showToast(this, "请输入体积");
		} else {
			double parseDouble;
			try {
				// For example, "abc" throws here and gets the decimal toast, "-2" parses but fails
				// the check below, and "0.5" moves on to ValidCheck.
				parseDouble = Double.parseDouble(text);
			} catch (NumberFormatException e) {
				ToastManager.showToast(this, "请输入合法的整数或者小数");
				return;
			}
			if (parseDouble <= 0) {
				ToastManager.showToast(this, "请输入合法的数值");
			}else if (!ValidCheck.isNumberOrDecimal(text)) {
				ToastManager.showToast(this, "请输入合法的整数或者小数");
			}else {
				//需要先隐藏键盘再返回
				Utils.hideWindowInput(OrderVolumeActivity.this, et_order_deliver_detail);
				
				// Text is always non-empty in this branch, so the extra is always added.
				Intent intent = new Intent();
				if (!TextUtils.isEmpty(text)) {
					intent.putExtra("cargoVolume", text);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
