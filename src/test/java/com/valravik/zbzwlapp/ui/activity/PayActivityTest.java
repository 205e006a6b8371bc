/*
 * Tests the pay screen, reached the way a shipper gets there. payScreen seeds the search
 * properties, picks the line priced ￥800.0, fills and submits the order form, and returns the pay
 * screen it starts; newestOrder then reads the stored order row. The three tests cover Alipay with
 * points where the payment fails, pay on delivery with a coupon, and Alipay answering success.
 * OrderActivityTest reuses both helpers.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.alipay.sdk.app.PayTask;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /** From the line list through the order form to the pay screen, as the shipper fills it in; the pay screen. */
    static PayActivity payScreen() {
        // Each pair is saved as key_trafficline_ followed by its name; these are the properties
        // the freight search screen leaves behind (SearchFreightActivityTest checks
        // key_trafficline_length).
        String[][] search = {{"start_point", "上海-上海-黄浦区"}, {"end_point", "江苏省-南京市-玄武区"}, {"total_weight", "2500"},
                {"weight_unit", "2"}, {"total_amount", "10"}, {"total_volume", "3"}, {"length", "200×100×150"},
                {"distribute_code", "02"}, {"total_cargoname", "服装"}};
        for (String[] property : search) {
            AppContext.getInstance().setProperty("key_trafficline_" + property[0], property[1]);
        }
        TrafficlineListActivity lines = Robolectric.buildActivity(TrafficlineListActivity.class).setup().get();
        assertTrue(Freight.shows(lines, "￥800.0"));
        Freight.click(lines.getWindow().getDecorView(), "￥800.0");
        AddOrderActivity form = Freight.started(lines, AddOrderActivity.class);
        // The condition never holds, so the call only lets 300 ms of idling pass, and its result
        // is ignored.
        StandIn.idleUntil(() -> false, 300);
        String[][] fields = {{"et_sender_name", "李经理"}, {"et_sender_phone", "13800000002"},
                {"et_sender_addressDetail", "黄浦路1号"}, {"et_receiverName", "王五"}, {"et_receiverPhone", "1390000"},
                {"et_receiverAddressDetail", "中山路2号"}};
        // Fields are found by resource name through getIdentifier. The receiver phone starts with
        // seven digits so that the form's check can be seen.
        for (String[] field : fields) {
            ((TextView) form.findViewById(form.getResources().getIdentifier(field[0], "id", form.getPackageName())))
                    .setText(field[1]);
        }
        form.findViewById(R.id.ll_volume_length).performClick();
        assertTrue(Freight.confirm(R.id.et_cargoVoulme, ".").isShowing());
        Freight.confirm(R.id.et_cargoVoulme, "3");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入合法的收货人手机号", Screens.toast());
        ((TextView) form.findViewById(R.id.et_receiverPhone)).setText("13900000000");
        form.findViewById(R.id.btn_submit).performClick();
        PayActivity payActivity = Freight.started(form, PayActivity.class);
        assertTrue(Freight.shows(payActivity, "￥800.0"));
        return payActivity;
    }

    /**
     * Matches the order row on the user map's id, so the map must be a server user row, as
     * Screens.logIn returns it.
     */
    static Map<String, Object> newestOrder(Map<String, Object> user) {
        return StandIn.store().first("orders", "userId", user.get("id"));
    }

    @Test
    public void placesTheOrderWithPointsAndTheUnpaidPaymentFails() {
        Freight.line();
        Map<String, Object> user = Screens.logIn("13800000002");
        PayActivity pay = payScreen();
        assertTrue(Freight.shows(pay, "可用500积分抵扣5.0元"));
        pay.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择支付方式", Screens.toast());
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.ll_integration_check).performClick();
        pay.findViewById(R.id.btn_submit).performClick();
        assertTrue(StandIn.idleUntil(() -> "支付失败".equals(Screens.toast()), 5000));

        // The failed payment still leaves an order row in state 001, with 800 − 5.0 = 795.0
        // payable and 5.0 recorded as creditsPrice.
        Map<String, Object> order = newestOrder(user);
        assertEquals("001", order.get("orderStateCode"));
        assertEquals(795.0, order.get("payablePrice"));
        assertEquals(5.0, order.get("creditsPrice"));
        // distributionTypeCode 02 comes from distribute_code, and the width of 100 and height of
        // 150 come from the 200×100×150 length property that payScreen set.
        assertEquals("02", order.get("distributionTypeCode"));
        assertEquals(100.0, order.get("cargoWide"));
        assertEquals(150.0, order.get("cargoHigh"));
        assertEquals("01", order.get("hasInsuCode"));
        // The user's credits row holds −500, the points spent on this order.
        assertEquals(-500, StandIn.store().first("credits", "userId", user.get("id")).get("credPts"));
    }

    @Test
    public void cashOnDeliveryNeedsNoPaymentAndACouponIsUsedOnce() {
        Freight.line();
        Map<String, Object> user = Screens.logIn("13900000021");
        RequestParams code = new RequestParams();
        // The coupon number is posted to the server before the pay screen is built, so the coupon
        // list below offers it.
        code.put("data.couponSN", "YH20261001");
        Freight.post("couponManage/dopagerToElectronic.action", code);
        PayActivity pay = payScreen();

        pay.findViewById(R.id.tv_useCouponActivity).performClick();
        // The coupon screen is started for a result. The test builds it from the captured intent,
        // taps the coupon, and hands its result code and intent back to the pay screen by hand.
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started.intent).setup().get();
        assertTrue(Freight.shows(coupons, "20.0元"));
        Freight.click(coupons.getWindow().getDecorView(), "20.0元");
        shadowOf(pay).receiveResult(started.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(Freight.shows(pay, "新客立减券"));

        pay.findViewById(R.id.ll_reachPay).performClick();
        pay.findViewById(R.id.btn_submit).performClick();
        Activity done = Freight.started(pay, PaySuccessActivity.class);
        assertTrue(Freight.shows(done, "订单提交成功"));

        Map<String, Object> order = newestOrder(user);
        // Paying on delivery gives trading code 03. 800 − 20 = 780 is both the payable amount and
        // the amount due on arrival, and the coupon's state becomes 02.
        assertEquals("03", order.get("tradingCode"));
        assertEquals(780.0, order.get("payablePrice"));
        assertEquals(780.0, order.get("arrivePay"));
        assertEquals("02", StandIn.store().first("coupons", "couponSN", "YH20261001").get("coupondetailStateCode"));
    }

    @Test
    public void aPaidPaymentShowsTheResultAndLeadsToTheOrder() {
        Freight.line();
        Screens.logIn("13900000022");
        PayActivity pay = payScreen();
        pay.findViewById(R.id.ll_alipay).performClick();
        // With answer 9000, the submit ends in the success toast. The finally block puts back 6001
        // even if the wait fails, so later tests in the same JVM see 6001 again.
        PayTask.answer = "9000";
        try {
            pay.findViewById(R.id.btn_submit).performClick();
            assertTrue(StandIn.idleUntil(() -> "支付成功".equals(Screens.toast()), 5000));
        } finally {
            PayTask.answer = "6001";
        }
        Activity done = Freight.started(pay, PaySuccessActivity.class);
        // The result page may take up to 10 s to appear; its find-order button then opens
        // OrderDetailActivity.
        assertTrue(StandIn.idleUntil(() -> done.findViewById(R.id.ll_paySuccess_page).isShown(), 10000));
        done.findViewById(R.id.btn_findOrder).performClick();
        Freight.started(done, OrderDetailActivity.class);
    }
}
