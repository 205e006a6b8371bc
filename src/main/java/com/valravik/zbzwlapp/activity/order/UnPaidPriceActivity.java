/*
 * Shows the double extra followed by 元; a missing extra shows as "0.0元".
 */
package com.valravik.zbzwlapp.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

/**
 * The carrier's unsettled freight money (extra "totalUnPaidMoney", from the wallet).
 */
public class UnPaidPriceActivity extends AbstractTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unpaid_price);
		setTitle("未结算金额");
		TextView tv_unpaid = (TextView) findViewById(R.id.tv_unpaid);
		tv_unpaid.setText(getIntent().getDoubleExtra("totalUnPaidMoney", 0) + "元");
	}
}
