/*
 * Fills the full order detail screen from one order: sender and receiver lines, cargo figures,
 * optional service rows, a price breakdown, a payment mode and a summary card with an action
 * button. initWidget binds the views and wires a header that folds the price breakdown open and
 * shut. setOrderData then writes every field. When the button reports received cargo, its label is
 * locked and an OrderRefreshResponse is sent on the app's bus.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderRefreshResponse;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.OrderButton;
import com.valravik.zbzwlapp.util.BigNumber;
import com.valravik.zbzwlapp.util.DateUtils;

public class OrderD1FragmentPresenter extends AppDelegate {
    private TextView tv_sender_name;
    private TextView tv_sender_address;
    private TextView tv_receiver_name;
    private TextView tv_receiver_address;
    private TextView tv_cargoName;
    private TextView tv_cargoProperty;
    private View ll_service_2;
    private View ll_service_3;
    private TextView tv_allPrice;
    private TextView tv_freight;
    private TextView tv_insuranceFare;
    private TextView tv_integral;
    private TextView tv_couponPrice;
    private TextView tv_decreasePrice;
    private View ll_arrive_fare;
    private TextView tv_arrive_fare;
    private TextView tv_time;
    private TextView tv_toPay;
    private TextView tv_dest;
    private TextView tv_cargo_Name;
    private TextView tv_orderNum;
    private TextView tv_pay_money;
    private OrderButton tv_order_button;
    private TextView tv_orderDesc;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_detail_1;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        tv_sender_name = get(R.id.tv_sender_name);
        tv_sender_address = get(R.id.tv_sender_address);
        tv_receiver_name = get(R.id.tv_receiver_name);
        tv_receiver_address = get(R.id.tv_receiver_address);
        tv_cargoName = get(R.id.tv_cargoName);
        tv_cargoProperty = get(R.id.tv_cargoProperty);
        ll_service_2 = get(R.id.ll_service_2);
        ll_service_3 = get(R.id.ll_service_3);
        tv_allPrice = get(R.id.tv_allPrice);
        tv_freight = get(R.id.tv_freight);
        tv_insuranceFare = get(R.id.tv_insuranceFare);
        tv_integral = get(R.id.tv_integral);
        tv_couponPrice = get(R.id.tv_couponPrice);
        tv_decreasePrice = get(R.id.tv_decreasePrice);
        ll_arrive_fare = get(R.id.ll_arrive_fare);
        tv_arrive_fare = get(R.id.tv_arrive_fare);
        // The arrow and the breakdown are used only by the click handler, so they stay final
        // locals captured by it.
        final ImageView iv_arrow_indicator = get(R.id.iv_arrow_indicator);
        final View ll_order_detailFare = get(R.id.ll_order_detailFare);
        View fl_setShow = get(R.id.fl_setShow);
        // Each tap flips the breakdown between shown and gone and sets the arrow to match: down
        // while it is hidden, up while it is shown.
        fl_setShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_order_detailFare.getVisibility() == View.VISIBLE) {
                    ll_order_detailFare.setVisibility(View.GONE);
                    iv_arrow_indicator.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    iv_arrow_indicator.setImageResource(R.mipmap.ic_arrow_up);
                    ll_order_detailFare.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_time = get(R.id.tv_time);
        tv_toPay = get(R.id.tv_toPay);
        tv_dest = get(R.id.tv_dest);
        tv_cargo_Name = get(R.id.tv_cargo_Name);
        tv_orderNum = get(R.id.tv_orderNum);
        tv_pay_money = get(R.id.tv_pay_money);
        tv_order_button = get(R.id.tv_order_button);
        tv_orderDesc = get(R.id.tv_orderDesc);
    }


    /**
     * The order and most of its getters must be non-null: several values are compared with equals,
     * turned into text with toString or unboxed without a check.
     */
    public void setOrderData(OrderVo orderVo) {
        tv_sender_name.setText(orderVo.getConsignor() + "   " + orderVo.getConsignorTel());
        tv_sender_address.setText(orderVo.getStartProvince() + orderVo.getStartCity() + orderVo.getStartArea() + orderVo.getStartDetailedAddr());
        tv_receiver_name.setText(orderVo.getReceiver() + "   " + orderVo.getReceiverTel());
        tv_receiver_address.setText(orderVo.getFinishProvince() + orderVo.getFinishCity() + orderVo.getFinishArea() + orderVo.getFinishDetailedAddr());
        tv_cargoName.setText(orderVo.getCargoName());
        // Weight and volume pass through BigNumber.parseNumber; the piece count is appended as it
        // is.
        tv_cargoProperty.setText(BigNumber.parseNumber(orderVo.getCargoWeight().toString()) + "吨  " + BigNumber.parseNumber(orderVo.getCargoVolume().toString()) + "方  " + orderVo.getCargoAmount() + "件");
        // Both service rows are only ever hidden here: row 2 unless the distribution code equals
        // "02", and row 3 when the insurance code equals "01"; otherwise they keep their layout
        // state.
        if (!orderVo.getDistributionTypeCode().equals("02")) {
            ll_service_2.setVisibility(View.GONE);
        }
        if (orderVo.getHasInsuCode().equals("01")) {
            ll_service_3.setVisibility(View.GONE);
        }
        tv_allPrice.setText("￥" + orderVo.getOrderPrice());
        // Falls back to the order price when no payable price is set: a payable price of null or 0
        // with an order price of 120 shows ￥120, while a payable price of 95 shows ￥95.
        if (orderVo.getPayablePrice() == null || orderVo.getPayablePrice().doubleValue() == 0)
            tv_pay_money.setText("￥" + orderVo.getOrderPrice());
        else
            tv_pay_money.setText("￥" + orderVo.getPayablePrice());
        tv_freight.setText("￥" + orderVo.getOrderFreightPrice());
        tv_insuranceFare.setText("￥" + orderVo.getPremiumPrice());
        tv_integral.setText("-￥" + orderVo.getCreditsPrice().doubleValue());
        tv_couponPrice.setText("-￥" + orderVo.getCouPrice());
        // Credits and coupon are unboxed and summed: 5.0 and 10.0 give 15.0, shown as (-￥15.0). A
        // zero sum leaves this label as the layout set it.
        double totalDecrease = orderVo.getCreditsPrice() + orderVo.getCouPrice();
        if (totalDecrease != 0) {
            tv_decreasePrice.setVisibility(View.VISIBLE);
            tv_decreasePrice.setText("(-￥" + totalDecrease + ")");
        }
        tv_time.setText(DateUtils.formatDateToString(orderVo.updateTime));
        // Code "03" picks the pay-on-arrival label and reveals the arrival fare row; any other
        // code picks the online label and leaves that row untouched.
        if (orderVo.getTradingCode().equals("03")) {
            tv_toPay.setText("到付");
            ll_arrive_fare.setVisibility(View.VISIBLE);
            tv_arrive_fare.setText("￥" + orderVo.getArrivePay());
        } else
            tv_toPay.setText("在线支付");
        tv_dest.setText(orderVo.getFinishCity() + orderVo.getFinishArea());
        tv_cargo_Name.setText(orderVo.getCargoName());
        tv_orderNum.setText(orderVo.getOrderId());
        tv_order_button.setOrder(orderVo, getActivity());
        // After confirmation the label gets a fixed text and loses its click listener, and then an
        // OrderRefreshResponse is posted.
        tv_order_button.setOnSureReceiverCargoListener(new OrderButton.OnSureReceiverCargoListener() {
            @Override
            public void onSureCargo(OrderVo orderVo, TextView successTv) {
                successTv.setText("收货成功");
                successTv.setOnClickListener(null);
                AppContext.getInstance().getRxBusSingleton().send(new OrderRefreshResponse());
            }
        });
        tv_orderDesc.setText(orderVo.getOrderSenderRemark());
    }
}
