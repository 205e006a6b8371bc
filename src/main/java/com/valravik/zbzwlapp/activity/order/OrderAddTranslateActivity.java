/*
 * Records a logistics checkpoint for an order and posts it, with the orderId extra, to
 * saveOrderGps. The user picks an arrival time, a province-city-area from the cascade picker and a
 * detailed address from the address screen, then taps the confirm button. onCreate wires the three
 * pickers, onActivityResult copies their results into the text views, and doSubmit reads those
 * views back, fills in defaults and sends the request. Once a response parses, the screen closes
 * whatever the success flag says.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.TimePickDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 */
public class OrderAddTranslateActivity extends AbstractTitleActivity {

	private String saveOrderGpsURL = "ordergpsManage/saveOrderGps.action";
	private TextView tv_add_time;
	private TextView tv_add_location;
	private TextView tv_add_location_detail;
	private String orderId;

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	/**
	 * Request code for the detailed-address screen; the area picker uses 200 instead, and results
	 * are also told apart by their RTN_VIEW extra.
	 */
	private final static int REQUEST_CODE_ADDRESS = 5001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_translate);
		useOtherTitle("添加物流信息");
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		orderId = getIntent().getStringExtra("orderId");

		tv_add_time = (TextView) findViewById(R.id.tv_add_time);
		// This is the current time without seconds. It seeds the time picker and is only shown as
		// the hint, so an untouched field stays empty and doSubmit falls back to the clock at
		// submit time.
		final String initEndDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date()); // 初始化结束时间
		tv_add_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickDialog dateTimePicKDialog = new TimePickDialog(
						OrderAddTranslateActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(tv_add_time);
			}
		});
		String time = initEndDateTime;
		tv_add_time.setHint(time);

		tv_add_location = (TextView) findViewById(R.id.tv_add_location);
		tv_add_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderAddTranslateActivity.this,CascadeAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "startingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);

			}
		});

		Button btn_add_confirm = (Button) findViewById(R.id.btn_add_confirm);
		btn_add_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSubmit();
			}
		});

        tv_add_location_detail = (TextView) findViewById(R.id.tv_add_location_detail);
        tv_add_location_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(OrderAddTranslateActivity.this,AddAddressActivity.class),REQUEST_CODE_ADDRESS);
            }
        });
	}

	// 到达时间，省市区，详细地址，订单ID
	private void doSubmit() {
		// 保存物流信息
		String location = tv_add_location.getText().toString();
		// Only the area is required; the time and the detailed address both have defaults.
		if (TextUtils.isEmpty(location)) {
			ToastManager.showToast(this, "请添加地址");
			return;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = "";
			if (TextUtils.isEmpty(tv_add_time.getText().toString())) {
				time = sdf.format(new Date());
			} else {
				// Adds seconds to the shown value so it matches the yyyy-MM-dd HH:mm:ss shape of
				// the fallback, given a value in the minute-precision form of the hint.
				time = tv_add_time.getText().toString() + ":00";
			}
			RequestParams params = new RequestParams();
			params.put("data.arriveTime", time);
			String province = "";
			String city = "";
			String area = "";
			if (!TextUtils.isEmpty(location)) {
				// Splits on hyphens and takes the first three pieces as province, city and area,
				// e.g. "A-B-C" gives A, B and C; any further pieces are dropped.
				String[] split = location.split("-");
				province = split[0];
				city = split[1];
				area = split[2];
			}
			params.put("data.province", province);
			params.put("data.city", city);
			params.put("data.area", area);
            String detailAddress = "";
            if (!TextUtils.isEmpty(tv_add_location_detail.getText().toString())) {
                detailAddress = tv_add_location_detail.getText().toString();
            }
            // An empty detailed address is still sent, as an empty string.
            params.put("data.detailedAddr", detailAddress);
			params.put("data.orderId", orderId);
			ApiHttpClient.post(saveOrderGpsURL, params,
					new JsonResponseHandlerBase(true, this) {

						@Override
						public void doSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								JSONObject allObject = new JSONObject(response
										.toString());
								boolean hasSuccess = allObject
										.has("success");
								// A response without a success key shows no toast but still closes
								// the screen.
								if (hasSuccess) {
									boolean success = allObject
											.getBoolean("success");
									if (success) {
										ToastManager.showToast(
												OrderAddTranslateActivity.this,
												"操作成功");

									} else {
										ToastManager.showToast(
												OrderAddTranslateActivity.this,
												"操作失败");
									}
								}
								finish();

							} catch (JSONException e) {
								// A parse error skips the finish call, so the screen stays open.
								e.printStackTrace();
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a cancelled picker leaves the fields unchanged.
		if (resultCode == -1) {
			Bundle result = data.getExtras();
			// The RTN_VIEW check comes first, so a result tagged startingPoint fills the area
			// field whatever its request code. The address screen's result is matched by request
			// code only when that tag is absent.
			if ("startingPoint".equals(result.getString("RTN_VIEW"))) {
				tv_add_location.setText(result.getString("SELECTED"));
			} else if (requestCode == REQUEST_CODE_ADDRESS) {
                String text = result.getString("detailAddress");
                // An empty address result keeps the previous detailed address.
                if (!TextUtils.isEmpty(text)) {
                    tv_add_location_detail.setText(text);
                }
            }
		}
	}
}
