/*
 * Fills and controls the payment screen. The owner pushes fare, price, coupon and tip strings
 * through the setters, greys out payment methods or options that are unavailable, and listens for
 * the points checkbox through OnIntegralSwitch. initWidget must run before any setter, because
 * every view field is looked up there. A tap on the points row flips its selected state and
 * reports the new value, a tap on the fare header collapses or expands the fare breakdown, and
 * showOrHideTip animates the tip panel's vertical scale over 200 ms.
 */
package com.valravik.zbzwlapp.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.util.ToastManager;

public class PayPresenter extends AppDelegate {

    private TextView tv_alipay;
    private TextView tv_reachPay;
    private View ll_pay_method;
    private TextView tv_integral;
    private View ll_coupon;
    private TextView tv_allPrice;
    private TextView tv_freight;
    private View ll_translate_tip;
    private TextView tv_tips;
    private View ll_arrive_fare;
    private TextView tv_arrive_fare;
    private TextView tv_couponPrice;
    private TextView tv_insuranceFare;
    private Button btn_submit;
    private ImageView iv_arrow_indicator;

    private ImageView cb_integration_check;
    private View ll_integration_check;
    private TextView tv_useCouponActivity;
    private View fl_setShow;
    private View ll_order_detailFare;
    private TextView tv_integral_descption;
    private View iv_paid_v2;
    private View iv_paid_v1;
    /**
     * When false, a tap on the points row shows the order-created toast instead of toggling the
     * checkbox.
     */
    private boolean responseFlag = true;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pay;
    }

    public void setInsuranceFare(String insuranceFare) {
        tv_insuranceFare.setText(insuranceFare);
    }

    public void setFreightFare(String freightFare) {
        tv_freight.setText(freightFare);
    }

    public void setAllPrice(String price) {
        tv_allPrice.setText(price);
    }

    public void setIntegral(String integral) {
        tv_integral.setText(integral);
    }

    public void setCouponPrice(String couponPrice) {
        tv_couponPrice.setText(couponPrice);
    }

    /**
     * fromType 0 shows the first paid badge and hides the second; any other value does the
     * reverse, so exactly one badge is visible.
     */
    public void setIvPaidShow(int fromType) {
        if(fromType == 0) {
            iv_paid_v1.setVisibility(View.VISIBLE);
            iv_paid_v2.setVisibility(View.GONE);

        } else {
            iv_paid_v2.setVisibility(View.VISIBLE);
            iv_paid_v1.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the checkbox without calling mIntegralListener, unlike a tap on the row.
     */
    public void setIntegralResponse() {
        //操作效果显示，待定
        cb_integration_check.setSelected(!cb_integration_check.isSelected());
    }

    public interface OnIntegralSwitch{
        void switchIntegralCheckbox(boolean isChecked);
    }

    /**
     * Set by the owner and may stay null; a tap on the points row calls it with the checkbox state
     * after the flip.
     */
    public OnIntegralSwitch mIntegralListener;

    public void setOnIntegralSwitchListener(OnIntegralSwitch listener) {
        this.mIntegralListener = listener;
    }

    /**
     * An i of 0 greys tv_reachPay and any other value greys tv_alipay; only the text colour
     * changes here, and click handling is left as is.
     */
    public void setLl_pay_methodGray(int i) {
        if (i == 0) {
            tv_reachPay.setTextColor(Color.parseColor("#b9b7b7"));
        } else {
            tv_alipay.setTextColor(Color.parseColor("#b9b7b7"));
        }
    }

    /**
     * Hides the checkbox row so it can no longer be tapped, and greys its description text.
     */
    public void setLl_integration_checkGray() { //设为不可点击
        tv_integral_descption.setTextColor(Color.parseColor("#b9b7b7"));
        ll_integration_check.setVisibility(View.GONE);
    }

    public void setLl_couponGray() {
        tv_useCouponActivity.setTextColor(Color.parseColor("#b9b7b7"));
    }

    public void setTips(String tips) {
        tv_tips.setText(tips);
    }

    /**
     * The total text is set even when the row is hidden, so it is already in place if a later call
     * shows the row.
     */
    public void setShowArriveFare(String total, boolean isInsuance) {
        tv_arrive_fare.setText(total);
        if (isInsuance) {
            ll_arrive_fare.setVisibility(View.VISIBLE);
        } else {
            ll_arrive_fare.setVisibility(View.GONE);
        }
    }



    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        tv_couponPrice = get(R.id.tv_couponPrice);
        tv_alipay = get(R.id.tv_alipay);
        tv_reachPay = get(R.id.tv_reachPay);
        ll_pay_method = get(R.id.ll_pay_method);
        tv_integral = get(R.id.tv_integral);
        tv_allPrice = get(R.id.tv_allPrice);
        tv_freight = get(R.id.tv_freight);
        ll_coupon = get(R.id.ll_coupon);
        ll_translate_tip = get(R.id.ll_translate_tip);
        tv_tips = get(R.id.tv_tips);
        ll_arrive_fare = get(R.id.ll_arrive_fare);
        tv_arrive_fare = get(R.id.tv_arrive_fare);
        tv_insuranceFare = get(R.id.tv_insuranceFare);
        btn_submit = get(R.id.btn_submit);
        iv_arrow_indicator = get(R.id.iv_arrow_indicator);
        cb_integration_check = get(R.id.cb_integration_check);
        ll_integration_check = get(R.id.ll_integration_check);
        ll_integration_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //操作效果显示，待定
                if (responseFlag) {
                    cb_integration_check.setSelected(!cb_integration_check.isSelected());
                    if (mIntegralListener != null) {
                        mIntegralListener.switchIntegralCheckbox(cb_integration_check.isSelected());
                    }
                } else {
                    ToastManager.showToast(getActivity(),R.string.order_has_create_tip);
                }

            }
        });
        tv_integral_descption = get(R.id.tv_integral_descption);
        tv_useCouponActivity = get(R.id.tv_useCouponActivity);
        fl_setShow = get(R.id.fl_setShow);
        ll_order_detailFare = get(R.id.ll_order_detailFare);
        fl_setShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the breakdown and swaps the arrow to match: down when collapsed, up when
                // expanded.
                if(ll_order_detailFare.getVisibility() == View.VISIBLE) {
                    ll_order_detailFare.setVisibility(View.GONE);
                    iv_arrow_indicator.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    iv_arrow_indicator.setImageResource(R.mipmap.ic_arrow_up);
                    ll_order_detailFare.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_paid_v1 = get(R.id.iv_paid_v1);
        iv_paid_v2 = get(R.id.iv_paid_v2);
    }

    /**
     * Opening makes the panel visible and scales it from 0 to 1. Closing runs only when the panel
     * is not already GONE; it scales the panel to 0 and then sets it GONE, so the panel stops
     * taking layout space rather than merely being squashed.
     */
    public void showOrHideTip(boolean isOpen) {
        if(isOpen) {
            ll_translate_tip.setVisibility(View.VISIBLE);
            // The update listener below applies each animated value as the panel's vertical scale,
            // which produces the visible open effect.
            ObjectAnimator opend = ObjectAnimator.ofFloat(ll_translate_tip, "redj", 0.0f, 1.0f)
                    .setDuration(200);
            opend.start();
            opend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float cVal = (Float) valueAnimator.getAnimatedValue();
                    ll_translate_tip.setScaleY(cVal);
                }
            });
        } else if (ll_translate_tip.getVisibility() != View.GONE){
            ObjectAnimator close = ObjectAnimator.ofFloat(ll_translate_tip, "redj", 1.0f, 0.0f)
                    .setDuration(200);
            close.start();
            close.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float cVal = (Float) valueAnimator.getAnimatedValue();
                    ll_translate_tip.setScaleY(cVal);
                }
            });
            close.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding the panel at the end makes the GONE check above skip any repeated
                    // close request.
                    ll_translate_tip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    public void setUseCouponText(String couponDesp) {
        tv_useCouponActivity.setText(couponDesp);
    }

    public void setTv_integral_descption(String descrption) {
        tv_integral_descption.setText(descrption);
    }

    /**
     * Hides the points checkbox row, as setLl_integration_checkGray does, but without greying the
     * description text.
     */
    public void setLl_integration_checkVisible() {
        ll_integration_check.setVisibility(View.GONE);
    }

    /**
     * Returns the selected state, which is the value that a tap on the row toggles.
     */
    public boolean getIntegrationCheckd() {
       return cb_integration_check.isSelected();
    }
}
