/*
 * Shows an untitled order detail screen with three controls. Back closes it, track search opens
 * Order_track, and cancel opens Order_cancel. Neither screen is passed any extras.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valravik.zbzwlapp.R;

public class CargoDetails extends Activity implements View.OnClickListener {
	private View backView;
	private View track_search;// 轨迹查询
	private Button bt_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or the platform rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orders_cargo_details);
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		backView = findViewById(R.id.back_details);
		track_search = findViewById(R.id.track_search);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);

		backView.setOnClickListener(this);
		track_search.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.back_details:
			finish();
			break;
		case R.id.track_search:
			Intent intent = new Intent(this, Order_track.class);
			startActivity(intent);
			break;
		case R.id.bt_cancel:
			Intent intent2 = new Intent(this, Order_cancel.class);
			startActivity(intent2);
			break;
		}

	}

}
