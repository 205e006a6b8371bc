/*
 * Lets the user cancel one order, identified by an id taken from the launching intent, after
 * typing a reason. bindEvenListener wires the presenter's cancel button to onClick. onClick checks
 * the reason, then sends it with the id through OrderCancelInterface. The progress dialog is
 * dismissed on either an error or a reply. Any reply, successful or not, closes the screen and
 * posts an OrderRefreshResponse on the app's Rx bus.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderRefreshResponse;
import com.valravik.zbzwlapp.http.api.OrderCancelInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.OrderCancelPresenter;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscriber;

/**
 * 订单取消
 */
public class OrderCancelActivity extends ActivityPresenter<OrderCancelPresenter> implements View.OnClickListener {
	public static final String KEY_ORDER_ID = "key_order_id"; //id

	private String orderId;

	@Override
	protected Class<OrderCancelPresenter> getDelegateClass() {
		return OrderCancelPresenter.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null if the launcher omitted the extra; it is passed to the request unchanged.
		orderId = getIntent().getStringExtra(KEY_ORDER_ID);
	}

	@Override
	protected String bindActivityTitle() {
		return "订单取消";
	}

	@Override
	protected void bindEvenListener() {
		super.bindEvenListener();
		viewDelegate.setOnClickListener(this, R.id.btn_cancel_order);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel_order) {
			String reason = viewDelegate.getCancelReason();
			// A null or empty reason stops here with a toast, before the dialog is shown or any
			// request is made.
			if (TextUtils.isEmpty(reason)) {
				ToastManager.showToast(this, "请填写订单原因");
				return;
			}
			mDialog.show();
			new OrderCancelInterface(orderId, reason).execute(new Subscriber<Json>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable throwable) {
					mDialog.dismiss();
					ToastManager.showToast(OrderCancelActivity.this, "订单操作失败");
				}

				@Override
				public void onNext(Json json) {
					mDialog.dismiss();
					if (json.isSuccess()) {
						ToastManager.showToast(OrderCancelActivity.this, "订单取消成功");
					} else {
						ToastManager.showToast(OrderCancelActivity.this, "订单操作失败");
					}
					// Reached whether or not the server reported success, so a rejected cancel
					// also leaves the screen.
					finish();
					// Sent on every reply, including a rejected cancel; the onError path closes
					// nothing and sends no event.
					AppContext.getInstance().getRxBusSingleton().send(new OrderRefreshResponse());
				}
			});

		}
	}
}
