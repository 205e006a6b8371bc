/*
 * Shows the two latest price-change proposals for one order and lets the logged-in user accept
 * them or reply to them. When the view is created, the fragment posts the order id to the lookup
 * endpoint. The response fills the price and reason labels, stores the change record id in
 * updateOrderId, and decides whether the bottom action bar stays visible. A broadcast with
 * RECEIVER_MSG triggers the same reload. Accepting posts updateOrderId to one of two endpoints
 * chosen by register type, and replying opens OrderChangedActivity with both ids, so both actions
 * rely on values from an earlier load.
 */
package com.valravik.zbzwlapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.OrderChangedActivity;
import com.valravik.zbzwlapp.activity.order.OrderDetailActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderUpdateFragment extends Fragment implements View.OnClickListener {

	private TextView tv_order_price1, tv_order_price2, tv_order_reason2,
			tv_order_reason1;
	private TextView tv_order_receiver, tv_order_reply;
	/**
	 * These are relative paths passed to ApiHttpClient.post, and onClick picks one of the two by
	 * the user's register type.
	 */
	private String acceptBarginByShipper = "orderBarginAppManage/acceptBarginByShipper.action";
	private String acceptBarginByCarrier = "orderBarginAppManage/acceptBarginByCarrier.action";
	//请求这个订单参数
	private String updateOrderId = "";
	/**
	 * Set by the constructor and restored from the arguments Bundle in onCreateView, so it is
	 * still available when the fragment is rebuilt through the no-argument constructor.
	 */
	private String orderId;
	private static final String searchOrderUpdateUrl = "orderBarginAppManage/findOrderBarginById.action";
	/**
	 * Action string of the broadcast that makes this fragment reload, so any sender must use
	 * exactly this value.
	 */
	public static final String RECEIVER_MSG = "com.changeActivity";
	private UserVo userVo;
	private ScrollView sv_update;
	private BroadcastReceiver mReceiver;
	private View ll_order_status;
	/**
	 * Host activity captured in onAttach, used to hide its badge after a change is accepted.
	 */
	private OrderDetailActivity mActivity;

	public OrderUpdateFragment() {

	}

	/**
	 * Puts the id in the arguments Bundle as well as the field, because only the arguments survive
	 * when the framework recreates the fragment.
	 */
	public OrderUpdateFragment(String orderId) {
		this.orderId = orderId;
		Bundle args = new Bundle();
		args.putString("orderId", orderId);
		setArguments(args);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Reads the id back so that a fragment rebuilt by the framework, which only has its
		// arguments, still knows its order.
		if (getArguments() != null) {
			orderId = getArguments().getString("orderId");
		}
		View view = inflater.inflate(R.layout.order_update,
				null);
		tv_order_price1 = (TextView) view.findViewById(R.id.tv_order_price1);
		tv_order_price2 = (TextView) view.findViewById(R.id.tv_order_price2);
		tv_order_reason2 = (TextView) view.findViewById(R.id.tv_order_reason2);
		tv_order_reason1 = (TextView) view.findViewById(R.id.tv_order_reason1);
		tv_order_receiver = (TextView) view.findViewById(R.id.tv_order_receiver);
		tv_order_receiver.setOnClickListener(this);
		tv_order_reply = (TextView) view.findViewById(R.id.tv_order_reply);
		tv_order_reply.setOnClickListener(this);
		ll_order_status = view.findViewById(R.id.ll_order_status);
		sv_update = (ScrollView) view.findViewById(R.id.sv_update);
		// Stays hidden until a successful load with a known user has filled the labels.
		sv_update.setVisibility(View.GONE);
		// The request starts before userVo is assigned below, and userVo is read only inside the
		// response callback, not when the request is sent.
		loadData();
		if (AppContext.isUserLogin()) {
			userVo = AppContext.getInstance().getLoginUser();
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Returns early if a receiver already exists, so a second pass through this callback does
		// not register a second receiver.
		if (mReceiver != null)
			return;
		// 实例化广播接收器
		mReceiver = new BroadcastReceiver() { // 重写onReceive方法
			@Override
			public void onReceive(Context context, Intent intent) {
				loadData();
			}
		};

		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter(RECEIVER_MSG);
		// Registered on the host activity and unregistered in onDestroy through the same activity.
		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		if (mReceiver != null)
			getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an OrderDetailActivity, otherwise this cast throws ClassCastException.
		mActivity = (OrderDetailActivity) activity;
	}

	private void loadData() {
		final RequestParams params = new RequestParams();
		params.put("data.id", orderId);
		ApiHttpClient.post(searchOrderUpdateUrl, params,
				new JsonResponseHandlerBase(true, getActivity()) {
					@Override
					public void doSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
						try {
							TLog.e(response.toString());
							// Reparses the response text and takes the nested obj; any missing key
							// throws JSONException, which the catch prints, and the views then
							// keep their previous state.
							JSONObject obj = new JSONObject(response.toString()).getJSONObject("obj");
							obj.getString("orderId");
							String price1 = obj.getString("freightPrice");
							String price2 = obj.getString("freightPrice2");

							// 更新该订单id
							updateOrderId = obj.getString("id");

							String reason1 = obj.getString("cause");
							String reason2 = obj.getString("cause2");
							// Each side counts as answered only when its reason is non-empty. For
							// register type 01 the freightPrice2 side fills the second row, and
							// for any other type the two sides swap rows, so a type 02 user sees
							// freightPrice in row two.
							if (userVo != null) {
								if (userVo.getRegisterTypeCode().equals("01")) {//owner
									if (!reason2.equals("")) {
										setText("货主 ￥" + price2, tv_order_price2);
										setText("原因:  " + reason2, tv_order_reason2);
									} else {
										setText("暂无回复", tv_order_price2);
									}

									if (!reason1.equals("")) {
										setText("车主 ￥" + price1, tv_order_price1);
										setText("原因:  " + reason1, tv_order_reason1);
									} else {
										setText("暂无回复", tv_order_price1);
									}


								} else {
									if (!reason1.equals("")) {
										setText("车主 ￥" + price1, tv_order_price2);
										setText("原因:  " + reason1, tv_order_reason2);
									} else {
										setText("暂无回复", tv_order_price2);
									}
									if (!reason2.equals("")) {
										setText("货主 ￥" + price2, tv_order_price1);
										setText("原因:  " + reason2, tv_order_reason1);
									} else {
										setText("暂无回复", tv_order_price1);
									}

								}
								// Shown only when a logged-in user was known, so without one the
								// labels stay hidden.
								sv_update.setVisibility(View.VISIBLE);
							}

							// The bar is shown first and hidden again below when the viewer's own
							// side has state code 02.
							ll_order_status.setVisibility(View.VISIBLE);

							// 加载成功之后判断，如果状态码为02，那么隐藏底部状态栏
							if (AppContext.isUserLogin()) {
								UserVo userVO = AppContext.getInstance()
										.getLoginUser();
								// Type 01 checks bargTruckStateCode and any other type checks
								// bargSendStateCode, so a type 01 user whose bargTruckStateCode is
								// 02 gets no accept or reply bar.
								if (userVO.getRegisterTypeCode().equals("01")) {// owner
									String code = obj
											.getString("bargTruckStateCode");
									if (code.equals("02")) {
										ll_order_status.setVisibility(View.GONE);
									}
								} else {// shipper
									String code = obj
											.getString("bargSendStateCode");
									if (code.equals("02")) {
										ll_order_status.setVisibility(View.GONE);
									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setText(String text, TextView tv) {
		tv.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_receiver:
			String tempUrl = "";
			final UserVo uvo = AppContext.getInstance().getLoginUser();
			if (uvo != null) {
				// Register type 02 accepts through the shipper endpoint, and every other logged-in
				// type accepts through the carrier endpoint.
				if (uvo.getRegisterTypeCode().equals("02")) {
					tempUrl = acceptBarginByShipper;
				} else {
					tempUrl = acceptBarginByCarrier;
				}
			}
			RequestParams params = new RequestParams();
			// Sends the change record id from the last load rather than the order id, and it keeps
			// its initial empty value until a load succeeds.
			params.put("data.id", updateOrderId);
			ApiHttpClient.post(tempUrl, params, new JsonResponseHandlerBase(
                    true, getActivity()) {
				@Override
				public void doSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
					if (getActivity() != null)
						if (!getActivity().isFinishing())
							getActivity().finish();
					ToastManager.showToast(getActivity(), "成功接受订单变动", 2000);
					if (mActivity !=null ){
						mActivity.setBadgeViewHide();
					}
					IncompleteFragment.updateList(getActivity());

				}
			});

			break;
		case R.id.tv_order_reply:

			// Opens the change screen with replyFlag set, passing the change record id from the
			// last load and the order id from the arguments.
			Intent intent = new Intent(getActivity(), OrderChangedActivity.class);

			intent.putExtra("replyFlag", true);

			intent.putExtra("updateOrderId", updateOrderId);
			intent.putExtra("orderId", orderId);
			getActivity().startActivity(intent);

			break;

		default:
			break;
		}
	}

}
