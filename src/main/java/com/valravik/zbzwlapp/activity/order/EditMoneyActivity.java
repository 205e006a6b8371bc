/*
 * Validates the entered amount or percentage and returns it to the payment screen. The title and
 * hint follow the "method" extra. A preset value ending in "%" is restored with the percent button
 * checked. The radio group decides at save time whether the number is checked against the total
 * fare or against the 0–100 range. Every rejected value shows a toast and leaves the screen open.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.ToastManager;

/**
 * Edits a deposit amount (method "0") or a prepayment amount, either in yuan or as a percentage.
 * The value goes back as "moneyOrPercent", with a trailing "%" for percentages.
 */
public class EditMoneyActivity extends AbstractTitleActivity {
	private EditText et_input_money;
	private RadioGroup rg_pay_method;
	private String mMeonyOrPercentStr = "";
	/**
	 * Total fare as a string from the "money" extra; it is parsed only when an absolute amount is
	 * saved.
	 */
	private String mTranslateFare;
	private boolean isPercentFlag = false;
	private RadioButton rb_method_money, rb_method_percent;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_pay_percent);
		et_input_money = (EditText) findViewById(R.id.et_input_money);
		rg_pay_method = (RadioGroup) findViewById(R.id.rg_pay_method);
		rb_method_money = (RadioButton) findViewById(R.id.rb_method_money);
		rb_method_percent = (RadioButton) findViewById(R.id.rb_method_percent);

		String method = getIntent().getStringExtra("method");
		mTranslateFare = getIntent().getStringExtra("money");
		if (method.equals("0")) {
			useOtherTitle("保证金");
			et_input_money.setHint("请输入保证金金额(元)或保证金比例(%)");
		} else {
			useOtherTitle("预付款");
			et_input_money.setHint("请输入预付款金额(元)或预付款比例(%)");
		}
		setRightAction("保存");
		String mGetMoney = getIntent().getStringExtra("moneyOrPercent");
		// A stored percentage like "30%" loses its last character, giving "30" in the field.
		if (!TextUtils.isEmpty(mGetMoney) && mGetMoney.contains("%")) {
			isPercentFlag = true;
			mGetMoney = mGetMoney.substring(0, mGetMoney.length() - 1);
			et_input_money.setText(mGetMoney);
			rb_method_percent.setChecked(true);
			rb_method_money.setChecked(false);
		}
		// The listener only shows a toast; the checked button is read again in onRightActionClick,
		// so toggling changes nothing else.
		rg_pay_method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_method_money) {
					ToastManager.showToast(EditMoneyActivity.this, "已切换为绝对金额支付");
				} else {
					ToastManager.showToast(EditMoneyActivity.this, "已切换为百分比支付");
				}
			}
		});
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		mMeonyOrPercentStr = et_input_money.getText().toString();
		if (!TextUtils.isEmpty(mMeonyOrPercentStr)) {
			// Empty input is handled below. Text that is not a number shows the invalid-value toast
			// here.
			double mMeonyPercent;
			try {
				mMeonyPercent = Double.parseDouble(mMeonyOrPercentStr);
			} catch (NumberFormatException e) {
				ToastManager.showToast(this, "请输入正确的数值");
				return;
			}
			// This lower bound applies in both modes, so 0.5 yuan and 0.5% are both refused.
			if (mMeonyPercent < 1) {
				ToastManager.showToast(this, "最少预付金额为1元");
				return;
			}
			if (rg_pay_method.getCheckedRadioButtonId() == R.id.rb_method_money) {
				// Equality passes: with a total of 200, an entry of 200 is accepted and 200.01 is
				// refused.
				double allFare = Double.parseDouble(mTranslateFare);
				if (!(mMeonyPercent <= allFare)) {
					ToastManager.showToast(this, "预付金额不能大于总金额");
					return;
				}
				Intent intent = new Intent(EditMoneyActivity.this,
						PayMethodActivity.class);
				intent.putExtra("moneyOrPercent", mMeonyOrPercentStr);
				setResult(RESULT_OK, intent);
				finish();
			} else if (rg_pay_method.getCheckedRadioButtonId() == R.id.rb_method_percent) {
				// Combined with the earlier check, accepted percentages run from 1 to 100.
				if (mMeonyPercent > 100 || mMeonyPercent < 0) {
					ToastManager.showToast(this, "请输入正确的比例");
					return;
				}
				Intent intent = new Intent(EditMoneyActivity.this,
						PayMethodActivity.class);
				// The "%" suffix marks the value as a percentage, e.g. "30" becomes "30%", and
				// onCreate uses the same mark to restore it.
				intent.putExtra("moneyOrPercent", mMeonyOrPercentStr + "%");
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			ToastManager.showToast(this, "请输入正确的数值");
			return;
		}
	}
}
