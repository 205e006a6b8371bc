/*
 * Lets the user type a coupon code and post it to the server from the title bar's right action. If
 * the reply's success flag is true the screen closes; otherwise the server's message is shown.
 */
package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import android.os.Bundle;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCoupon extends AbstractTitleActivity {
	private EditText edt_coupon_num;
	String couponNum = "";
	private RequestParams Params = new RequestParams();
	private String addUrl="couponManage/dopagerToElectronic.action";
	/**
	 * Reads the reply's success and msg fields. A missing field throws JSONException, which is
	 * only printed. A status other than 200 does nothing.
	 */
	private final JsonResponseHandlerBase addCoupon = new JsonResponseHandlerBase(true, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				try {
					if (response.getBoolean("success")) {
						ToastManager.showToast(AddCoupon.this,"新增优惠券成功！");
						finish();
					}else {
						ToastManager.showToast(getApplicationContext(), response.getString("msg"), 1500);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			TLog.e("info", "添加优惠码失败...");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallet_addcoupon);
		setTitle("新增优惠券");
		setRightAction("确定");
		init();
	}

	private void init() {
		edt_coupon_num = (EditText) findViewById(R.id.coupon_num);
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		couponNum = edt_coupon_num.getText().toString();
		// Only an exactly empty field is rejected; text made of spaces is sent as typed.
		if ("".equals(couponNum)) {
			ToastManager.showToast(AddCoupon.this, "请输入优惠券码！");
		} else {
			// Params is reused, so a second attempt replaces the previous code under the same key.
			Params.put("data.couponSN", couponNum);
			ApiHttpClient.post(addUrl, Params, addCoupon);
		}
	}
}
