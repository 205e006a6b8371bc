/*
 * Edits the detailed shipping address, type code "03", and returns it to the caller under
 * "deliverDetail". The field can be prefilled from the "text" extra. Picking an entry from the
 * AddressUIGroup list fills the field and saves at once. Saving sets the result and also posts the
 * address to the server as a common address. The screen closes without waiting for that request.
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

public class DiliverDetailActivity extends AbstractTitleActivity {
	private EditText et_order_deliver_detail;
	private AddressUIGroup ag_common;
	private String saveCommonAddress = "addressManage/saveCommonAddress.action";
	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_diliver_detail);
		useOtherTitle("发货详细地址");
		setRightAction("保存");
		et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
		String text = getIntent().getStringExtra("text");
		et_order_deliver_detail.setText(text);
		// The 50-character limit is installed after the preset text is set, so it governs what the
		// user types.
		et_order_deliver_detail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		if (!TextUtils.isEmpty(text)) {
			// Places the cursor after the prefilled text; it is skipped for null or empty text,
			// where length() would fail or be pointless.
			et_order_deliver_detail.setSelection(text.length());
		}
		ag_common = (AddressUIGroup) findViewById(R.id.ag_common);
		// The same type code "03" is sent with the save request, so the list and the saved entries
		// refer to one address type.
		ag_common.startLoadData("03");
		ag_common.setOnAddressClickCallBack(new AddressUIGroup.OnAddressClickCallBack() {
			
			@Override
			public void onAddressItemClick(String address) {
				et_order_deliver_detail.setText(address);
				// A tap on a saved address goes straight through the save path, so it both returns
				// the address and re-posts it.
				onRightActionClick();
			}
		});
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String text = et_order_deliver_detail.getText().toString();
		// For empty text no result is set, so the caller receives Android's default
		// RESULT_CANCELED.
		if (!TextUtils.isEmpty(text)) {
			Intent intent = new Intent(this,AddOrderInfoActivity.class);
			intent.putExtra("deliverDetail", text);
			setResult(RESULT_OK, intent);
			
			RequestParams rp = new RequestParams();
			rp.put("data.detailedAddr", text);
			rp.put("data.addressTypeCode", "03");
	        // The outcome is only logged: a false "success" flag or a malformed response never
	        // reaches the user or the caller.
	        ApiHttpClient.post(saveCommonAddress, rp,
	                new JsonResponseHandlerBase(true, this) {
	                    @Override
	                    public void doSuccess(int arg0, Header[] arg1, JSONObject response) {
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
		// finish() runs in both branches and does not wait for the network request.
		finish();
	}
}
