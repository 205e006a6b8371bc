/*
 * Edits the cargo name. The field is filled from the "text" extra, and saving returns the entered
 * text as "cargoName" with RESULT_OK.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.widget.AdiEditText;

/**
 * 物品名称
 * 
 * 
 */
public class OrderNameActivity extends AbstractTitleActivity {
	private AdiEditText et_order_deliver_detail;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_diliver_detail);
		useOtherTitle("货物名称");
		setRightAction("保存");

		et_order_deliver_detail = (AdiEditText) findViewById(R.id.et_order_deliver_detail);
		String string = getIntent().getStringExtra("text");
		et_order_deliver_detail.setText(string);
		et_order_deliver_detail.setHint("请输入货物名称");
		et_order_deliver_detail.setSingleLine();
		// Puts the cursor after the existing text. The check skips this when no "text" extra was
		// passed.
		if (string != null) {
			et_order_deliver_detail.setSelection(string.length());
		}
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		// Empty text finishes without calling setResult, so the caller gets the default cancelled
		// result. The class set on the intent plays no part in delivering the result.
		if (!TextUtils.isEmpty(text)) {
			Intent intent = new Intent(this, AddOrderInfoActivity.class);
			intent.putExtra("cargoName", text);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

}
