/*
 * Fills a second order detail view: the summary card with its action button, a list of price
 * changes drawn as rows, and an empty state for transport info. setOrderData accepts a null order
 * and a null trading code, rebuilds the price-change rows on each call, and on cargo confirmation
 * sends the same refresh event as the first detail screen. setEmptyTrans swaps the transport list
 * for its placeholder.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderRefreshResponse;
import com.valravik.zbzwlapp.model.OrderBargainVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.OrderButton;
import com.valravik.zbzwlapp.util.DateUtils;

public class OrderD2FragmentPresenter extends AppDelegate {
    private ListView lv_trans_info;
    private TextView tv_time;
    private TextView tv_toPay;
    private TextView tv_dest;
    private TextView tv_cargoName;
    private TextView tv_orderNum;
    private TextView tv_pay_money;
    private OrderButton tv_order_button;
    private TextView tv_orderDesc;
    private LinearLayout ll_order_change;
    private View view_empty_update;
    private View view_empty_trans;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_detail_2;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        view_empty_trans = get(R.id.view_empty_trans);
        lv_trans_info = get(R.id.lv_trans_info);
        tv_time = get(R.id.tv_time);
        tv_toPay = get(R.id.tv_toPay);
        tv_dest = get(R.id.tv_dest);
        // The layout id tv_cargo_Name is bound to the field tv_cargoName.
        tv_cargoName = get(R.id.tv_cargo_Name);
        tv_orderNum = get(R.id.tv_orderNum);
        tv_pay_money = get(R.id.tv_pay_money);
        tv_order_button = get(R.id.tv_order_button);
        tv_orderDesc = get(R.id.tv_orderDesc);
        view_empty_update = get(R.id.view_empty_update);
        ll_order_change = get(R.id.ll_order_change);
    }

    public void setOrderData(OrderVo mOrderVo) {
        // A null order returns at once and leaves every view as it was.
        if (mOrderVo == null) return;
        tv_time.setText(DateUtils.formatDateToString(mOrderVo.updateTime));
        // A null trading code counts as any code other than "03", so it gets the online label.
        if (mOrderVo.getTradingCode() != null && mOrderVo.getTradingCode().equals("03"))
            tv_toPay.setText("到付");
        else
            tv_toPay.setText("在线支付");
        tv_dest.setText(mOrderVo.getFinishCity() + mOrderVo.getFinishArea());
        tv_cargoName.setText(mOrderVo.getCargoName());
        tv_orderNum.setText(mOrderVo.getOrderId());
        // Same fallback as the first detail screen: a payable price of null or 0 shows the order
        // price instead.
        if (mOrderVo.getPayablePrice() == null || mOrderVo.getPayablePrice().doubleValue() == 0)
            tv_pay_money.setText("￥" + mOrderVo.getOrderPrice());
        else
            tv_pay_money.setText("￥" + mOrderVo.getPayablePrice());
        tv_order_button.setOrder(mOrderVo, getActivity());
        tv_order_button.setOnSureReceiverCargoListener(new OrderButton.OnSureReceiverCargoListener() {
            @Override
            public void onSureCargo(OrderVo orderVo, TextView successTv) {
                successTv.setText("收货成功");
                successTv.setOnClickListener(null);
                AppContext.getInstance().getRxBusSingleton().send(new OrderRefreshResponse());
            }
        });
        tv_orderDesc.setText(mOrderVo.getOrderSenderRemark());
        // The rows are drawn afresh on every call. An empty list keeps the empty placeholder. The
        // list itself must not be null.
        ll_order_change.removeAllViews();
        // With at least one change, the placeholder is hidden and one row per change is added in
        // list order.
        if (!mOrderVo.getOrderBarginList().isEmpty()) {
            view_empty_update.setVisibility(View.GONE);
            for (OrderBargainVo orderBargainVo : mOrderVo.getOrderBarginList()) {
                // Inflated without a parent, so attributes on the row's root layout are not
                // applied; addView below attaches the row.
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_order_changed, null);
                TextView tv_cause = (TextView) itemView.findViewById(R.id.tv_cause);
                tv_cause.setText(orderBargainVo.getFinalCause());
                TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                // Prices print as doubles, so a final price of 80 shows as ￥80.0.
                tv_price.setText("￥" + orderBargainVo.getFinalPrice().doubleValue());
                // This local hides the field of the same name: it is the row's own time view and
                // takes the change's update time.
                TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_time.setText(DateUtils.formatDateToString(orderBargainVo.updateTime));
                ll_order_change.addView(itemView);
            }
        }
    }

    /**
     * Hides the transport list and shows its placeholder in its place.
     */
    public void setEmptyTrans() {
        lv_trans_info.setVisibility(View.GONE);
        view_empty_trans.setVisibility(View.VISIBLE);
    }
}
