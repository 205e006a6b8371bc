/*
 * Turns a TextView into the action button for one order. setOrder reads the order's trading code,
 * state code and amounts and hands off to a setter, which sets the label, background, text colour
 * and click listener. Each setter replaces the previous click listener, so a later setter run
 * inside setOrder overrides an earlier one. The confirm-receipt action asks for confirmation,
 * sends a request, and reports a successful result through the listener registered with
 * setOnSureReceiverCargoListener.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.GetSureCargoInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.ui.activity.OrderRemarkActivity;
import com.valravik.zbzwlapp.ui.activity.PayActivity;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscriber;

/**
 *ordericon 控件
 */

public class OrderButton extends TextView {


    /**
     * Optional; when null, a successful confirmation only shows a toast.
     */
    private OnSureReceiverCargoListener mSureListener;
    /**
     * The activity is captured by the click listeners and used to start screens, show dialogs and
     * show toasts. With a null order only a toast appears, and the button keeps whatever label and
     * action it had before.
     */
    public void setOrder(final OrderVo mOrderVo, final Activity activity) {

        if (mOrderVo!=null){
            if (mOrderVo.getTradingCode()!=null&&mOrderVo.getTradingCode().equals("01")) {
                if ("001".equals(mOrderVo.getOrderStateCode())) {//待支付
                    // getFirstshouldpay above zero, for example 15, gives the pay button; zero or
                    // below gives contact service.
                    if (mOrderVo.getFirstshouldpay()>0) {//需要 上门费的
                        setPaidButton(mOrderVo, activity);
                    }else{//不需要上门费的
                    	setNormalButton(activity);
					}
                } else if ("030".equals(mOrderVo.getOrderStateCode()) 
                		|| "010".equals(mOrderVo.getOrderStateCode())
                		|| "040".equals(mOrderVo.getOrderStateCode())) {
                    // A null payable price takes the contact-service branch rather than the pay
                    // branch.
                    if (mOrderVo.getPayablePrice()!=null&&mOrderVo.getPayablePrice()>0){
                        setPaidButton(mOrderVo, activity);
                    }else{
                        setNormalButton(activity);
                    }
                } else if ("050".equals(mOrderVo.getOrderStateCode())) {
                	// Null is tested on each branch before comparing, so price 0 gives confirm
                	// receipt, price 25 gives pay, and null falls through to contact service.
                	if(mOrderVo.getPayablePrice()!=null&&mOrderVo.getPayablePrice()<=0){//已经付过
                		 setReceiverCargoButton(mOrderVo, activity);
                	}else if(mOrderVo.getPayablePrice()!=null&&mOrderVo.getPayablePrice()>0){
                		setPaidButton(mOrderVo, activity);
                	}else{
                		setNormalButton(activity);
                	}
                } else {
                	setNormalButton(activity);
                }
            } else if (mOrderVo.getTradingCode()!=null&&mOrderVo.getTradingCode().equals("03")) {
                // Trading code "03" offers a payment link instead of the in-app pay screen, but
                // only while the price is above zero and the state is not "070".
                if (mOrderVo.getPayablePrice()!=null&&mOrderVo.getPayablePrice()>0&&!mOrderVo.getOrderStateCode().equals("070")) {
                    setPaidLink(activity, mOrderVo);
                } else {
                    setNormalButton(activity);
                }
            } else {
                setNormalButton(activity);
            }
            // Runs after the branches above, so for state "060" it overrides whatever they set:
            // evaluate code "01" shows the rating button, and any other value shows contact
            // service.
            if ("060".equals(mOrderVo.getOrderStateCode())) {
                //判断评价状态
                if (mOrderVo.getSendEvaluateCode().equals("01")) {
                    setRemarkButton(activity, mOrderVo);
                } else {
                    setNormalButton(activity);
                }
            }
        }else{
        	ToastManager.showToast(activity, "wait....order...");
        }

    }

    /* 评价 */
    private void setRemarkButton(final Activity activity, final OrderVo orderVo) {
        setText("评价");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order object itself travels in the Intent under "key_order", which requires
                // OrderVo to be Serializable or Parcelable.
                Intent intent = new Intent(activity, OrderRemarkActivity.class);
                intent.putExtra("key_order", orderVo);
                activity.startActivity(intent);
            }
        });

        setBackgroundResource(R.drawable.ic_order_list_button_2);
        setTextColor(getResources().getColor(
                android.R.color.white));
    }

    /*转发连接*/
    private void setPaidLink(final Activity activity, final OrderVo orderVo){
        setText("支付链接");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMDialogBuild build=new MMDialogBuild(activity);
                build.setDialogTitle("支付链接");
                // The clipboard copy below calls getPaidURL again with the same id, so the shown
                // text and the copied text come from the same call.
                build.setDialogMessage(ApiHttpClient.getPaidURL(orderVo.id));
                build.setPositiveButton("复制到粘贴板", new MMDialogBuild.onMMDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        CommonUtils.copyToClipboard(activity,ApiHttpClient.getPaidURL(orderVo.id));
                        ToastManager.showToast(activity,"复制成功,请粘贴给付款人");
                    }
                });
                build.show();
            }
        });
        setBackgroundResource(R.drawable.ic_order_list_button_2);
        setTextColor(getResources().getColor(
                android.R.color.white));
    }

    /* 确认收货 */

    private void sureReceiverCargo(OrderVo orderVo,final Activity activity) {
        (new GetSureCargoInterface(orderVo.id)).execute(new Subscriber<Json<OrderVo>>() {
            // Nothing to do here because onNext and onError already show the outcome.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Request errors end here with a toast only; the listener is not called.
                ToastManager.showToast(activity, "操作失败");
            }

            @Override
            public void onNext(Json<OrderVo> orderVoJson) {
                // Only a successful response notifies the listener, passing the order object
                // returned in the response and this button.
                if(orderVoJson.isSuccess()){
                    ToastManager.showToast(activity, "确认收货成功");
                    if(mSureListener!=null){
                        mSureListener.onSureCargo(orderVoJson.getObj(),OrderButton.this);
                    }
                }else{
                    ToastManager.showToast(activity, "操作失败");
                }
            }
        });
    }

    /*设置 确认收货为 确认收货方法*/
    public void setOnSureReceiverCargoListener(OnSureReceiverCargoListener listener){
        // Keeps a single listener; a new call replaces the old one, and null removes it.
        this.mSureListener=listener;
    }

    /*设置 确认收货*/
    private void setReceiverCargoButton(final OrderVo orderVo,final Activity activity) {
        setText("确认收货");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMDialogBuild build1 = new MMDialogBuild(activity);
                build1.setDialogTitle("提示");
                build1.setDialogMessage("是否确认收货？");
                build1.setPositiveButton("确认"
                        , new MMDialogBuild.onMMDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // The dialog closes before the request starts, so the request's
                                // result is reported only by toast and listener.
                                dialog.dismiss();
                                sureReceiverCargo(orderVo,activity);
                            }
                        });
                build1.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                build1.show();
            }
        });

        setBackgroundResource(R.drawable.ic_order_list_button_2);
        setTextColor(getResources().getColor(
                android.R.color.white));
    }

    /* 联系客服 */
    private void setNormalButton(final Activity activity) {
        // Fallback for every case not matched in setOrder; it is the only setter using the _3
        // background and black text, while the others use _2 with white text.
        setText("联系客服");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.phone400(activity);
            }
        });
        setBackgroundResource(R.drawable.ic_order_list_button_3);
        setTextColor(getResources().getColor(
                R.color.black));
    }

    /*去支付*/
    private void setPaidButton(final OrderVo orderVo, final Activity activity) {
        setText("去支付");
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order travels under "key_translate_order", a different key from the rating
                // screen's "key_order".
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("key_translate_order",
                        orderVo);
                activity.startActivity(intent);
            }
        });

        setBackgroundResource(R.drawable.ic_order_list_button_2);
        setTextColor(getResources().getColor(
                android.R.color.white));
    }

    /**
     * Only the constructor taking an AttributeSet exists, so the button is created by inflating a
     * layout.
     */
    public OrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Called only after a successful confirmation, with the order from the response and the button
     * that was clicked.
     */
    public interface OnSureReceiverCargoListener{
        public void onSureCargo(OrderVo orderVo,TextView textView);
    }
}
