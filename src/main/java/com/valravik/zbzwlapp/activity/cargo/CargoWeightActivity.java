/*
 * Lets the user enter a cargo weight and returns it to the caller under key cargoWeight with
 * result code 102. The field is prefilled from the incoming cargoWeight extra, focused, and the
 * soft keyboard is requested a single time after 500 ms from a Timer thread. Saving runs three
 * checks in turn: the text is non-empty, at least one ValidCheck format accepts it, and it is no
 * longer than 9 characters. Any failed check only shows a toast, and the screen stays open.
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
 * 货物重量录入页面
 */
public class CargoWeightActivity extends Activity {

	private String TAG = "CargoWeightActivity";
	private AdiEditText cargoWeight;// 重量编辑框
	private Button savecargoWeight_btn; // 保存按钮
	private ImageView cargoWeightCN_returnImageView;// 返回图片按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cargo_weight_activity);
		cargoWeight = (AdiEditText) findViewById(R.id.cargoWeight_CN);// 重量编辑框
		cargoWeight.setFocusableInTouchMode(true);
		cargoWeight.requestFocus();
		// Runs once 500 ms after creation; cancel inside the task stops the Timer's background
		// thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) cargoWeight.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(cargoWeight, 0);
				timer.cancel();
			}
		}, 500);
		savecargoWeight_btn = (Button) findViewById(R.id.savecargoWeight_btn);// 保存按钮
		cargoWeightCN_returnImageView = (ImageView) findViewById(R.id.cargoWeightCN_returnImageView);// 返回图片按钮

		initData();

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		Intent intent = getIntent();
		// 获取 传值
		if (intent != null) {
			String value = intent.getStringExtra("cargoWeight");
			cargoWeight.setText(value);
		}
		// 返回
		cargoWeightCN_returnImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存点击
		savecargoWeight_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("保存按钮啦................");
				// All checks work on the trimmed text, so a field of only spaces is reported as
				// missing.
				if (cargoWeight.getText().toString().trim().equals("")) {
					ToastManager.showToast(getApplicationContext(), "重量必须输入", 1200);
				} else if (!ValidCheck.isNumber(cargoWeight.getText().toString().trim())
						&& !ValidCheck.isDecimal1(cargoWeight.getText().toString().trim())
						&& !ValidCheck.isDecimal2(cargoWeight.getText().toString().trim())) {
					ToastManager.showToast(getApplicationContext(), "货物重量格式不正确。整数或者小数后保留两位", 1500);
				} else {
					// Length includes the decimal point, so "12345.678" (9 characters) is
					// accepted, while "123456.789" (10) is refused.
					if (cargoWeight.getText().toString().trim().length() > 9) {
						ToastManager.showToast(getApplicationContext(), "货物重量长度最大9位", 1500);
					} else {

						// --------------------返回值------------------------------
						Intent intent = new Intent(getApplication(), CommonCargoNameUserCenter.class);
						Bundle mBundle = new Bundle();
						// The value goes back as typed, untrimmed, even though validation looked
						// at the trimmed text.
						mBundle.putString("cargoWeight", cargoWeight.getText().toString());
						intent.putExtras(mBundle);
						// 102 is how the caller tells a weight result from the volume screen's
						// 105.
						CargoWeightActivity.this.setResult(102, intent);
						finish();
					}
				}
			}
		});

	}

}
