/*
 * Lets the user pick one of two payment options and returns the chosen index. Two parallel arrays
 * pair each clickable row with its check marker. mChecked holds the selection, with -1 meaning
 * none. A row tap updates both the marker and mChecked. The confirm button returns the index under
 * "method", or shows a toast while nothing is chosen.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.ToastManager;

public class ChoosePayActivity extends AbstractTitleActivity implements
		View.OnClickListener {
	/**
	 * Index i of view_img belongs to index i of view_click; changeImg relies on this pairing.
	 */
	private View view_img[] = new View[2];
	private View view_click[] = new View[2];
	private int mChecked = -1;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_choose_method);
		useOtherTitle("付款");
		setRightAction(R.drawable.order_rect_white, "确定");
		view_img[0] = findViewById(R.id.iv_method_img1);
		view_img[1] = findViewById(R.id.iv_method_img2);
		view_click[0] = findViewById(R.id.ll_pay_choose1);
		view_click[1] = findViewById(R.id.ll_pay_choose2);
		for (int i = 0; i < view_click.length; i++) {
			view_click[i].setOnClickListener(this);
		}
		// A preselected index from the caller is applied through performClick, so it follows the
		// same onClick and changeImg path as a real tap.
		mChecked = getIntent().getIntExtra("type", -1);
		if (mChecked == 0) {
			view_click[0].performClick();
		} else if (mChecked == 1) {
			view_click[1].performClick();
		}
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		// -1 is both the default of the "type" extra and the value before any tap, so confirming
		// without a choice keeps the screen open.
		if (mChecked == -1) {
			ToastManager.showToast(this, "请选择一种支付方式", 2000);
		} else {
			Intent intent = new Intent(this, PayMethodActivity.class);
			intent.putExtra("method", mChecked);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_pay_choose1:
			changeImg(0);
			break;
		case R.id.ll_pay_choose2:
			changeImg(1);
			break;
		}
	}

	private void changeImg(int index) {
		mChecked = index;
		// Every marker is hidden first, so only the chosen one is visible afterwards.
		for (int i = 0; i < view_img.length; i++) {
			view_img[i].setVisibility(View.INVISIBLE);
		}
		switch (index) {
		case 0:
			view_img[0].setVisibility(View.VISIBLE);
			break;
		case 1:
			view_img[1].setVisibility(View.VISIBLE);
			break;
		}
	}
}
