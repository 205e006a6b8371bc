/*
 * Shows one order's details and keeps them current by sharing a single order object,
 * AppContext.mDefaultOrderVo, with other screens. The order passed under "key_order" is stored
 * there in onCreate. It is then reloaded from the server by id once the activity exists, and again
 * whenever an OrderRefreshResponse arrives on the app's RxBus. Each successful reload overwrites
 * the shared order, redraws it through viewDelegate and posts an OrderChangedResponse, so
 * listeners such as OrderD2Fragment redraw from the same object. The bus subscription lives from
 * onActivityCreated to onDestroyView.
 */
package com.valravik.zbzwlapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderChangedResponse;
import com.valravik.zbzwlapp.event.OrderRefreshResponse;
import com.valravik.zbzwlapp.http.api.GetOrderByIdInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.FragmentPresenter;
import com.valravik.zbzwlapp.presenter.OrderD1FragmentPresenter;
import com.valravik.zbzwlapp.ui.activity.OrderCancelActivity;
import com.valravik.zbzwlapp.ui.widget.LoadingDialog;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class OrderD1Fragment extends FragmentPresenter<OrderD1FragmentPresenter> implements View.OnClickListener {

    /**
     * Bus subscription made in onActivityCreated and kept so onDestroyView can end it, which stops
     * refresh events from reaching this fragment once its view is gone.
     */
    private Subscription mRxBusSubscription;

    @Override
    protected Class<OrderD1FragmentPresenter> getDelegateClass() {
        return OrderD1FragmentPresenter.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the shared order is left as it was; loadData and onClick read its id
        // and state code, so it must already be set.
        if(getArguments() != null){
            AppContext.getInstance().mDefaultOrderVo = (OrderVo) getArguments().getSerializable("key_order");
        }
    }

    /**
     * Fetches the order by the shared order's id. On a successful response, the fetched order
     * replaces the shared one before it is drawn and announced. On an unsuccessful response or a
     * thrown error, only the dialog is dismissed and the old order stays.
     */
    public void loadData(){
        final LoadingDialog mDialog = new LoadingDialog(getActivity());
        //加载订单数据
        new GetOrderByIdInterface(AppContext.getInstance().mDefaultOrderVo.id).execute(new Subscriber<Json<OrderVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mDialog.dismiss();
            }

            @Override
            public void onNext(Json<OrderVo> orderVoJson) {
                if(orderVoJson.isSuccess()){
                    // Replaced before drawing and before the event is sent, because
                    // OrderChangedResponse carries no data and listeners read this field.
                    AppContext.getInstance().mDefaultOrderVo = orderVoJson.getObj();
                    viewDelegate.setOrderData(AppContext.getInstance().mDefaultOrderVo);
                    //刷新订单成功后发送订单变更通知
                    AppContext.getInstance().getRxBusSingleton().send(new OrderChangedResponse());
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because the response handler draws through
        // viewDelegate.
        loadData();
        //接收通知开始更新数据
        mRxBusSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The bus carries any object; only OrderRefreshResponse triggers a reload. The
                // OrderChangedResponse that loadData itself sends is ignored, so a reload does not
                // set off another.
                if(o instanceof OrderRefreshResponse){
                    loadData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // In RxJava an error ends the subscription, so after this toast no further refresh
                // events reach this fragment.
                ToastManager.showToast(getActivity(),"网络请求失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        if(mRxBusSubscription != null){
            mRxBusSubscription.unsubscribe();
            // Nulled so a later onDestroyView without a new subscription does nothing.
            mRxBusSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.btn_phone400,R.id.btn_cancel_order);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_phone400){
            CommonUtils.phone400(getActivity());
        }else if(v.getId() == R.id.btn_cancel_order){
            // Cancelling is offered only when the state code is exactly "001" or "010"; any other
            // code shows the toast. Only the order id is handed to OrderCancelActivity, under
            // "key_order_id".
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
