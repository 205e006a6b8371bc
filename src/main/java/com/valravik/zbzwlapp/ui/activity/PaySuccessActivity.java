/*
 * Confirmation screen shown after an order is placed, either by cash on delivery (trading code 03)
 * or after a successful online payment, with a different message for each. The find-order button,
 * the title-bar back and the system back all open order detail for the same order with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.PaySuccessPresenter;

public class PaySuccessActivity extends ActivityPresenter<PaySuccessPresenter> implements View.OnClickListener{
    @Override
    protected Class<PaySuccessPresenter> getDelegateClass() {
        return PaySuccessPresenter.class ;
    }

    private OrderVo orderVo ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must be in the intent under PayActivity's key, because it is read without a
        // null check.
        orderVo = (OrderVo) getIntent().getSerializableExtra(PayActivity.KEY_TRANSLATE_ORDER) ;
        if("03".equals(orderVo.getTradingCode())){
            //货到付款
            viewDelegate.setOrderSuccessTip() ;
        }else{
            //在线支付成功
            viewDelegate.delaySuccessPay();
        }
    }

    @Override
    protected String bindActivityTitle() {
        return "支付成功";
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this ,R.id.btn_findOrder) ;
    }

    /**
     * Opens order detail but does not finish this screen; onClick calls finish itself.
     */
    private void backToOrderDetail(){
        Intent intent = new Intent(this ,OrderDetailActivity.class) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        intent.putExtra("key_order" ,orderVo);
        startActivity(intent);
    }

    @Override
    protected void onBackViewPress() {
        super.onBackViewPress();
        backToOrderDetail();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToOrderDetail();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_findOrder){
            //进入订单详情界面查看订单
            backToOrderDetail();
            finish() ;
        }
    }
}
