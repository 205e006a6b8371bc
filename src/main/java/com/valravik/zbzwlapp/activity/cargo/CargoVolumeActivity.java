/*
 * Lets the user enter a cargo volume and returns it to the caller under key cargoVolume with
 * result code 105. The field is filled from the incoming cargoVolume extra and focused, and the
 * soft keyboard is requested once, 500 ms later, from a Timer thread. Save checks in this order:
 * the field is not empty, the text passes at least one ValidCheck format, and the text is at most
 * 9 characters. Each failed check shows its own toast and keeps the screen open.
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
 * 货物体积录入页面
 */
public class CargoVolumeActivity extends Activity {

	private String TAG = "CargoAmountActivity";
	private AdiEditText cargoVolume;// 体积编辑框
	private Button saveCargoVolume_btn; // 保存按钮
	private ImageView cargoVolumeCN_returnImageView;// 返回图片按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cargo_volume_activity);
		cargoVolume = (AdiEditText) findViewById(R.id.cargoVolume_CN);// 体积编辑框
		cargoVolume.setFocusableInTouchMode(true);
		cargoVolume.requestFocus();
		// The task fires once after 500 ms, and cancelling the timer from inside it ends the
		// Timer's thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) cargoVolume.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(cargoVolume, 0);
				timer.cancel();
			}
		}, 500);
		saveCargoVolume_btn = (Button) findViewById(R.id.saveCargoVolume_btn);// 保存按钮
		cargoVolumeCN_returnImageView = (ImageView) findViewById(R.id.cargoVolumeCN_returnImageView);// 返回图片按钮

		initData();

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		Intent intent = getIntent();
		// 获取 传值
		if (intent != null) {
			String value = intent.getStringExtra("cargoVolume");
			cargoVolume.setText(value);
		}
		// 返回
		cargoVolumeCN_returnImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存点击
		saveCargoVolume_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("保存按钮");
				// Every check uses the trimmed text, so input made only of spaces counts as empty.
				if (cargoVolume.getText().toString().trim().equals("")) {
					ToastManager.showToast(getApplicationContext(), "体积必须输入", 1200);
				} else if (!ValidCheck.isNumber(cargoVolume.getText().toString().trim())
						&& !ValidCheck.isDecimal1(cargoVolume.getText().toString().trim())
						&& !ValidCheck.isDecimal2(cargoVolume.getText().toString().trim())) {
					ToastManager.showToast(getApplicationContext(), "货物体积格式不正确。比如:1200", 1200);
				} else {
					// The length counts every character, dot included, so "1234567.89" (10
					// characters) is rejected, while "123456.78" (9) passes.
					if (cargoVolume.getText().toString().trim().length() > 9) {
						ToastManager.showToast(getApplicationContext(), "货物体积长度最大9位", 1500);
					} else {

						// --------------------返回值------------------------------
						Intent intent = new Intent(getApplication(), CommonCargoNameUserCenter.class);
						Bundle mBundle = new Bundle();
						// The untrimmed text is returned, so any surrounding spaces that the
						// checks ignored are kept.
						mBundle.putString("cargoVolume", cargoVolume.getText().toString());
						intent.putExtras(mBundle);
						// 105 separates a volume result from the weight screen's 102.
						CargoVolumeActivity.this.setResult(105, intent);
						finish();
					}
				}
			}
		});

	}

}
