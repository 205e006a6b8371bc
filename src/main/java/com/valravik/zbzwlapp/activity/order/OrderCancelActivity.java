/*
 * Lets the user pick one of four cancellation reasons and cancel an order by posting its id and
 * the reason to cancleOrder. A click on a reason row shows its checkmark through updateStatus and
 * stores its zero-based position in mCheckedIndex, which doCancel uses to pick the text. The
 * fourth row also opens a free-text screen whose result lands in tv_other_reason. On success the
 * activity returns RESULT_OK with a success flag, closes and asks OrderDetailInfoFragment to
 * refresh the order state.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 取消订单原因
 */
public class OrderCancelActivity extends AbstractTitleActivity implements View.OnClickListener {

	/**
	 * Row containers and their check icons are paired by index 0 to 3, matching layout rows 1 to
	 * 4.
	 */
	private View[] view_click = new View[4];
	private View[] view_img = new View[4];
	private Button btn_cancel_order;
	private TextView tv_other_reason;
	private String orderId;
	private String cancelUrl = "orderAppManage/cancleOrder.action";
	private List<String> reasons = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_cancel);
		useOtherTitle("取消订单");

		view_img[3] = (ImageView) findViewById(R.id.iv_order_reason4);
		view_img[2] = (ImageView) findViewById(R.id.iv_order_reason3);
		view_img[1] = (ImageView) findViewById(R.id.iv_order_reason2);
		view_img[0] = (ImageView) findViewById(R.id.iv_order_reason1);

		view_click[3] = (LinearLayout) findViewById(R.id.ll_order_cancel4);
		view_click[2] = (LinearLayout) findViewById(R.id.ll_order_cancel3);
		view_click[1] = (LinearLayout) findViewById(R.id.ll_order_cancel2);
		view_click[0] = (LinearLayout) findViewById(R.id.ll_order_cancel1);
		for (int i = 0; i < view_click.length; i++) {
			view_click[i].setOnClickListener(this);
		}
		tv_other_reason = (TextView) findViewById(R.id.tv_other_reason);

		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_cancel_order.setOnClickListener(this);
		orderId = getIntent().getStringExtra("orderId");
		
		// The order must match the rows; the fourth entry is never sent, since doCancel reads the
		// text view for that slot.
		reasons.add("重复下单");
		reasons.add("订单信息错误");
		reasons.add("不愿下单了");
		reasons.add("其他原因");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_order_cancel1:
			// updateStatus takes the 1-based row number while mCheckedIndex is 0-based, so row 1
			// maps to index 0.
			updateStatus(1);
			mCheckedIndex = 0;
			break;
		case R.id.ll_order_cancel2:
			updateStatus(2);
			mCheckedIndex = 1;

			break;
		case R.id.ll_order_cancel3:
			updateStatus(3);
			mCheckedIndex = 2;

			break;
		case R.id.ll_order_cancel4:
			updateStatus(4);
			// Tapping row 4 opens the reason screen every time, even if it was already chosen.
			startActivityForResult(new Intent(this, CancelOrderReasonActivity.class), REQUEST_CANCEL_REASON);
			mCheckedIndex = 3;

			break;
		case R.id.btn_cancel_order:
			doCancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts at 0, so confirming without tapping any row sends the first reason.
	 */
	private int mCheckedIndex = 0;

	private void doCancel() {
		String reason = "";
		if (mCheckedIndex == 3) {
			reason = tv_other_reason.getText().toString();
		} else {
			reason = reasons.get(mCheckedIndex);
		}
		RequestParams params = new RequestParams();
		params.put("data.id", orderId);
		params.put("data.reason", reason);
		TLog.e("info", reason + "----");
		ApiHttpClient.post(cancelUrl, params, new JsonResponseHandlerBase(true, this) {

			@Override
			public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A missing or false success flag shows the server's msg and keeps the screen
				// open.
				if (!response.optBoolean("success")) {
					ToastManager.showToast(OrderCancelActivity.this, response.optString("msg"), 2000);
					return;
				}
				ToastManager.showToast(OrderCancelActivity.this, "取消订单成功", 2000);
				Intent intent = new Intent(OrderCancelActivity.this, OrderDetailActivity.class);
				intent.putExtra("success", true);
				setResult(RESULT_OK, intent);
				finish();
				// finish only schedules the close, so this refresh still runs with this activity
				// as its context.
				OrderDetailInfoFragment.updateStateByAction(OrderCancelActivity.this);
			}
		});
	}

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	private void updateStatus(int index) {
		// All four icons are hidden first, so indices 1 to 4 leave exactly one visible and any
		// other index leaves none shown.
		for (int i = 0; i < view_img.length; i++) {
			view_img[i].setVisibility(View.INVISIBLE);
		}

		switch (index) {
		case 1:
			view_img[0].setVisibility(View.VISIBLE);
			break;
		case 2:
			view_img[1].setVisibility(View.VISIBLE);

			break;
		case 3:
			view_img[2].setVisibility(View.VISIBLE);

			break;
		case 4:
			view_img[3].setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}

	}

	private final static int REQUEST_CANCEL_REASON = 100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the reason screen's result is handled, and resultCode is not checked, so any
		// returned data replaces the text.
		if (requestCode == REQUEST_CANCEL_REASON) {
			// Backing out without data leaves the previous other-reason text in place.
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			String reason_str = bundle.getString("reason_str");
			tv_other_reason.setText(reason_str);
		}
	}
}
