/*
 * Submits a freight-price change for an order together with a reason and up to three uploaded
 * pictures. onCreate reads the order, sender and truck ids and the reply flag from the intent and
 * wires three UploadImage slots. The picture picker's result is spread over the slots, and each
 * finished upload appends its URL to allImageAddress. The title-bar confirm action validates fare
 * and reason, picks one of four endpoints from the logged-in user's register type and the reply
 * flag, and posts the fields. After any success response the screen closes, a com.changeActivity
 * broadcast goes out and the order detail state is refreshed.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单变更
 */
public class OrderChangedActivity extends AbstractTitleActivity {

	private EditText et_order_translate_fare;
	private RadioGroup rg_order_reason;
	/**
	 * Four endpoints, add or update for the shipper side and for the carrier side;
	 * onRightActionClick picks one on each submit.
	 */
	private String addBarginByShipper = "orderBarginAppManage/addBarginByShipper.action";
	private String addBarginByCarrier = "orderBarginAppManage/addBarginByCarrier.action";
	private String updateBarginByShipper = "orderBarginAppManage/updateBarginByShipper.action";
	private String updateBarginByCarrier = "orderBarginAppManage/updateBarginByCarrier.action";
	private List<String> mReasons = new ArrayList<String>();
	private String senderId;
	private UploadImage ui_upload1;
	private UploadImage ui_upload2;
	private UploadImage ui_upload3;
	private String truckId;
	private String orderId;
	/**
	 * Holds paths from the latest picker result only; it is cleared before each fill.
	 */
	private ArrayList<String> selectedPicture = new ArrayList<String>();
	private static final int REQUEST_TO_SELECT = 300;
	private boolean isReply = false;// 是否是回复
	private String updateOrderId = "";// 回复的变更ID
	private CircleProgressDialog mDialog;

	/**
	 * Collects one URL per finished upload, in completion order; sent joined by commas as
	 * data.attachmentIds.
	 */
	private List<String> allImageAddress = new ArrayList<String>();
	private EditText et_order_writeReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_change);
		useOtherTitle("订单变更");
        setRightAction(R.drawable.order_rect_white,"确定");
		senderId = getIntent().getStringExtra("senderId");
		truckId = getIntent().getStringExtra("truckId");

		et_order_translate_fare = (EditText) findViewById(R.id.et_order_translate_fare);
		rg_order_reason = (RadioGroup) findViewById(R.id.rg_order_reason);
		mReasons.add("货物超出预估");
		mReasons.add("货物小于预估");
		mReasons.add("车辆无法满足需求");
		mReasons.add("延时装/卸货");
		mReasons.add("货物损坏");
		et_order_writeReason = (EditText) findViewById(R.id.et_order_writeReason);

		rg_order_reason
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The free-text reason box is visible only while the sixth option is
						// checked, and only that option reads it.
						if (checkedId == R.id.rb_order_reason6) {
							et_order_writeReason.setVisibility(View.VISIBLE);
						} else {
							et_order_writeReason.setVisibility(View.GONE);
						}
					}
				});

		// A reply updates the existing change record named by updateOrderId instead of adding a
		// new one.
		isReply = getIntent().getBooleanExtra("replyFlag", false);

		if (isReply) {
			updateOrderId = getIntent().getStringExtra("updateOrderId");
		}

		orderId = getIntent().getStringExtra("orderId");

		ui_upload1 = (UploadImage) findViewById(R.id.ui_upload1);
		// All three slots share one request code, so onActivityResult fills them from a single
		// result list rather than slot by slot.
		ui_upload1.setActivity(this, REQUEST_TO_SELECT);

		ui_upload2 = (UploadImage) findViewById(R.id.ui_upload2);
		ui_upload2.setActivity(this, REQUEST_TO_SELECT);

		ui_upload3 = (UploadImage) findViewById(R.id.ui_upload3);
		ui_upload3.setActivity(this, REQUEST_TO_SELECT);

		ui_upload1.setOnUploadFinishedListener(new UploadImage.OnUploadImageFinisheListener() {

			@Override
			public void onImageFinish(String callBackUrl) {
				// Uploads append in completion order, so the attachment order can differ from the
				// slot order; a failed upload adds nothing.
				allImageAddress.add(callBackUrl);
			}

			@Override
			public void onImageError() {
			}
		});
		ui_upload2.setOnUploadFinishedListener(new UploadImage.OnUploadImageFinisheListener() {

			@Override
			public void onImageFinish(String callBackUrl) {
				allImageAddress.add(callBackUrl);
			}

			@Override
			public void onImageError() {
			}
		});
		ui_upload3.setOnUploadFinishedListener(new UploadImage.OnUploadImageFinisheListener() {

			@Override
			public void onImageFinish(String callBackUrl) {
				allImageAddress.add(callBackUrl);
			}

			@Override
			public void onImageError() {
			}
		});
		mDialog = new CircleProgressDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is handled; only a non-null intent carrying extras triggers a refill.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				selectedPicture.clear();
				selectedPicture.addAll((ArrayList<String>) data.getSerializableExtra("intent_selected_picture"));
				// Cases fall through: three pictures fill slots 3, 2 and 1, two fill slots 2 and
				// 1, and one fills slot 1. An empty list or more than three fills no slot.
				switch (selectedPicture.size()) {
				case 3:
					ui_upload3.setImageView(selectedPicture.get(2));
				case 2:
					ui_upload2.setImageView(selectedPicture.get(1));
				case 1:
					ui_upload1.setImageView(selectedPicture.get(0));
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected int getActivityTitle() {
		return 0;
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		String mReason = "";
		Log.e("info", rg_order_reason.getCheckedRadioButtonId() + "");
		// With no button checked the id is -1, which matches no case and leaves the reason empty,
		// so the check below catches it.
		switch (rg_order_reason.getCheckedRadioButtonId()) {
		case R.id.rb_order_reason1:
			mReason = mReasons.get(0);
			break;
		case R.id.rb_order_reason2:
			mReason = mReasons.get(1);
			break;
		case R.id.rb_order_reason3:
			mReason = mReasons.get(2);
			break;
		case R.id.rb_order_reason4:
			mReason = mReasons.get(3);
			break;
		case R.id.rb_order_reason5:
			mReason = mReasons.get(4);
			break;
		case R.id.rb_order_reason6:
			mReason = et_order_writeReason.getText().toString();
			break;

		default:
			break;
		}
		String translateFare = et_order_translate_fare.getText().toString();
		// The fare is checked before the reason, so with both empty only the fare prompt shows.
		if (TextUtils.isEmpty(translateFare)) {
			ToastManager.showToast(this, "请输入运费");
			return;
		}
		if (TextUtils.isEmpty(mReason)) {
			ToastManager.showToast(this, "请输入原因");
			return;
		}
		RequestParams params = new RequestParams();
		UserVo uVo = AppContext.getInstance().getLoginUser();
		String mRealUrl = "";
		params.put("data.orderId", orderId);
		params.put("data.sendId", senderId);
		params.put("data.truckId", truckId);
		// data.attachmentIds is left out when no upload has finished; two finished uploads give
		// "u1,u2".
		if (!allImageAddress.isEmpty()) {
			params.put("data.attachmentIds", TextUtils.join(",", allImageAddress));
		}
		TLog.e(orderId + "----" + senderId + "----" + truckId);
		// Register type "01" uses the carrier endpoints with freightPrice and cause. Every other
		// type goes to the shipper endpoints with the "2"-suffixed field names.
		if (uVo.getRegisterTypeCode().equals("01")) {
			// 车主端
			if (!isReply) {
				mRealUrl = addBarginByCarrier;
			} else {
				mRealUrl = updateBarginByCarrier;
				// Replies also send the change record id as data.id.
				params.put("data.id", updateOrderId);
			}
			params.put("data.freightPrice", translateFare);
			params.put("data.cause", mReason);
			TLog.e("", "车主");
		} else {
			if (!isReply) {
				mRealUrl = addBarginByShipper;
			} else {
				mRealUrl = updateBarginByShipper;
				params.put("data.id", updateOrderId);
			}
			params.put("data.freightPrice2", translateFare);
			params.put("data.cause2", mReason);
			TLog.e("", "货主");

		}
		// The dialog is shown here and dismissed in both doSuccess and doFailure.
		mDialog.show();
		ApiHttpClient.post(mRealUrl, params,
				new JsonResponseHandlerBase(true, this) {

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						mDialog.dismiss();
						JSONObject objectJson;
						try {
							objectJson = new JSONObject(response.toString());
							boolean hasSuccess = objectJson.has("success");
							// A false success flag shows the message that the change request
							// awaits the other party's confirmation.
							if (hasSuccess) {
								boolean success = objectJson
										.getBoolean("success");
								if (success) {
									ToastManager.showToast(
											OrderChangedActivity.this,
											"变更成功");
								} else {
									ToastManager
											.showToast(
													OrderChangedActivity.this,
													"已经提交更变申请,请等待对方确认");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// These three steps run after every success callback, including a false
						// flag or a parse error.
						finish();
						sendBroadcast(new Intent("com.changeActivity"));
						OrderDetailInfoFragment.updateStateByAction(OrderChangedActivity.this);
					}

					@Override
					public void doFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.doFailure(statusCode, headers, responseString,
								throwable);
						TLog.e(statusCode + "----" + responseString);
						// On failure the screen stays open with its input intact.
						mDialog.dismiss();
					}
				});
	}
}
