/*
 * Shows an order's details and whether it has any GPS track, drawing from the shared
 * AppContext.mDefaultOrderVo instead of loading the order itself. The "key_order" argument is
 * stored in that field in onCreate. Once the view exists, the order is drawn and a bus
 * subscription is made that redraws from the same field on each OrderChangedResponse, which
 * OrderD1Fragment posts after a reload. One GPS request for the order id then switches the view to
 * its empty-transport state when the server returns no points. Clicks behave as in
 * OrderD1Fragment.
 */
package com.valravik.zbzwlapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderChangedResponse;
import com.valravik.zbzwlapp.http.api.GetOrderGpsInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderGpsVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.FragmentPresenter;
import com.valravik.zbzwlapp.presenter.OrderD2FragmentPresenter;
import com.valravik.zbzwlapp.ui.activity.OrderCancelActivity;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.KLog;
import com.valravik.zbzwlapp.util.ToastManager;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class OrderD2Fragment extends FragmentPresenter<OrderD2FragmentPresenter> implements View.OnClickListener {

    /**
     * Subscription made in onViewCreated and ended in onDestroyView, so it only exists while the
     * view does.
     */
    private Subscription mOrderChangedSubscription;

    @Override
    protected Class<OrderD2FragmentPresenter> getDelegateClass() {
        return OrderD2FragmentPresenter.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            AppContext.getInstance().mDefaultOrderVo = (OrderVo) getArguments().getSerializable("key_order");
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.btn_phone400,R.id.btn_cancel_order);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drawn immediately from the shared field, so the view is filled before any bus event or
        // GPS reply arrives.
        viewDelegate.setOrderData(AppContext.getInstance().mDefaultOrderVo);

        // Ends any earlier subscription first, so two live listeners never both redraw the same
        // view.
        if(mOrderChangedSubscription != null){
            mOrderChangedSubscription.unsubscribe();
        }
        mOrderChangedSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(o instanceof OrderChangedResponse){
                    // The event has no payload; the sender updates the shared field before
                    // posting, so rereading it here gets the fresh order.
                    viewDelegate.setOrderData(AppContext.getInstance().mDefaultOrderVo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // After an error RxJava ends this subscription, so later order changes are no
                // longer redrawn in this view.
                KLog.e("aaaaaa"+throwable.getMessage());
            }
        });

        //获取gps信息
        new GetOrderGpsInterface(AppContext.getInstance().mDefaultOrderVo.id).execute(new Subscriber<Json<List<OrderGpsVo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Json<List<OrderGpsVo>> listJson) {
                if(listJson.isSuccess()){
                    // Only an empty list changes the view; the points of a non-empty list are not
                    // drawn here.
                    List<OrderGpsVo> list = listJson.getObj();
                    //如果没有gps数据,则显示暂未运输
                    if(list.size() == 0)
                        viewDelegate.setEmptyTrans();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if(mOrderChangedSubscription != null){
            mOrderChangedSubscription.unsubscribe();
            mOrderChangedSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_phone400){
            CommonUtils.phone400(getActivity());
        }else if(v.getId() == R.id.btn_cancel_order){
            // Same rule as OrderD1Fragment: cancelling only for state codes "001" and "010",
            // passing just the id under "key_order_id".
            if(AppContext.getInstance().mDefaultOrderVo.getOrderStateCode().equals("001") || AppContext.getInstance().mDefaultOrderVo.getOrderStateCode().equals("010")){
                Intent intent = new Intent(getActivity(),OrderCancelActivity.class);
                intent.putExtra("key_order_id",AppContext.getInstance().mDefaultOrderVo.id);
                startActivity(intent);
            }else{
                ToastManager.showToast(getActivity(),"该订单状态不支持取消,如需要帮助,请联系客服");
            }
        }
    }
}
