/*
 * Edits a cargo name. The field is prefilled from the "cargoName" extra, and the keyboard is
 * raised after a delay. On save the name is checked and returned to the caller with result code
 * 101.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

public class CargoNameActivity extends AbstractTitleActivity {
	private AdiEditText cargoName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cargo_name_activity);
		this.setTitle("货物名");
		setRightAction("保存");
		cargoName = (AdiEditText) findViewById(R.id.cargoName_CN);

		cargoName.setFocusableInTouchMode(true);
		cargoName.requestFocus();

		// Show the soft keyboard once the view is ready
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) cargoName
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(cargoName, 0);
				// The timer cancels itself after its single run, so its thread does not linger.
				timer.cancel();
			}
		}, 500);

		initData();
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		// The checks run in order on the trimmed text: empty, then the ValidCheck.isSymbol test,
		// then length. For example, sixteen characters fails only the last check.
		if (cargoName.getText().toString().trim().equals("")) {
			ToastManager.showToast(getApplicationContext(), "货物必须输入", 1200);
		} else if (!ValidCheck.isSymbol(cargoName.getText().toString().trim())) {
			ToastManager.showToast(getApplicationContext(), "货物名称有非法字符", 1200);
		} else if (cargoName.getText().toString().trim().length() > 15) {
			ToastManager.showToast(getApplicationContext(), "姓名长度最多15个汉字",
					1200);
		} else {
			Intent intent = new Intent(getApplication(),
					CommonCargoNameUserCenter.class);
			Bundle mBundle = new Bundle();
			// Validation looks at the trimmed text, but the untrimmed text is what goes back to
			// the caller.
			mBundle.putString("cargoName", cargoName.getText().toString());
			intent.putExtras(mBundle);
			// The caller reads the name from the "cargoName" extra when the result code is 101.
			setResult(101, intent);
			finish();

		}
	}

	public void initData() {
		Intent intent = getIntent();
		// If the extra is missing, the field is set to null, which a TextView shows as empty.
		if (intent != null) {
			String name = intent.getStringExtra("cargoName");
			cargoName.setText(name);
		}

	}

}
