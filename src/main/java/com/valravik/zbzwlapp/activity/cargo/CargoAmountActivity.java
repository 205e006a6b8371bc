/*
 * Edits a cargo quantity. The caller's "cargoAmount" extra prefills the field, the keyboard is
 * raised after a delay, and saving validates the input before returning it with result code 103
 * under the same "cargoAmount" key. The back image closes the screen without setting a result.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 货物数量
 */
public class CargoAmountActivity extends Activity {
	private AdiEditText cargoAmount;// 货物数量
	private Button saveCargoAmount_btn;// 保存
	private ImageView cargoWeightCN_returnImageView;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cargo_amount_activity);
		cargoAmount = (AdiEditText) findViewById(R.id.cargoAmount_CN);
		cargoAmount.setFocusableInTouchMode(true);
		cargoAmount.requestFocus();
		// Shows the soft keyboard 500 ms after creation, and only once, because the task cancels
		// its own timer after the first run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) cargoAmount
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(cargoAmount, 0);
				timer.cancel();
			}

		}, 500);
		saveCargoAmount_btn = (Button) findViewById(R.id.saveCargoAmount_btn);
		cargoWeightCN_returnImageView = (ImageView) findViewById(R.id.cargoWeightCN_returnImageView);
		initData();
	}

	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			String cargoAmount_ = intent.getStringExtra("cargoAmount");
			cargoAmount.setText(cargoAmount_);
		}
		cargoWeightCN_returnImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveCargoAmount_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TLog.log("保存按钮啦................");
				// Checks run in order on the trimmed text: empty, then rejected by
				// ValidCheck.isNumber, then longer than 9 characters. The first failure shows a
				// toast and the screen stays open. For example, a 10-digit value that passes
				// isNumber is still rejected by the length test.
				if (cargoAmount.getText().toString().trim().equals("")) {
					ToastManager.showToast(getApplicationContext(), "数量必须输入",
							1200);
				} else if (!ValidCheck.isNumber(cargoAmount.getText().toString()
						.trim())) {
					ToastManager.showToast(getApplicationContext(),
							"货物数量格式不正确。比如:1200", 1200);
				} else if (cargoAmount.getText().toString().trim().length() > 9) {
					ToastManager.showToast(getApplicationContext(), "货物数量长度最大9位",
							1500);
				} else {
					Intent intent = new Intent(getApplication(),
							CommonCargoNameUserCenter.class);
					Bundle mBundle = new Bundle();
					// The untrimmed text is returned, so any leading or trailing spaces that
					// passed the trimmed checks are kept.
					mBundle.putString("cargoAmount",
							cargoAmount.getText().toString());
					intent.putExtras(mBundle);
					// Uses result code 103 instead of RESULT_OK, so the caller must match on 103
					// to read the amount.
					CargoAmountActivity.this.setResult(103, intent);
					finish();
				}
			}
		});
	}
}
