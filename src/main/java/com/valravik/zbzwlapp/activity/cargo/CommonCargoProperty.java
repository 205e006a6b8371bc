/*
 * Collects a cargo length, width and height from three text views and returns them to the calling
 * activity as a result. onCreate inflates the layout, binds the views through initData, wires the
 * back button to close with no result, and wires the right title action to submitBtn. submitBtn
 * runs a chain of checks in which only the first failure shows a toast. When every check passes,
 * it puts the three strings into an Intent, sets RESULT_OK and finishes.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

/**
 * 常用的货物尺寸
 */
public class CommonCargoProperty extends AbstractTitleActivity {
	/**
	 * Bound in initData, so these stay null until onCreate has run it.
	 */
	private TextView commoncargoLength;
	private TextView commoncargoWidth;
	private TextView commoncargoHeigh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cargo_property);
		setTitle("货物尺寸");
		setRightAction("保存");
		// Runs after setContentView because findViewById finds the views only once the layout is
		// inflated.
		initData();
		
		View return_btn = findViewById(R.id.return_btn);
		return_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller gets RESULT_CANCELED and no
				// extras.
				CommonCargoProperty.this.finish();
				
			}
		});
		
		View right_btn = findViewById(R.id.tv_right_action);
		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonCargoProperty.this.submitBtn();
				
			}
		});
	}

	/**
	 * 保存常用货物尺寸
	 */
	private void submitBtn() {
				// The checks stop at the first failure and run in a fixed order: emptiness of all
				// three fields, then number format, then length. So if the length is "abc" and the
				// width is empty, the toast reports the empty width.
				if (commoncargoLength.getText().toString().trim().equals("")) {
					ToastManager.showToast(getApplicationContext(), "长度必输", 1200);
				} else if (commoncargoWidth.getText().toString().trim().equals(
						"")) {
					ToastManager.showToast(getApplicationContext(), "宽度必输", 1200);
				} else if (commoncargoHeigh.getText().toString().trim().equals(
						"")) {
					ToastManager.showToast(getApplicationContext(), "高度必输", 1200);
				} else if (!(ValidCheck.isDecimal2(commoncargoLength.getText()
						.toString())
						|| ValidCheck.isDecimal1(commoncargoLength.getText()
								.toString()) || ValidCheck
						.isNumber(commoncargoLength.getText().toString()))) {
					// A value passes when any one of isDecimal2, isDecimal1 or isNumber accepts
					// it. These calls get the text untrimmed, while the emptiness checks trim it.
					ToastManager.showToast(getApplicationContext(), "长度必须为数字或者小数", 1200);
				} else if (!(ValidCheck.isDecimal2(commoncargoWidth.getText()
						.toString())
						|| ValidCheck.isDecimal1(commoncargoWidth.getText()
								.toString()) || ValidCheck
						.isNumber(commoncargoWidth.getText().toString()))) {
					ToastManager.showToast(getApplicationContext(), "宽度必须为数字或者小数", 1200);
				} else if (!(ValidCheck.isDecimal2(commoncargoHeigh.getText()
						.toString())
						|| ValidCheck.isDecimal1(commoncargoHeigh.getText()
								.toString()) || ValidCheck
						.isNumber(commoncargoHeigh.getText().toString()))) {
					ToastManager.showToast(getApplicationContext(), "高度必须为数字或者小数", 1200);
				}
				else if (commoncargoLength.getText().toString().trim()
						.length() > 9) {
					// The 9-character limit counts the trimmed text, decimal point included. So
					// 12345.678 (9 characters) passes and 123456.789 (10 characters) is rejected.
					ToastManager.showToast(getApplicationContext(), "长度最大9位",
							1500);
				} else if (commoncargoWidth.getText().toString().trim()
						.length() > 9) {
					ToastManager.showToast(getApplicationContext(), "宽度最大9位",
							1500);
				} else if (commoncargoHeigh.getText().toString().trim()
						.length() > 9) {
					ToastManager.showToast(getApplicationContext(), "高度最大9位",
							1500);
				} else {
					// Reached only when all checks pass. The extras carry the text as entered,
					// neither trimmed nor parsed, under cargoLength, cargoWidth and cargoHeight.
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle
							.putString("cargoLength", commoncargoLength
									.getText().toString());
					mBundle
							.putString("cargoWidth", commoncargoWidth.getText()
									.toString());
					mBundle
							.putString("cargoHeight", commoncargoHeigh
									.getText().toString());
					intent.putExtras(mBundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}

	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set.
	 */
	public void initData() {
		commoncargoLength = (TextView) findViewById(R.id.commoncargoLength);
		commoncargoWidth = (TextView) findViewById(R.id.commoncargoWidth);
		commoncargoHeigh = (TextView) findViewById(R.id.commoncargoHeigh);
	}
}
