/*
 * Edits the cargo weight with a ton/kg radio choice. The starting unit comes from the WEIGHT_UNIT
 * extra and defaults to ton. Saving checks the input: not empty, parsable, above zero, at least 1
 * when kg is chosen, and passing ValidCheck.isNumberOrDecimal. Valid input is returned as
 * "cargoWeight" plus WEIGHT_UNIT, and the text is also kept in the AppContext property
 * LOCAL_VAR_TEMP_WEIGHT. The keyboard is hidden whenever the screen pauses.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.Utils;
import com.valravik.zbzwlapp.utils.ValidCheck;

/**
 * 货物重量
 * 
 * 
 */
public class OrderWeightActivity extends AbstractTitleActivity {
	/**
	 * Unit codes sent back in WEIGHT_UNIT and read from it in onCreate: 1 means ton, 2 means kg.
	 */
	public static final int UNIT_KON = 1;//吨单位
	public static final int UNIT_KG = 2;//公斤单位
	public static final String WEIGHT_UNIT = "weight_unit";

	private EditText et_order_deliver_detail;
	private RadioGroup rg_weight_method;
	private RadioButton rb_weight_kg;
	/**
	 * Property key under which the last saved weight text is stored in AppContext.
	 */
	public static final String LOCAL_VAR_TEMP_WEIGHT ="local_var_temp_weight";

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cargo_weight);
		useOtherTitle("货物重量");
		setRightAction("保存");
		
		this.rg_weight_method = (RadioGroup) findViewById(R.id.rg_weight_method);
		
		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		et_order_deliver_detail.setHint("请输入货物重量");
		String string = getIntent().getStringExtra("text");
		// An intent without WEIGHT_UNIT is treated as ton.
		int weightUnit = getIntent().getIntExtra(WEIGHT_UNIT, UNIT_KON);
		et_order_deliver_detail.setText(string);
		if (string != null) {
			et_order_deliver_detail.setSelection(string.length());
		}
		
		
		rb_weight_kg = (RadioButton) findViewById(R.id.rb_weight_kg);
		// Only kg is checked here; any other value leaves the radio group as the layout sets it.
		// This runs before the listener is added, so the initial state shows no toast.
		if (weightUnit == UNIT_KG) {
			rb_weight_kg.setChecked(true);
		}
		
		//设置单行
		et_order_deliver_detail.setSingleLine();
		//设置文本长度
		et_order_deliver_detail.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(9)//对输入的时候进行过滤
		});
		//切换重量单位时提示
		rg_weight_method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the ton button, including none, shows the kg toast.
				int checkedRadioButtonId = group.getCheckedRadioButtonId();
				
				if (checkedRadioButtonId == R.id.rb_weight_ton) {
					ToastManager.showToast(OrderWeightActivity.this, "重量单位已切换为吨");
				}else {
					ToastManager.showToast(OrderWeightActivity.this, "重量单位已切换为公斤");
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		/*
		 * 离开界面时隐藏输入法
		 */
		Utils.hideWindowInput(this, et_order_deliver_detail);
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastManager.showToast(this, "请输入重量");
		} else {
			double parseDouble;
			try {
				parseDouble = Double.parseDouble(text);
			} catch (NumberFormatException e) {
				ToastManager.showToast(this, "请输入合法的整数或者小数");
				return;
			}
			// Zero is rejected before the kg check. For example, "0.5" in kg fails the
			// one-kilogram minimum, while "0.5" in tons passes on to ValidCheck.
			if (parseDouble <= 0) {
				ToastManager.showToast(this, "请输入合法的数值");
			}else if (rb_weight_kg.isChecked() && parseDouble < 1) {//重量单位是公斤
				ToastManager.showToast(this,"最小运输重量为一公斤");
			}else if (!ValidCheck.isNumberOrDecimal(text)) {
				ToastManager.showToast(this, "请输入合法的整数或者小数");
			}else {
				Intent intent = new Intent();
				// Text is always non-empty in this branch, so both extras and the stored property
				// are always set.
				if (!TextUtils.isEmpty(text)) {
					intent.putExtra("cargoWeight", text);
					
					AppContext.getInstance().setProperty(LOCAL_VAR_TEMP_WEIGHT, text);
					//若现在选择的重量单位为公斤 ----> 2  否则为吨 1
					intent.putExtra(WEIGHT_UNIT, rg_weight_method.
							getCheckedRadioButtonId() == R.id.rb_weight_kg ?UNIT_KG :UNIT_KON);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
