/*
 * Edits the receiver's detailed address. Input is capped at 50 characters, and an AddressUIGroup
 * lists common addresses loaded for type "04". Tapping a listed address fills the field and saves
 * at once. Saving returns "receiverPlace" with RESULT_OK and also posts the address to the
 * common-address endpoint with the same type code. The screen closes without waiting for that
 * request.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.widget.AddressUIGroup;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货人详细地址
 * 
 * 
 */
public class OrderReceiverPlaceActivity extends AbstractTitleActivity {
	private EditText et_order_deliver_detail;
	private AddressUIGroup ag_common;
	/**
	 * Relative path passed to ApiHttpClient.post when the address is saved.
	 */
	private String saveCommonAddress = "addressManage/saveCommonAddress.action";

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_diliver_detail);
		useOtherTitle("收货人详细地址");
		setRightAction("保存");

		String string = getIntent().getStringExtra("text");
		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		et_order_deliver_detail.setText(string);
		et_order_deliver_detail.setHint("请输入收货人详细地址");
		et_order_deliver_detail.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		// Uses isEmpty, so both a null and an empty extra skip the cursor move.
		if (!TextUtils.isEmpty(string)) {
			et_order_deliver_detail.setSelection(string.length());
		}

		ag_common = (AddressUIGroup) findViewById(R.id.ag_common);
		// Uses the same "04" type code that onRightActionClick sends as data.addressTypeCode when
		// saving.
		ag_common.startLoadData("04");
		
		ag_common.setOnAddressClickCallBack(new AddressUIGroup.OnAddressClickCallBack() {
			
			@Override
			public void onAddressItemClick(String address) {
				et_order_deliver_detail.setText(address);
				// Goes through the normal save path, so a tap both returns the address and posts
				// it.
				OrderReceiverPlaceActivity.this.onRightActionClick();
			}
		});

	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			Intent intent = new Intent(this, AddOrderInfoActivity.class);
			intent.putExtra("receiverPlace", text);
			setResult(RESULT_OK, intent);
			
			RequestParams params = new RequestParams();
			params.put("data.detailedAddr",text);
			params.put("data.addressTypeCode","04");
			// The response is handled after finish has already run. A failure only produces a log
			// entry and does not affect the result already set.
			ApiHttpClient.post(saveCommonAddress, params, new JsonResponseHandlerBase(true, this) {
				
				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						boolean success = response.getBoolean("success");
						if (!success) {
							TLog.e("保存服务器失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Runs whether the text was empty or not, and before the post completes.
		finish();
	}

}
