/*
 * Shows one order's details to the logged-in user and drives the actions allowed in the order's
 * current state. onAttach keeps the host OrderDetailActivity. onCreateView binds the views and
 * registers a refresh broadcast receiver, and onActivityCreated starts initData. initData posts
 * the order id, parses a Json<OrderVo> and passes it to setInitData, which fills the views and
 * then calls truckOperation (register type 01) or cargoOperation (register type 02) to set the two
 * bottom buttons for order_status. Each action posts to a server action and calls initData on
 * success, so the screen redraws from the server's new state. Payments run through doPayOperation
 * and PayUtils, which reports back to onPayFinished.
 */
package com.valravik.zbzwlapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.EvaluateVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AddOrderInfoActivity;
import com.valravik.zbzwlapp.activity.order.AddOrderRemarkActivity;
import com.valravik.zbzwlapp.activity.order.OrderAccountActivity;
import com.valravik.zbzwlapp.activity.order.OrderChangedActivity;
import com.valravik.zbzwlapp.activity.order.OrderDetailActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild.onMMDialogClickListener;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.UIHelper;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.util.pay.PayUtils;
import com.valravik.zbzwlapp.util.pay.PayUtils.OnPayFinishedListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 订单详情
 */
public class OrderDetailInfoFragment extends Fragment implements OnPayFinishedListener {

	/**
	 * Most action methods compare the order's getHasBarginCode with this value before doing
	 * anything; on a match they only toast TIP_UPDATE. cargoOperation also compares
	 * getIsSenderGain with it to hide the departure button.
	 */
	public static final String ISSENDERGAIN_CODE = "01";
	/** 更新状态的广播 */
	private static final String RECEIVER_MSG_REFRESH_STATE = "com.zbzwlw.refresh_state";
	/**
	 * Relative action paths handed to ApiHttpClient.post; every request below sends the order id
	 * as data.id.
	 */
	private static final String remindSenderToCargo = "orderAppManage/remindSenderToCargo.action";
	private static final String senderSureTransprot = "orderAppManage/senderSureTransprot.action";
	private static final String shipperSureTransprot = "orderAppManage/shipperSureTransprot.action";
	private static final String senderToPaymentAllOrder = "orderAppManage/senderToPaymentAllOrder.action";
	/**
	 * Inflated in onCreateView; findView searches inside it, so no findView call may run before
	 * the inflate.
	 */
	private View rootView;
	private TextView tv_orderDetail_id;
	private TextView tv_order_description;
	private TextView tv_order_status;
	private TextView tv_order_createTime;
	private TextView tv_order_receiverPerson;
	private TextView tv_order_receiverPhone;
	private TextView tv_order_receiverPlace;
	private TextView tv_order_givenPerson;
	private TextView tv_order_givenPhone;
	private TextView tv_order_givenAddress;
	private TextView tv_order_weight;
	private TextView tv_order_volume;
	private LinearLayout ll_order_isMineTake;
	private LinearLayout ll_order_isGivenDoor;
	private LinearLayout ll_order_insurance;
	private LinearLayout ll_order_service;
	private TextView tv_order_companyName;
	private TextView tv_order_sendDriver;
	private TextView tv_order_sendTel;
	private TextView tv_order_sendNo;
	private TextView tv_order_translateFare;
	private TextView tv_order_insureFare;
	private TextView tv_order_couPrice;
	private TextView tv_order_takeFare;
	private TextView tv_order_givenFare;
	private TextView tv_order_realFare;
	private TextView tv_order_pay;
	private TextView tv_order_toUpdate;
	/**
	 * Anchor view for the pick-up method popup, which is shown at its bottom edge.
	 */
	private View ll_order_detail;
	/** 底部操作栏 */
	public View ll_bottom_bar;
	/**
	 * Created anew on every initData call; the action methods only show and dismiss it, so they
	 * rely on initData having run at least once.
	 */
	private CircleProgressDialog mDialog;
	private TextView tv_order_remark;
	/** 用户信息 */
	private UserVo mUserVo;
	private String url = "orderAppManage/findOrderDetailbyId.action";
	private String orderId;
	private String submitOrderUrl = "orderAppManage/shipperSureOrder.action";
	private String payOrderUrl = "alipayAppManage/getOrderSign.action";
	private ImageView iv_order_detail_chat;
	private View ll_order_chat;
	private TextView tv_order_chat;
	/**
	 * Set by a cast in onAttach, so this fragment can only be hosted by OrderDetailActivity;
	 * setInitData also writes the loaded order into the activity's mOrderVo.
	 */
	private OrderDetailActivity mActivity;
	private String comfirmOrderUrl = "orderAppManage/shipperSurePickUp.action";
	/**
	 * Created by doChooseTakeType and dismissed after a successful doReceiverOrder request.
	 */
	private PopupWindow popupWindow;
	/**
	 * Copied from getOrderStateCode in setInitData just before truckOperation or cargoOperation
	 * branch on it.
	 */
	private String order_status = "";
	private BroadcastReceiver mRefreshReceiver;
	/** 保费,积分抵扣,发票布局 */
	private View ll_order_bf, ll_order_jf, ll_order_fp;
	private TextView tv_order_integral;
	/** 是否已进入支付 */
	private boolean hasEntryPay = false;
	/**
	 * Truck id of the last loaded order, forwarded to AddOrderInfoActivity by doUpdateOrder.
	 */
	private String trunckId;
	/** 优惠卷布局 */
	private View ll_order_yhj;
	private TextView tv_order_num;
	private TextView tv_order_fp;
	private TextView tv_order_sendType;
	private ImageView iv_result_icon_hz;
	private ImageView iv_result_icon_cz;
	private TextView tv_result_name_hz;
	private TextView tv_result_name_cz;
	private TextView tv_result_time_hz;
	private TextView tv_result_time_cz;
	private RatingBar rb_result_detail_hz;
	private RatingBar rb_result_detail_cz;
	private TextView tv_result_score_hz;
	private TextView tv_result_score_cz;
	private TextView tv_result_remark_hz;
	private TextView tv_result_remark_cz;
	/** 评价详情布局 */
	private View ll_order_detail_evaluate;
	private View rl_order_hz;
	private View rl_order_cz;
	private View ll_truck_info;
	private TextView tv_order_allFare;
	private View ll_view_orderFare;
	private View ll_view_pickFare;
	private View ll_view_sendFare;
	private View ll_view_translateFare;
	private View ll_view_shouldPay;
	/** 支付完成之后是否不需要确认收货 */
	private boolean isFirstPay = true;

	/**
	 * The system uses this constructor when it recreates the fragment; orderId then comes back
	 * from the arguments in onCreateView.
	 */
	public OrderDetailInfoFragment() {
	}

	/**
	 * Sets orderId, which every request in this class sends as data.id, and keeps it in the
	 * arguments, from which onCreateView reads it back when the system recreates the fragment
	 * through the empty constructor.
	 */
	public OrderDetailInfoFragment(String orderId) {
		this.orderId = orderId;
		Bundle args = new Bundle();
		args.putString("orderId", orderId);
		setArguments(args);
	}

	/**
	 * Binds every view, wires the chat entry, registers the refresh receiver and hides the
	 * discount and extra-fee rows for register type 01. No data is loaded here; that starts in
	 * onActivityCreated.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			orderId = getArguments().getString("orderId");
		}
		rootView = inflater.inflate(R.layout.order_detail_info, null, false);
		ll_order_chat = findView(R.id.ll_order_chat);
		tv_order_chat = (TextView) findView(R.id.tv_order_chat);
		ll_order_detail_evaluate = findView(R.id.ll_order_detail_evaluate);
		iv_result_icon_hz = (ImageView) findView(R.id.iv_result_icon_hz);
		iv_result_icon_cz = (ImageView) findView(R.id.iv_result_icon_cz);
		tv_result_name_hz = (TextView) findView(R.id.tv_result_name_hz);
		tv_result_name_cz = (TextView) findView(R.id.tv_result_name_cz);
		tv_result_time_hz = (TextView) findView(R.id.tv_result_time_hz);
		tv_result_time_cz = (TextView) findView(R.id.tv_result_time_cz);
		rb_result_detail_hz = (RatingBar) findView(R.id.rb_result_detail_hz);
		rb_result_detail_cz = (RatingBar) findView(R.id.rb_result_detail_cz);
		tv_result_score_hz = (TextView) findView(R.id.tv_result_score_hz);
		tv_result_score_cz = (TextView) findView(R.id.tv_result_score_cz);
		tv_result_remark_hz = (TextView) findView(R.id.tv_result_remark_hz);
		tv_result_remark_cz = (TextView) findView(R.id.tv_result_remark_cz);

		rl_order_cz = findView(R.id.rl_order_cz);
		rl_order_hz = findView(R.id.rl_order_hz);
		tv_orderDetail_id = (TextView) findView(R.id.tv_orderDetail_id);
		tv_order_description = (TextView) findView(R.id.tv_order_description);
		tv_order_status = (TextView) findView(R.id.tv_order_status);
		tv_order_createTime = (TextView) findView(R.id.tv_order_createTime);
		tv_order_receiverPerson = (TextView) findView(R.id.tv_order_receiverPerson);
		tv_order_receiverPhone = (TextView) findView(R.id.tv_order_receiverPhone);
		tv_order_receiverPlace = (TextView) findView(R.id.tv_order_receiverPlace);
		tv_order_givenPerson = (TextView) findView(R.id.tv_order_givenPerson);
		tv_order_givenPhone = (TextView) findView(R.id.tv_order_givenPhone);
		tv_order_givenAddress = (TextView) findView(R.id.tv_order_givenAddress);
		tv_order_weight = (TextView) findView(R.id.tv_order_weight);
		tv_order_volume = (TextView) findView(R.id.tv_order_volume);
		ll_order_isMineTake = (LinearLayout) findView(R.id.ll_order_isMineTake);
		ll_order_isGivenDoor = (LinearLayout) findView(R.id.ll_order_isGivenDoor);
		ll_order_insurance = (LinearLayout) findView(R.id.ll_order_insurance);
		ll_order_service = (LinearLayout) findView(R.id.ll_order_service);
		tv_order_companyName = (TextView) findView(R.id.tv_order_companyName);
		tv_order_sendDriver = (TextView) findView(R.id.tv_order_sendDriver);
		tv_order_sendTel = (TextView) findView(R.id.tv_order_sendTel);
		tv_order_sendNo = (TextView) findView(R.id.tv_order_sendNo);
		tv_order_translateFare = (TextView) findView(R.id.tv_order_translateFare);
		tv_order_insureFare = (TextView) findView(R.id.tv_order_insureFare);
		tv_order_couPrice = (TextView) findView(R.id.tv_order_couPrice);
		tv_order_takeFare = (TextView) findView(R.id.tv_order_takeFare);
		tv_order_givenFare = (TextView) findView(R.id.tv_order_givenFare);
		tv_order_realFare = (TextView) findView(R.id.tv_order_realFare);

		tv_order_pay = (TextView) findView(R.id.tv_order_pay);
		tv_order_toUpdate = (TextView) findView(R.id.tv_order_toUpdate);
		ll_order_detail = findView(R.id.ll_order_detail);
		ll_bottom_bar = findView(R.id.ll_bottom_bar);
		tv_order_remark = (TextView) findView(R.id.tv_order_remark);
		iv_order_detail_chat = (ImageView) findView(R.id.iv_order_detail_chat);
		ll_order_bf = findView(R.id.ll_order_bf);
		ll_order_jf = findView(R.id.ll_order_jf);
		ll_order_fp = findView(R.id.ll_order_fp);
		tv_order_integral = (TextView) findView(R.id.tv_order_integral);
		ll_order_yhj = findView(R.id.ll_order_yhj);
		tv_order_num = (TextView) findView(R.id.tv_order_num);
		tv_order_fp = (TextView) findView(R.id.tv_order_fp);
		tv_order_sendType = (TextView) findView(R.id.tv_order_sendType);
		tv_order_allFare = (TextView) findView(R.id.tv_order_allFare);
		ll_truck_info = findView(R.id.ll_truck_info);
		// Register type 01 opens a chat with the order's sender and any other type opens one with
		// its truck. Before the first successful load, or with no logged-in user, it only shows a
		// retry toast.
		iv_order_detail_chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUserVo != null && mOrderVo != null) {
					if (mUserVo.getRegisterTypeCode().equals("01")) {
						ChatHelper.entryConversion(mOrderVo.getSendId(), orderId, mActivity);
					} else {
						ChatHelper.entryConversion(mOrderVo.getTruckId(), orderId, mActivity);
					}
				} else {
					ToastManager.showToast(mActivity, "请稍后再试");
				}
			}
		});
		// The whole chat area forwards its clicks to the icon, so both share one handler.
		ll_order_chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_order_detail_chat.performClick();
			}
		});

		// Any broadcast with the refresh action reloads the order through initData. The receiver
		// is registered on the activity and removed in onDestroy.
		mRefreshReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				initData();
			}
		};
		mActivity.registerReceiver(mRefreshReceiver, new IntentFilter(RECEIVER_MSG_REFRESH_STATE));
		// mUserVo stays null when nobody is logged in, and then the rows below stay visible and
		// the chat entry only toasts.
		if (AppContext.isUserLogin()) {
			mUserVo = AppContext.getInstance().getLoginUser();
		}
		if (mUserVo != null) {
			// For register type 01 the premium, points, coupon and invoice rows are hidden here.
			// setInitData can hide them too when their amounts are zero, but nothing in this class
			// shows them again.
			if (mUserVo.getRegisterTypeCode().equals("01")) {
				ll_order_bf.setVisibility(View.GONE);
				ll_order_jf.setVisibility(View.GONE);
				ll_order_yhj.setVisibility(View.GONE);
				ll_order_fp.setVisibility(View.GONE);
			}
		}
		ll_view_translateFare = findView(R.id.ll_view_translateFare);
		ll_view_pickFare = findView(R.id.ll_view_pickFare);
		ll_view_sendFare = findView(R.id.ll_view_sendFare);
		ll_view_orderFare = findView(R.id.ll_view_orderFare);
		ll_view_shouldPay = findView(R.id.ll_view_shouldPay);
		return rootView;
	}

	/**
	 * Unregisters the receiver added in onCreateView and closes the progress dialog so it is not
	 * left on a destroyed window.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRefreshReceiver != null) {
			getActivity().unregisterReceiver(mRefreshReceiver);
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * method becomes data.isPlatformPicking: doChooseTakeType passes "02" for rb_me_take and "01"
	 * for rb_other_take. On success the order reloads and the choice popup closes.
	 */
	private void doReceiverOrder(String method) {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			RequestParams params = new RequestParams();
			params.put("data.isPlatformPicking", method);
			params.put("data.id", orderId);
			ApiHttpClient.post(submitOrderUrl, params, new JsonResponseHandlerBase(true, mActivity) {

				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					initData();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					ToastManager.showToast(mActivity, "确认接单成功");
				}
			});
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Static, so any code holding a Context can make every registered instance of this fragment
	 * reload its order.
	 */
	public static void updateStateByAction(Context context) {
		Intent intent = new Intent(RECEIVER_MSG_REFRESH_STATE);
		context.sendBroadcast(intent);
	}

	/**
	 * Shows the pick-up method popup at the bottom of ll_order_detail. The confirm button turns
	 * the checked radio button into a doReceiverOrder call.
	 */
	@SuppressLint("InflateParams")
	private void doChooseTakeType() {
		View popView = mActivity.getLayoutInflater().inflate(R.layout.order_pop_method, null);
		popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The last background set wins, so this BitmapDrawable replaces the transparent
		// ColorDrawable set above.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(ll_order_detail, Gravity.BOTTOM, 0, 0);
		final RadioGroup rg_method_choose = (RadioGroup) popView.findViewById(R.id.rg_method_choose);
		Button btn_comfirm = (Button) popView.findViewById(R.id.btn_comfirm);
		btn_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no radio button checked, the default branch only toasts and the popup stays
				// open.
				switch (rg_method_choose.getCheckedRadioButtonId()) {
				case R.id.rb_me_take:
					doReceiverOrder("02");
					break;
				case R.id.rb_other_take:
					doReceiverOrder("01");
					break;
				default:
					ToastManager.showToast(mActivity, "请选择提货方式", 2000);
					break;
				}
			}
		});
	}

	/**
	 * Opens AddOrderInfoActivity in edit mode (entryMethod 1) with the order, its truck id and its
	 * attachment list. The cast to Serializable throws unless the runtime list type is
	 * serializable, and the logging loop requires the list to be non-null.
	 */
	private void doUpdateOrder(OrderVo orderVo) {
		Intent intent = new Intent(mActivity, AddOrderInfoActivity.class);
		intent.putExtra("entryMethod", 1);
		intent.putExtra("trunckId", trunckId);
		intent.putExtra("orderVo", orderVo);
		intent.putExtra("img_list", (Serializable) orderVo.getTattachmentVoList());
		for (int i = 0; i < orderVo.getTattachmentVoList().size(); i++) {
			TAttachmentVo t = orderVo.getTattachmentVoList().get(i);
			TLog.e(t.getUrl() + "----" + t.getId());
		}
		startActivity(intent);
	}

	/**
	 * Opens OrderChangedActivity with the order, sender and truck ids, unless the order's
	 * hasBarginCode blocks it.
	 */
	private void doChangeOrder() {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			Intent intent = new Intent(mActivity, OrderChangedActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("senderId", this.mOrderVo.getSendId());
			intent.putExtra("truckId", this.mOrderVo.getTruckId());
			startActivity(intent);
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * The intent carries the orderVo captured here, but the click-time check reads mOrderVo, which
	 * may already hold a newer reload of the same order.
	 */
	private void showPaidButtonAtNew(final OrderVo orderVo) {
		tv_order_pay.setVisibility(View.VISIBLE);
		tv_order_pay.setText("立即支付");
		tv_order_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
					Intent intent = new Intent(mActivity, OrderAccountActivity.class);
					intent.putExtra("orderVo", orderVo);
					mActivity.startActivity(intent);
				} else {
					ToastManager.showToast(mActivity, TIP_UPDATE);
				}
			}
		});
	}

	/**
	 * Toast text shown by every action refused because hasBarginCode equals ISSENDERGAIN_CODE.
	 */
	public static final String TIP_UPDATE = "订单变动中,请处理";

	/**
	 * Sets the bottom buttons for register type 02. Each known state code either configures the
	 * two buttons or calls goAddRemark or setMessageBar; any other code ends in setMessageBar.
	 */
	private void cargoOperation(final OrderVo orderVo) {
		if (order_status.equals("001")) {
			tv_order_pay.setVisibility(View.GONE);
			tv_order_toUpdate.setVisibility(View.GONE);
			// Trade codes 02 and 03 get the pay button only when the monthly pay code is 01. Trade
			// code 01 gets it only when the first payable amount is above zero; for example, trade
			// 01 with firstshouldpay 0 leaves both buttons hidden.
			if ("02".equals(orderVo.getTradingCode()) || "03".equals(orderVo.getTradingCode())) {
				if (orderVo.getMonthlyPayCode().equals("01")) {
					showPaidButtonAtNew(orderVo);
				}
			} else if ("01".equals(orderVo.getTradingCode()) && orderVo.getFirstshouldpay() > 0) {
				showPaidButtonAtNew(orderVo);
			}
		} else if (order_status.equals("030")) {
			tv_order_toUpdate.setVisibility(View.GONE);
			tv_order_pay.setVisibility(View.GONE);
		} else if (order_status.equals("040")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单变动");
			tv_order_toUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doChangeOrder();
				}
			});
			TLog.e(orderVo.getIsSenderGain() + "----isSenderGain-----" + orderVo.isTruckCanSure());
			// The departure button is hidden when isSenderGain equals ISSENDERGAIN_CODE or the
			// truck cannot confirm; otherwise it posts senderSureTransprot through doHasDeliverd.
			if (orderVo.getIsSenderGain().equals(ISSENDERGAIN_CODE) || !orderVo.isTruckCanSure()) {
				tv_order_pay.setVisibility(View.GONE);
			} else {
				tv_order_pay.setVisibility(View.VISIBLE);
				tv_order_pay.setText("确认已发车");
				tv_order_pay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						doHasDeliverd();
					}
				});
			}
		} else if (order_status.equals("050")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单变动");
			tv_order_toUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doChangeOrder();
				}
			});
			tv_order_pay.setVisibility(View.VISIBLE);
			// Trade code 01 with an amount still payable starts a non-first payment, after which
			// onPayFinished confirms receipt. With nothing payable, receipt is confirmed at once.
			if ("01".equals(orderVo.getTradingCode())) {
				if (orderVo.getPayablePrice() > 0) {
					tv_order_pay.setText("支付尾款");
					tv_order_pay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							doPayOperation(false);
						}
					});
				} else {
					tv_order_pay.setText("确认收货");
					tv_order_pay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							doConfirmAcquire();
						}
					});
				}
			} else if ("02".equals(orderVo.getTradingCode())) {
				tv_order_pay.setText("确认收货");
				tv_order_pay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						doConfirmAcquire();
					}
				});
			} else if ("03".equals(orderVo.getTradingCode())) {
				// Trade code 03 shows the payment link from ApiHttpClient.getPaidURL in a dialog
				// whose button copies the same link to the clipboard.
				tv_order_pay.setText("生成支付链接");
				tv_order_pay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
							MMDialogBuild build = new MMDialogBuild(mActivity);
							build.setDialogTitle("支付链接");
							build.setDialogMessage(ApiHttpClient.getPaidURL(orderVo.getId()));
							build.setPositiveButton("复制到粘贴板", new onMMDialogClickListener() {

								@Override
								public void onClick(Dialog dialog) {
									dialog.dismiss();
									UIHelper.copyToClipboard(mActivity, ApiHttpClient.getPaidURL(orderVo.getId()));
									ToastManager.showToast(mActivity, "复制成功,请粘贴给付款人");
								}
							});
							build.show();
						} else {
							ToastManager.showToast(mActivity, TIP_UPDATE);
						}
					}
				});
			}
		} else if (order_status.equals("070")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单已取消");
		} else if (order_status.equals("060")) {
			TLog.e(orderVo.getSendEvaluateCode() + "**********code");
			// Evaluation code 01 offers an evaluation of the truck side, so the truck id is passed
			// as the evaluated user; any other code collapses the bar.
			if (orderVo.getSendEvaluateCode().equals("01")) {
				goAddRemark(orderVo.getId(), orderVo.getTruckId());
			} else {
				setMessageBar();
			}
		} else {
			setMessageBar();
		}
	}

	/**
	 * Collects the driver name and phone in a dialog. The checks run in order, and the first
	 * failing one toasts and leaves the dialog open. Only when all pass is the dialog closed and
	 * shipperSureTransprot posted with data.driverName and data.driverTel; the order then reloads
	 * on success.
	 */
	private void doHashTranslate() {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			MMDialogBuild mmDialogBuild = new MMDialogBuild(getActivity());
			mmDialogBuild.setTitle("填写个人信息");
			LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			View inputView = layoutInflater.inflate(R.layout.page_input_truck, null);
			final EditText et_truck_name = (EditText) inputView.findViewById(R.id.et_truck_name);
			final EditText et_truck_tel = (EditText) inputView.findViewById(R.id.et_truck_tel);
			mmDialogBuild.setCustomView(inputView);
			mmDialogBuild.setPositiveButton("确定", new onMMDialogClickListener() {

				@Override
				public void onClick(Dialog dialog) {
					String truckName = et_truck_name.getText().toString();
					String truckTel = et_truck_tel.getText().toString();
					boolean isCN_Name = ValidCheck.checkNameChinese(truckName);
					if (!isCN_Name) {
						ToastManager.showToast(getActivity(), "请输入中文姓名");
					} else if (TextUtils.isEmpty(truckName)) {
						ToastManager.showToast(getActivity(), "请输入司机的姓名");
					} else if (TextUtils.isEmpty(truckTel)) {
						ToastManager.showToast(getActivity(), "请输入司机的联系方式");
					} else {
						dialog.dismiss();
						// The progress dialog is shown only while the activity is not finishing,
						// since showing a dialog on a finishing activity's window can fail.
						if (!mActivity.isFinishing()) {
							mDialog.show();
						}
						RequestParams params = new RequestParams();
						params.put("data.id", orderId);
						params.put("data.driverName", truckName);
						params.put("data.driverTel", truckTel);
						ApiHttpClient.post(shipperSureTransprot, params,
								new JsonResponseHandlerBase(true, mActivity) {

									@Override
									public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
										mDialog.dismiss();
										ToastManager.showToast(mActivity, "操作成功");
										initData();

									};

									@Override
									public void doFailure(int statusCode, Header[] headers, String responseString,
											Throwable throwable) {
										super.doFailure(statusCode, headers, responseString, throwable);
										mDialog.dismiss();

									};
								});
					}
				}
			});
			mmDialogBuild.setNegativeButton("取消", new onMMDialogClickListener() {

				@Override
				public void onClick(Dialog dialog) {
					dialog.dismiss();
				}
			});
			mmDialogBuild.show();
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Posts senderSureTransprot with the id taken from the loaded OrderVo, not from orderId. The
	 * progress dialog is closed on both success and failure, and success reloads the order.
	 */
	private void doHasDeliverd() {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			mDialog.show();
			RequestParams params = new RequestParams();
			params.put("data.id", mOrderVo.getId());
			ApiHttpClient.post(senderSureTransprot, params, new JsonResponseHandlerBase(true, mActivity) {

				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					mDialog.dismiss();
					ToastManager.showToast(mActivity, "操作成功");
					initData();
					TLog.e(response.toString() + "------------------------backJson");

				}

				@Override
				public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.doFailure(statusCode, headers, responseString, throwable);
					mDialog.dismiss();
					TLog.e(responseString + "---" + throwable.toString());
				}
			});
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Posts senderToPaymentAllOrder. Called from the receipt buttons and from onPayFinished after
	 * a successful non-first payment; success reloads the order.
	 */
	private void doConfirmAcquire() {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			RequestParams params = new RequestParams();
			params.put("data.id", orderId);
			ApiHttpClient.post(senderToPaymentAllOrder, params, new JsonResponseHandlerBase(true, mActivity) {

				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					ToastManager.showToast(mActivity, "确认收货成功");
					initData();
				}

				@Override
				public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.doFailure(statusCode, headers, responseString, throwable);
					TLog.e(statusCode + "---" + throwable.toString());
				}
			});
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * The cast throws ClassCastException for any other host activity, which gives the
	 * OrderDetailActivity requirement of mActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (OrderDetailActivity) activity;
	}

	/**
	 * The positive choice opens OrderChangedActivity to change the order. The negative choice
	 * confirms as is by posting shipperSurePickUp and reloading on success.
	 */
	private void showDialog() {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			MMDialogBuild dialog = new MMDialogBuild(mActivity);
			dialog.setDialogTitle(R.string.order_tip);
			dialog.setDialogMessage(R.string.order_change);
			dialog.setCancelable(true);
			dialog.setPositiveButton("是", new onMMDialogClickListener() {

				@Override
				public void onClick(Dialog dialog) {
					dialog.dismiss();
					Intent intent = new Intent(mActivity, OrderChangedActivity.class);
					intent.putExtra("orderId", orderId);
					intent.putExtra("senderId", OrderDetailInfoFragment.this.mOrderVo.getSendId());
					intent.putExtra("truckId", OrderDetailInfoFragment.this.mOrderVo.getTruckId());
					startActivity(intent);
				}
			});
			dialog.setNegativeButton("否", new onMMDialogClickListener() {

				@Override
				public void onClick(Dialog dialog) {
					dialog.dismiss();
					if (!mActivity.isFinishing()) {
						mDialog.show();
					}
					RequestParams params = new RequestParams();
					params.put("data.id", orderId);
					ApiHttpClient.post(comfirmOrderUrl, params, new JsonResponseHandlerBase(true, mActivity) {

						@Override
						public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
							mDialog.dismiss();
							initData();
						}

						@Override
						public void doFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							super.doFailure(statusCode, headers, responseString, throwable);
							mDialog.dismiss();
						}
					});
				}
			});
			dialog.show();
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Order confirmation button for a truck: shows the change-or-confirm dialog from showDialog.
	 */
	private void showTruckSureOrder() {
		tv_order_toUpdate.setVisibility(View.GONE);
		tv_order_pay.setVisibility(View.VISIBLE);
		tv_order_pay.setText("确认订单");
		tv_order_pay.setOnClickListener(new OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				showDialog();

			}
		});
	}

	/**
	 * Although labelled like a confirmation, this button only toasts a reminder that the sender
	 * must pay first.
	 */
	private void showSenderShouldPay() {
		tv_order_pay.setVisibility(View.VISIBLE);
		tv_order_pay.setText("确认订单");
		tv_order_pay.setOnClickListener(new OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				ToastManager.showToast(mActivity, "请提醒发货方付款");
			}
		});
	}

	/**
	 * Sets the bottom buttons for register type 01, branching on order_status the same way
	 * cargoOperation does for type 02.
	 */
	private void truckOperation(OrderVo orderVo) {
		if (order_status.equals("001")) {

			tv_order_toUpdate.setVisibility(View.GONE);
			tv_order_pay.setVisibility(View.GONE);
			// Trade code 01 lets the truck confirm only when isTruckCanSure is true. Trade codes
			// 02 and 03 let it confirm only with monthly pay code 02. Every other case shows the
			// pay-first reminder.
			if ("01".equals(orderVo.getTradingCode())) {
				if (orderVo.isTruckCanSure()) {
					showTruckSureOrder();
				} else {
					showSenderShouldPay();
				}
			} else if ("02".equals(orderVo.getTradingCode()) || "03".equals(orderVo.getTradingCode())) {
				if (orderVo.getMonthlyPayCode().equals("02")) {
					showTruckSureOrder();
				} else {
					showSenderShouldPay();
				}
			}
		} else if (order_status.equals("030")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单变动");
			tv_order_toUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					doChangeOrder();
				}
			});
			// Visibility of tv_order_pay is not set in this branch, so it keeps the visibility it
			// had before this call.
			tv_order_pay.setText("确认已经发车");
			tv_order_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					doHashTranslate();
				}
			});
		} else if (order_status.equals("040")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单变动");
			tv_order_toUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doChangeOrder();
				}
			});
			tv_order_pay.setText("提醒发货方收货");
			tv_order_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 提醒发货人收货
					doRemindSenderToCargo();
				}
			});
		} else if (order_status.equals("050")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单变动");
			tv_order_toUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doChangeOrder();
				}
			});
			tv_order_pay.setVisibility(View.GONE);
		} else if (order_status.equals("070")) {
			tv_order_toUpdate.setVisibility(View.VISIBLE);
			tv_order_toUpdate.setText("订单已取消");
		} else if (order_status.equals("060")) {
			// The truck evaluates the sender, so the sender id is passed as the evaluated user.
			if (orderVo.getTruckEvaluateCode().equals("01")) {
				goAddRemark(orderVo.getId(), orderVo.getSendId());
			} else {
				setMessageBar();
			}

		} else {
			setMessageBar();
		}
	}

	/** 添加评论 */
	private void goAddRemark(final String id, final String byEvaUserId) {
		if (mOrderVo != null && mOrderVo.getHasBarginCode() != null && !ISSENDERGAIN_CODE.equals(mOrderVo.getHasBarginCode())) {
			tv_order_toUpdate.setVisibility(View.GONE);
			tv_order_pay.setVisibility(View.VISIBLE);
			tv_order_pay.setText("评价");
			tv_order_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, AddOrderRemarkActivity.class);
					intent.putExtra("buinessId", id);
					intent.putExtra("byEvaUserId", byEvaUserId);
					startActivity(intent);
				}
			});
		} else {
			setMessageBar();
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Hides both buttons, recolours the bar and stretches the chat entry over it. It is skipped
	 * when the host activity is gone, because getResources needs an attached fragment.
	 */
	private void setMessageBar() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			tv_order_toUpdate.setVisibility(View.GONE);
			tv_order_pay.setVisibility(View.GONE);
			ll_bottom_bar.setBackgroundColor(getResources().getColor(
					R.color.orders_theme_color));
			tv_order_chat.setTextColor(getResources().getColor(R.color.white));
			iv_order_detail_chat.setImageResource(R.drawable.ic_order_chat_press);
			ll_order_chat.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** 提醒发货方收货 */
	private void doRemindSenderToCargo() {
		// The literal "01" equals ISSENDERGAIN_CODE, and a null code also blocks the reminder
		// here. On success the order reloads.
		if (mOrderVo.getHasBarginCode() != null && !mOrderVo.getHasBarginCode().equals("01")) {
			RequestParams params = new RequestParams();
			params.put("data.id", orderId);
			ApiHttpClient.post(remindSenderToCargo, params, new JsonResponseHandlerBase(true, mActivity) {

				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					ToastManager.showToast(mActivity, "提醒成功", 2000);
					TLog.e("----" + response.toString());
					initData();
				}
			});
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Latest order from the server; null until the first successful load, and the guarded action
	 * methods dereference it without a null check.
	 */
	private OrderVo mOrderVo;

	@SuppressLint("SimpleDateFormat")
	private void setInitData(OrderVo orderVo) {
		if (orderVo != null) {
			this.mOrderVo = orderVo;
			this.mActivity.mOrderVo = orderVo;
			// Driver name and phone replace the default texts only when a driver phone is present.
			if (orderVo.getDriverTel() != null && !TextUtils.isEmpty(orderVo.getDriverTel())) {
				tv_order_sendNo.setText("司机姓名:" + orderVo.getDriverName());
				tv_order_sendType.setText("联系方式:" + orderVo.getDriverTel());
			}
			// One evaluation fills only the cz row. Two fill hz with the first and cz with the
			// second. Three or more show the section with both rows hidden. Rating bars consume
			// every touch by returning true, so they are display only. The score text appends
			// ".0", turning a score of 4 into "4.0".
			if (!orderVo.getAppEvaluateLists().isEmpty()) {
				/** 显示评价 */
				ll_order_detail_evaluate.setVisibility(View.VISIBLE);
				rl_order_cz.setVisibility(View.GONE);
				rl_order_hz.setVisibility(View.GONE);
				List<EvaluateVo> e_list = orderVo.getAppEvaluateLists();
				if (e_list.size() == 1) {
					EvaluateVo evo = e_list.get(0);
					rl_order_cz.setVisibility(View.VISIBLE);
					tv_result_name_cz.setText(evo.getEvaUserName());
					tv_result_time_cz.setText(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(evo.getCreateTime()));
					rb_result_detail_cz.setRating(evo.getEvaScore() == null ? 0
							: evo.getEvaScore().intValue());
					rb_result_detail_cz.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							return true;
						}
					});
					tv_result_score_cz.setText(evo.getEvaScore() + ".0");
					tv_result_remark_cz.setText(evo.getEvaContent());
				} else if (e_list.size() == 2) {
					EvaluateVo e1 = e_list.get(0);
					EvaluateVo e2 = e_list.get(1);
					rl_order_hz.setVisibility(View.VISIBLE);
					tv_result_name_hz.setText(e1.getEvaUserName());
					tv_result_time_hz.setText(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(e1.getCreateTime()));
					rb_result_detail_hz.setRating(e1.getEvaScore() == null ? 0
							: e1.getEvaScore().intValue());
					rb_result_detail_hz.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							return true;
						}
					});
					tv_result_score_hz.setText(e1.getEvaScore() + ".0");
					tv_result_remark_hz.setText(e1.getEvaContent());
					rl_order_cz.setVisibility(View.VISIBLE);
					tv_result_name_cz.setText(e2.getEvaUserName());
					tv_result_time_cz.setText(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(e2.getCreateTime()));
					rb_result_detail_cz.setRating(e2.getEvaScore() == null ? 0
							: e2.getEvaScore().intValue());
					rb_result_detail_cz.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							return true;
						}
					});
					tv_result_score_cz.setText(e2.getEvaScore() + ".0");
					tv_result_remark_cz.setText(e2.getEvaContent());
				}

			}
			tv_orderDetail_id.setText("订单号:" + orderVo.getOrderId());
			TLog.e(orderVo.getOrderState() + "------orderState");
			tv_order_status.setText(orderVo.getOrderState());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			TLog.e("info", sdf.format(orderVo.getCreateTime()) + "");
			tv_order_createTime.setText(sdf.format(orderVo.getCreateTime()));
			tv_order_receiverPerson.setText("收货人:" + orderVo.getReceiver());
			tv_order_receiverPhone.setText(orderVo.getReceiverTel());
			String receiverPlace = orderVo.getFinishProvince()
					+ orderVo.getFinishCity() + orderVo.getFinishArea()
					+ orderVo.getFinishDetailedAddr();
			tv_order_receiverPlace.setText(receiverPlace);
			tv_order_givenPerson.setText("发货人:" + orderVo.getSendName());
			tv_order_givenPhone.setText("" + orderVo.getSendTel());
			String givenPlace = orderVo.getStartProvince() + orderVo.getStartCity() + orderVo.getStartArea()
					+ orderVo.getStartDetailedAddr();
			tv_order_givenAddress.setText(givenPlace);
			tv_order_num.setText("\u00D7" + orderVo.getCargoAmount());
			if (orderVo.getInvoicePrice() == null || orderVo.getInvoicePrice() == 0) {
				ll_order_fp.setVisibility(View.GONE);
			}
			tv_order_fp.setText("￥" + orderVo.getInvoicePrice());
			tv_order_weight.setText(orderVo.getCargoWeight() + "吨");
			// Weights under one ton are shown in kilograms by multiplying by 1000; for example,
			// 0.5 becomes 500 followed by the kilogram unit.
			if (orderVo.getCargoWeight() < 1) {
				tv_order_weight.setText(orderVo.getCargoWeight() * 1000 + "公斤");
			}
			tv_order_volume.setText(orderVo.getCargoVolume() + "方");
			if (mUserVo!=null&&mUserVo.getRegisterTypeCode().equals("01")) {
				tv_order_description.setText(orderVo.getOrderTruckRemark());
			}else {
				tv_order_description.setText(orderVo.getOrderSenderRemark());
			}
			
			// Insurance code 01, picking code 02 and distribution code 01 each hide their service
			// row; when all three are hidden, the whole service section is hidden too.
			if (orderVo.getHasInsuCode() != null && orderVo.getHasInsuCode().equals("01")) {
				ll_order_insurance.setVisibility(View.GONE);
			}
			if (orderVo.getPickingTypeCode().equals("02")) {
				ll_order_isMineTake.setVisibility(View.GONE);
			}
			if (orderVo.getDistributionTypeCode().equals("01")) {
				ll_order_isGivenDoor.setVisibility(View.GONE);
			}
			if (ll_order_isMineTake.getVisibility() == View.GONE
					&& ll_order_isGivenDoor.getVisibility() == View.GONE
					&& ll_order_insurance.getVisibility() == View.GONE) {
				ll_order_service.setVisibility(View.GONE);
			}
			tv_order_companyName.setText(orderVo.getTruckName());
			tv_order_sendDriver.setText(orderVo.getTruckName());
			tv_order_sendTel.setText(orderVo.getTruckTel());
			// BigDecimal.valueOf goes through the double's decimal text, so rounding half-up to
			// two places turns 12.345 into ¥12.35. The other amounts are concatenated unformatted.
			BigDecimal b = BigDecimal.valueOf(orderVo.getFreightPrice());
			tv_order_translateFare.setText("￥" + b.setScale(2, BigDecimal.ROUND_HALF_UP));
			tv_order_insureFare.setText("￥" + orderVo.getPremiumPrice());
			tv_order_couPrice.setText("-￥" + orderVo.getCouPrice());
			tv_order_takeFare.setText("￥" + orderVo.getPickingPrice());
			tv_order_givenFare.setText("￥" + orderVo.getDistributionPrice());
			tv_order_realFare.setText("￥" + orderVo.getPayablePrice());
			this.trunckId = orderVo.getTruckId();
			// States 001, 010 and 020 get the modify label and hand this fragment to the
			// activity's right action. State 070 shows the cancelled text. All other states get
			// the change label.
			if (orderVo.getOrderStateCode().equals("001")
					|| orderVo.getOrderStateCode().equals("010")
					|| orderVo.getOrderStateCode().equals("020")) {
				tv_order_toUpdate.setText("申请修改");
			} else {
				tv_order_toUpdate.setText("申请变更");
			}
			if (orderVo.getOrderStateCode().equals("001")
					|| orderVo.getOrderStateCode().equals("010")
					|| orderVo.getOrderStateCode().equals("020")) {
				mActivity.setRightAction(this);
			} else if (orderVo.getOrderStateCode().equals("070")) {
				tv_order_toUpdate.setVisibility(View.VISIBLE);
				tv_order_pay.setVisibility(View.GONE);
				tv_order_toUpdate.setText("订单已取消");
			}
			String showRemark = "";
			if (TextUtils.isEmpty(orderVo.getSupplementaryDescription())) {
				showRemark = "暂无补充说明";
			} else {
				showRemark = orderVo.getSupplementaryDescription();
			}
			tv_order_remark.setText(showRemark);

			// order_status must be updated before truckOperation or cargoOperation run, since both
			// read it instead of taking the code as a parameter.
			order_status = orderVo.getOrderStateCode();
			// The role is read again from AppContext here rather than from mUserVo. A register
			// type other than 01 or 02 gets no button setup and no total fare.
			UserVo uVo = AppContext.getInstance().getLoginUser();
			TLog.e("info", uVo.getId() + "---uid");
			TLog.e("info", order_status + "------status" + "---" + uVo.getRegisterTypeCode());
			if (uVo.getRegisterTypeCode().equals("01")) {
				truckOperation(orderVo);
				// Trucks see the truck order price as the total and never see the pick-up fee row.
				// A zero total hides the total row.
				tv_order_allFare.setText("￥" + orderVo.getTruckOrderPrice());
				if (orderVo.getTruckOrderPrice() == 0) {
					ll_view_orderFare.setVisibility(View.GONE);
				}
				ll_view_pickFare.setVisibility(View.GONE);
			} else if (uVo.getRegisterTypeCode().equals("02")) {
				cargoOperation(orderVo);
				tv_order_allFare.setText("￥" + orderVo.getSenderOrderPrice());
				if (orderVo.getSenderOrderPrice() == 0) {
					ll_view_orderFare.setVisibility(View.GONE);
				}
			}
			if (orderVo.getCreditsPrice() != null) {
				tv_order_integral.setText("-￥" + orderVo.getCreditsPrice());
			}
			/** 运费如果为0 那么不显示 */
			if (orderVo.getFreightPrice() == null || orderVo.getFreightPrice() == 0) {
				ll_view_translateFare.setVisibility(View.GONE);
			}
			if (orderVo.getPremiumPrice() == null || orderVo.getPremiumPrice() == 0) {
				ll_order_bf.setVisibility(View.GONE);
			}
			if (orderVo.getCreditsPrice() == null || orderVo.getCreditsPrice() == 0) {
				ll_order_jf.setVisibility(View.GONE);
			}
			if (orderVo.getInvoicePrice() == null || orderVo.getInvoicePrice() == 0) {
				ll_order_fp.setVisibility(View.GONE);
			}
			if (orderVo.getCouPrice() == null || orderVo.getCouPrice() == 0) {
				ll_order_yhj.setVisibility(View.GONE);
			}
			if (orderVo.getPickingPrice() == null || orderVo.getPickingPrice() == 0) {
				ll_view_pickFare.setVisibility(View.GONE);
			}
			if (orderVo.getDistributionPrice() == null || orderVo.getDistributionPrice() == 0) {
				ll_view_sendFare.setVisibility(View.GONE);
			}
			if (orderVo.getPayablePrice() == null || orderVo.getPayablePrice() == 0) {
				ll_view_shouldPay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * First load happens here, once the views from onCreateView exist and mActivity is set.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * Hides the bottom bar, opens a new progress dialog and posts the order id. On a successful
	 * Json result the bar is shown again and setInitData redraws everything; on a failed or
	 * unsuccessful result the bar stays hidden.
	 */
	private void initData() {
		TLog.e("entry 初始化数据....");
		ll_bottom_bar.setVisibility(View.GONE);
		if (mActivity != null && !mActivity.isFinishing()) {
			mDialog = new CircleProgressDialog(mActivity);
			mDialog.show();
		}
		final RequestParams params = new RequestParams();
		params.put("data.id", orderId);
		ApiHttpClient.post(url, params, new JsonResponseHandlerBase(true, mActivity) {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
				Json<OrderVo> json = new Json<OrderVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<OrderVo>>() {
						});
				mDialog.dismiss();
				if (json != null && json.isSuccess()) {
					ll_bottom_bar.setVisibility(View.VISIBLE);
					final OrderVo orderVo = json.getObj();
					/** 设置得到的value的值 */
					setInitData(orderVo);
					mOrderVo = orderVo;
				}
			}

			@Override
			public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.doFailure(statusCode, headers, responseString, throwable);
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Requests a payment sign for the order and hands it to PayUtils. first=true adds
	 * marking=first to the request. The flag is also stored in isFirstPay, so onPayFinished knows
	 * whether to confirm receipt afterwards. The progress dialog stays open through the payment
	 * and is closed in onPayFinished or on a refused or failed sign request.
	 */
	private void doPayOperation(boolean first) {
		if (!mOrderVo.getHasBarginCode().equals(ISSENDERGAIN_CODE)) {
			isFirstPay = first;
			RequestParams params = new RequestParams();
			if (first) {
				params.put("marking", "first");
			}
			params.put("data.id", orderId);
			mDialog.show();
			ApiHttpClient.post(payOrderUrl, params, new JsonResponseHandlerBase(true, mActivity) {

				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					TLog.e(response.toString());
					// A JSONException while reading "success" leaves success false and msg empty,
					// so the dialog closes with an empty toast. If only "msg" is missing, success
					// stays true and PayUtils receives an empty sign.
					boolean success = false;
					String msg = "";
					try {
						success = response.getBoolean("success");
						msg = response.getString("msg");
					} catch (JSONException e) {

						e.printStackTrace();
					}
					if (success) {
						/** 防止重复进入支付 */
						if (!hasEntryPay) {
							TLog.e("", msg + "----msg");
							PayUtils payUtils = new PayUtils(mActivity, msg);
							payUtils.setPayFinishedListener(OrderDetailInfoFragment.this);
							payUtils.pay();
							hasEntryPay = true;
						}
					} else {
						mDialog.dismiss();
						ToastManager.showToast(getActivity(), msg);
					}
				}

				@Override
				public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.doFailure(statusCode, headers, responseString, throwable);
					mDialog.dismiss();
				}
			});
		} else {
			ToastManager.showToast(mActivity, TIP_UPDATE);
		}
	}

	/**
	 * Clears the pay-in-progress flag and closes the dialog that doPayOperation left open. Only a
	 * successful non-first payment goes on to confirm receipt: for example, the tail payment
	 * started in state 050 calls doPayOperation(false), then doConfirmAcquire, then initData.
	 */
	@Override
	public void onPayFinished(boolean succeed) {
		hasEntryPay = false;
		mDialog.dismiss();
		if (!isFirstPay) {
			if (succeed) {
				doConfirmAcquire();
				TLog.e("确认收货成功....");
			}
		}
	}
}
