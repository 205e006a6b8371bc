/*
 * Lets the user enter how many credits to spend on an order and returns that count with its money
 * value to the calling screen. Each edit of the field posts the typed text to the server, and only
 * a response whose text still matches the field updates integralPrice and the price label. The
 * save action reads that stored price, compares it with the order fare passed in the intent, and
 * checks the count against the available credits before calling setResult and finish.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends AbstractTitleActivity {
	
	private EditText et_integral;
	/**
	 * Credits the user may spend, read from the "integral" extra; 0 when the extra is absent.
	 */
	private int integralNumber;
	private double orderFare;
	/**
	 * Money value of the current entry from the latest matching server response; stays 0 until one
	 * arrives.
	 */
	private double integralPrice;
	private TextView tv_order_integral;

	@Override
	protected int getActivityTitle() {
		// Returns 0; the visible title comes from the useOtherTitle call in onCreate.
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_integral);
		useOtherTitle("积分抵扣");
		setRightAction(R.drawable.order_rect_white, "保存");
		
		et_integral = (EditText) findViewById(R.id.et_integral);
		
		integralNumber = getIntent().getIntExtra("integral", 0);
		orderFare = getIntent().getDoubleExtra("orderFare", 0);
		
		// A zero balance shows a different hint from the one that includes the available count.
		et_integral.setHint(integralNumber == 0 ? "无可用积分" : "可用积分" + integralNumber);
		
		tv_order_integral = (TextView) findViewById(R.id.tv_order_integral);
		
		et_integral.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Every keystroke posts a price query; only a response for the text still in the
				// field updates integralPrice.
				final String text = s.toString();
				RequestParams params = new RequestParams();
				params.put("data.usedCredits", text);
				ApiHttpClient.post("orderAppManage/getCreditsPrice.action", params, new JsonResponseHandlerBase(true, IntegralActivity.this) {
					
					@Override
					public void doSuccess(int statusCode, Header[] headers, JSONObject response) {

						// The text captured when this request was posted is compared with the
						// field now, so a late reply for an older entry cannot overwrite the price
						// of the current one.
						if (!text.equals(et_integral.getText().toString())) {
							return;
						}
						TLog.e(response.toString());
						
						try {
							JSONObject json = new JSONObject(response.toString());
							double price = json.getDouble("obj");
							tv_order_integral.setText("￥ " + price);
							integralPrice = price;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
	
	/**
	 * Returns false for text that Integer.parseInt rejects, such as "" or "abc"; otherwise
	 * compares with the balance, so with 500 available "600" gives false and "500" gives true.
	 */
	private boolean isWithinAvailable(String text) {
		try {
			return Integer.parseInt(text) <= integralNumber;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String jfText = et_integral.getText().toString();
		if(!TextUtils.isEmpty(jfText)) {
				// Uses whatever price was last stored, which may belong to an earlier entry if the
				// reply for the current text has not arrived; with a fare of 100 and a price of
				// 120 the toast shows and nothing is returned.
				if(integralPrice > orderFare) {
					ToastManager.showToast(this, "积分抵用金额超过首付额");
				} else {
					if (isWithinAvailable(jfText)) {
						
						// The credit text goes back under "jf" and its value under "price" for the
						// caller to read in its result handler.
						Intent intent = new Intent(this, OrderAccountActivity.class);
						intent.putExtra("jf", et_integral.getText().toString());
						intent.putExtra("price", integralPrice);
						setResult(RESULT_OK, intent);
						finish();
	
					} else {
						ToastManager.showToast(this, "积分输入有误");
					}
				}

		}
	}

}
