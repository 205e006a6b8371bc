/*
 * Lets the user rate and comment on an order passed in through the intent. onClick reads the text
 * and rating from the presenter's view and, when text is present, submits both with the order id
 * and truck id via AddOrderRemarkInterface. A successful reply closes this screen and opens
 * OrderDetailActivity with the same order. A failed reply shows the server message and leaves the
 * screen open, so the user can submit again.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.http.api.AddOrderRemarkInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.OrderRemarkPresenter;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscriber;

/**
 * 订单 - 评价
 */

public class OrderRemarkActivity extends ActivityPresenter<OrderRemarkPresenter> implements View.OnClickListener {
    /**
     * Same key string that OrderDetailActivity reads, so the order forwarded on success reaches
     * it.
     */
    public static final String KEY_ORDER = "key_order";

    private OrderVo orderVo;

    @Override
    protected Class<OrderRemarkPresenter> getDelegateClass() {
        return OrderRemarkPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick reads fields from this object, so the launcher must supply the extra before the
        // submit button is pressed.
        orderVo = (OrderVo) getIntent().getSerializableExtra(KEY_ORDER);
    }

    @Override
    protected String bindActivityTitle() {
        return "评价";
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.btn_order_remark_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_order_remark_submit) {
            String content = viewDelegate.getContent();
            int ratio = viewDelegate.getRatingBar();
            if (TextUtils.isEmpty(content)) {
                ToastManager.showToast(this, "请输入评价");
            } else {
                // Uses the order's id field and getTruckId(); the rating is sent as the int the
                // view returns.
                new AddOrderRemarkInterface(orderVo.id, orderVo.getTruckId(), content, ratio).execute(new Subscriber<Json<OrderVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network or parse failure only toasts; the screen stays open.
                        ToastManager.showToast(OrderRemarkActivity.this, "操作失败");
                    }

                    @Override
                    public void onNext(Json<OrderVo> orderVoJson) {
                        if (orderVoJson.isSuccess()) {
                            finish();
                            Intent i = new Intent(OrderRemarkActivity.this, OrderDetailActivity.class);
                            // Forwards the order loaded in onCreate, not the OrderVo in the server
                            // reply.
                            i.putExtra(KEY_ORDER, orderVo);
                            startActivity(i);
                            ToastManager.showToast(OrderRemarkActivity.this, "评价成功");
                        } else {
                            // Concatenating with "" turns a null message into the text "null".
                            ToastManager.showToast(OrderRemarkActivity.this, "" + orderVoJson.getMsg());
                        }
                    }
                });
            }
        }
    }

}
