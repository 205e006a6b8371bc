/*
 * Tests the shipper's order screens end to end. The tests cover the list's two tabs and opening an
 * order to pay, cancelling with a reason and a refused cancel, an order's whole course to receipt
 * and evaluation, and retrying a page of the list that failed offline. Orders come from
 * Freight.order as maps that the tests both change and assert: a field written into a map is what
 * the screens see, and a server update shows up in the same map. Users switch by logging in again
 * through Screens.logIn or OrderJobsTest.logIn.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.order.OrderJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void listsUnfinishedAndFinishedOrdersAndOpensOneToPay() {
        Freight.line();
        Screens.logIn("13900000031");
        Map<String, Object> open = Freight.order("01");
        // Setting the second order's state to 070 after it is made is enough to list it under the
        // finished tab; this is the same state that a cancelled order gets further down.
        Freight.order("03").put("orderStateCode", "070");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertTrue(Freight.shows(orders, "未完成(1)"));
        assertTrue(Freight.shows(orders, "已完成(1)"));

        Freight.click(orders.getWindow().getDecorView(), (String) open.get("orderId"));
        Activity detail = Freight.started(orders, OrderDetailActivity.class);
        assertTrue(Freight.shows(detail, "1吨  1方  5.0件"));
        Freight.click(detail.getWindow().getDecorView(), "去支付");
        Freight.started(detail, PayActivity.class);
    }

    @Test
    public void cancelsAnOpenOrderAndTheServerRefusesAShippedOne() {
        Freight.line();
        Map<String, Object> user = Screens.logIn("13900000032");
        Map<String, Object> order = Freight.order("01");
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("key_order", Freight.orderVo(order))).setup().get();
        assertTrue(Freight.shows(detail, (String) order.get("orderId")));
        detail.findViewById(R.id.btn_cancel_order).performClick();
        Activity cancel = Freight.started(detail, OrderCancelActivity.class);
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals("请填写订单原因", Screens.toast());
        // The second reason row is picked, and the server stores its text, 订单信息错误, in the order's
        // reason field.
        cancel.findViewById(R.id.ll_order_cancel2).performClick();
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        assertTrue(StandIn.idleUntil(() -> "订单取消成功".equals(Screens.toast()), 5000));
        assertEquals("070", order.get("orderStateCode"));
        assertEquals("订单信息错误", order.get("reason"));

        // A second open order is forced to state 030, and the cancel screen gets only its id.
        // Choosing the first reason and submitting must then fail, with the state staying 030.
        Map<String, Object> shipped = Freight.order("01");
        shipped.put("orderStateCode", "030");
        cancel = Robolectric.buildActivity(OrderCancelActivity.class,
                new Intent().putExtra("key_order_id", (String) shipped.get("id"))).setup().get();
        cancel.findViewById(R.id.ll_order_cancel1).performClick();
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        assertTrue(StandIn.idleUntil(() -> "订单操作失败".equals(Screens.toast()), 5000));
        assertEquals("030", shipped.get("orderStateCode"));
    }

    /**
     * Orders placed here, on delivery or paid in full with points, are picked up, shipped and delivered by their carrier
     * on the old screens; the paid one is then received here and its carrier evaluated.
     */
    @Test
    public void anOrderPlacedHereIsCarriedOnTheOldScreensThenReceivedAndEvaluated() {
        Map<String, Object> line = Freight.line();
        Map<String, Object> user = Screens.logIn("13900000033");
        // Two orders go through the carrier's steps. The first is made with trading code 03, the
        // code that PayActivityTest's cash-on-delivery order gets; the second is placed below
        // through the pay screen.
        Map<String, Object> onDelivery = Freight.order("03");
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("userId", user.get("id"));
        // 80000 points are granted so that the points can cover the whole order; the submit then
        // starts OrderDetailActivity directly.
        grant.put("credPts", 80000);
        StandIn.store().insert("credits", grant);
        PayActivity pay = PayActivityTest.payScreen();
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.ll_integration_check).performClick();
        pay.findViewById(R.id.btn_submit).performClick();
        Freight.started(pay, OrderDetailActivity.class);
        Map<String, Object> order = PayActivityTest.newestOrder(user);

        OrderJobsTest.logIn(Freight.CARRIER);
        for (Map<String, Object> placed : List.of(onDelivery, order)) {
            // One detail screen throughout: it reloads the order after each step and offers the next.
            TextView action = OrderJobsTest.detail(placed, "确认订单");
            // The first step is confirmed through the dialog's left button, and the action text
            // turning into 确认已经发车 shows the order was reloaded.
            action.performClick();
            OrderJobsTest.answer(R.id.btn_left);
            assertTrue(StandIn.idleUntil(() -> "确认已经发车".equals(action.getText().toString()), 10000));
            action.performClick();
            // Shipping needs a truck driver's name and phone, entered into the dialog's two
            // fields.
            Freight.confirm(R.id.et_truck_name, "赵六", R.id.et_truck_tel, "13700000000");
            assertTrue(StandIn.idleUntil(() -> "提醒发货方收货".equals(action.getText().toString()), 10000));
            action.performClick();
            // The last step leaves the row in state 050, which is the state the shipper's receipt
            // below starts from.
            assertTrue(StandIn.idleUntil(() -> "050".equals(placed.get("orderStateCode")), 5000));
        }

        // The shipper logs in again, so the detail screen is built for the order's owner, who is
        // offered 确认收货.
        Screens.logIn("13900000033");
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("key_order", Freight.orderVo(order))).setup().get();
        assertTrue(Freight.shows(detail, "确认收货"));
        Freight.click(detail.getWindow().getDecorView(), "确认收货");
        Freight.confirm();
        assertTrue(StandIn.idleUntil(() -> "确认收货成功".equals(Screens.toast()), 5000));
        // Receipt moves the order to state 060, after which the same screen offers 评价.
        assertEquals("060", order.get("orderStateCode"));
        assertTrue(Freight.shows(detail, "评价"));

        Freight.click(detail.getWindow().getDecorView(), "评价");
        Activity remark = Freight.started(detail, OrderRemarkActivity.class);
        // Submitting with no rating and no text only yields the prompt. A rating of 4 with text is
        // accepted and recorded as sendEvaluateCode 02.
        remark.findViewById(R.id.btn_order_remark_submit).performClick();
        assertEquals("请输入评价", Screens.toast());
        ((RatingBar) remark.findViewById(R.id.room_ratingbar)).setRating(4);
        ((TextView) remark.findViewById(R.id.et_add_remark)).setText("准时送达");
        remark.findViewById(R.id.btn_order_remark_submit).performClick();
        assertTrue(StandIn.idleUntil(() -> "评价成功".equals(Screens.toast()), 5000));
        assertEquals("02", order.get("sendEvaluateCode"));

        // The remark text must then appear on the carrier line's own detail screen, opened by the
        // line's id.
        Activity lineDetail = Robolectric.buildActivity(TrafficlineDetailActivity.class,
                new Intent().putExtra("key_trafficline_id", (String) line.get("id"))).setup().get();
        assertTrue(Freight.shows(lineDetail, "准时送达"));
    }

    /** Pulls a list up to its end, as far as the list's listener sees it. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView plv) throws Exception {
        // Reads PullToRefreshBase's private listener field by reflection and calls
        // onPullUpToRefresh directly, so no touch gesture is needed; the field name must match the
        // library's.
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(plv)).onPullUpToRefresh(plv);
    }

    /** A page of orders that failed to load offline comes with the next pull-up, once 刷新 has brought the list back. */
    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        Freight.line();
        Screens.logIn("13900000034");
        // Eleven open orders is one more than the first page the list shows, so the second page
        // holds exactly one.
        for (int i = 0; i < 11; i++) {
            Freight.order("01");
        }
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        PullToRefreshListView plv = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.plv);
        ListView list = plv.getRefreshableView();
        // The adapter count minus header and footer views gives the number of order rows; 10 are
        // expected before any pull-up.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10, 5000));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The current network info was kept above so it can be put back; with no active network,
        // the pull-up fails and the screen shows 网络不给力.
        shadowOf(network).setActiveNetworkInfo(null);
        pullUp(plv);
        assertTrue(Freight.shows(orders, "网络不给力"));
        shadowOf(network).setActiveNetworkInfo(online);
        Freight.click(orders.getWindow().getDecorView(), "刷新");
        assertTrue(StandIn.idleUntil(plv::isShown, 5000));
        pullUp(plv);
        // 11 rows mean the page that failed offline was asked for again rather than skipped.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11, 5000));
    }
}
