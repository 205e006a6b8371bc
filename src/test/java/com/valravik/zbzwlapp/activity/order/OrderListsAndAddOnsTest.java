/*
 * Robolectric tests of the order lists, the settlement add-ons (invoice, points, coupon), the
 * payment-method and prepaid-amount screens, a carrier's quote and a cancel the server refuses.
 * They reuse OrderJobsTest's static helpers and its static order field, so order() here fills
 * OrderJobsTest.order, and the tests read and edit that same row. open and back work like
 * OrderJobsTest.fill: tap a settlement row, take the started screen, then hand its result back to
 * the settlement by hand. settle reuses OrderJobsTest's clean-up, so each test starts logged out.
 */
package com.valravik.zbzwlapp.activity.order;

import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.CARRIER;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.answer;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.detail;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.logIn;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.order;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.pay;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.text;
import static com.valravik.zbzwlapp.activity.order.OrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.fragment.IncompleteFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.OldOrderEndpoints;

/** The order lists, the settlement's invoice, points and coupon, the payment method screens, quoting a shipper's cargo. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsAndAddOnsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @After
    public void settle() {
        // The same clean-up as OrderJobsTest: a 1.5 s wait, logout and cleared cookies.
        new OrderJobsTest().settle();
    }

    /** Taps a row of the settlement and returns the add-on screen it opens. */
    static Activity open(Activity account, int row) {
        account.findViewById(row).performClick();
        // The add-on screen the tap started, waited for up to 5 s.
        return StandIn.next(account, 5000);
    }

    static void back(Activity account, Activity screen) {
        // Robolectric does not return the screen's result by itself, so the settlement gets it
        // here.
        shadowOf(account).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The rows an XListView shows, without its header and footer. */
    static int rows(ListView list) {
        // A missing adapter counts as 0; for example, 3 items with 1 header and 1 footer give 1
        // row.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // TextView matches text it contains, ignoring case, so a label such as "未完成(1)" is found
        // inside a longer tab title.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theOrdersTabCountsUnfinishedAndFinishedOrdersAndOpensOne() {
        order(R.id.tv_paid_month);
        // A copy without "id" gets a new id on insert; set to "060", it counts as finished.
        Map<String, Object> finished = new LinkedHashMap<>(order);
        finished.remove("id");
        StandIn.store().insert("orders", finished).put("orderStateCode", "060");
        HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class, new Intent().putExtra("page", 0)).setup().get();
        View tabs = main.findViewById(R.id.vp_order);
        assertTrue(StandIn.idleUntil(() -> shows(tabs, "未完成(1)") && shows(tabs, "已完成(1)"), 10000));
        ListView list = null;
        // The tab pages are nested fragments; the list comes from the last IncompleteFragment
        // found among them.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                list = page instanceof IncompleteFragment ? page.getView().findViewById(R.id.incomplete_list) : list;
            }
        }
        // Position 1 must hold the placed order, showing its orderId.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(order.get("orderId"), ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        list.performItemClick(row, 1, 1);
        // The tap starts OrderDetailActivity with the order's id as the "id" extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra("id"));
    }

    @Test
    public void theInvoiceAddsTaxAndPostageAndTheUnpaidAmountTakesOffWhatIsPaidOnce() {
        Activity done = order(R.id.tv_paid_30);
        // The first 30% is paid (set by the test: the payment stand-in answers unpaid).
        order.put("paidPrice", 24.0);
        OldOrderEndpoints.reprice(order);
        Activity account = pay(done);
        Activity invoice = open(account, R.id.ll_account_fp);
        // The postage shown is 12.0.
        assertTrue(StandIn.idleUntil(() -> "快递费 ￥ 12.0".equals(text(invoice, R.id.tv_ems_price)), 5000));
        invoice.findViewById(R.id.tv_right_action).performClick();
        // Saving without a title is refused with this toast.
        assertEquals("请输入发票抬头", toast());
        ((EditText) invoice.findViewById(R.id.et_invoice)).setText("南京某某有限公司");
        ((EditText) invoice.findViewById(R.id.et_address)).setText("南京市中山路1号");
        invoice.findViewById(R.id.tv_right_action).performClick();
        // The save asks for a confirmation, taken with btn_right, before the result goes back.
        answer(R.id.btn_right);
        back(account, invoice);
        // 6% of the freight of 80 plus the postage; left to pay: 96.8 less the 24 paid.
        assertTrue(StandIn.idleUntil(() -> "+￥16.8".equals(text(account, R.id.tv_account_fp_price)), 5000));
        assertEquals("￥72.8", text(account, R.id.tv_unPaid));
        account.findViewById(R.id.ll_account_fp).performClick();
        // A second invoice is refused once one is added.
        assertEquals("不可重复添加发票信息", toast());
    }

    @Test
    public void pointsAndACouponAreEachSpentOnce() {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("couponSN", "YH-ORDER-1");
        coupon.put("couName", "订单立减券");
        coupon.put("couponPrice", 10.0);
        coupon.put("endTime", "2099-12-31 23:59:59");
        coupon.put("userId", "u-hz-1");
        // A coupon of 10 for u-hz-1, with an end time far ahead so it is still valid.
        StandIn.store().insert("coupons", coupon);
        Activity account = pay(order(R.id.tv_paid_month));
        // The shipper has 500 points available.
        assertTrue(StandIn.idleUntil(() -> "可用500积分".equals(text(account, R.id.tv_account_integral)), 5000));
        Activity points = open(account, R.id.ll_account_jf);
        ((EditText) points.findViewById(R.id.et_integral)).setText("600");
        // 600 points show as ¥6.0, one yuan per 100 points, but exceed the 500 available, so
        // saving is refused.
        assertTrue(StandIn.idleUntil(() -> "￥ 6.0".equals(text(points, R.id.tv_order_integral)), 5000));
        points.findViewById(R.id.tv_right_action).performClick();
        assertEquals("积分输入有误", toast());
        ((EditText) points.findViewById(R.id.et_integral)).setText("300");
        assertTrue(StandIn.idleUntil(() -> "￥ 3.0".equals(text(points, R.id.tv_order_integral)), 5000));
        points.findViewById(R.id.tv_right_action).performClick();
        back(account, points);
        assertTrue(StandIn.idleUntil(() -> "-￥3.0".equals(text(account, R.id.tv_account_jf_price)), 5000));
        // 500 - 300 = 200 points are left on the server.
        assertEquals(200, OldOrderEndpoints.points(StandIn.store(), StandIn.store().byId("users", "u-hz-1")));
        account.findViewById(R.id.ll_account_jf).performClick();
        assertEquals("不可重复添加积分", toast());

        Activity coupons = open(account, R.id.ll_account_yhj);
        ListView list = coupons.findViewById(R.id.xlv_favorable);
        assertTrue(StandIn.idleUntil(() -> rows(list) == 1, 5000));
        // Position 1 is the one coupon row, after the list's header.
        list.performItemClick(null, 1, 1);
        back(account, coupons);
        assertTrue(StandIn.idleUntil(() -> "￥-10.0".equals(text(account, R.id.tv_account_yhj_price)), 5000));
        // 80 freight - 3 for points - 10 for the coupon = 67.
        assertEquals("￥67.0", text(account, R.id.tv_unPaid));
        // Used, the coupon is offered no more.
        Activity again = Robolectric.buildActivity(UseFavorableActivity.class).setup().get();
        ListView none = again.findViewById(R.id.xlv_favorable);
        assertTrue(StandIn.idleUntil(() -> none.getAdapter() != null && rows(none) == 0, 5000));
        // The coupon row is stored as used with "02".
        assertEquals("02", coupon.get("coupondetailStateCode"));
    }

    @Test
    public void thePaymentMethodAndThePrepaidAmountGoBackToThePaymentMethodScreen() {
        ChoosePayActivity choose = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        choose.findViewById(R.id.tv_right_action).performClick();
        // Saving with no method picked is refused with this toast.
        assertEquals("请选择一种支付方式", toast());
        choose.findViewById(R.id.ll_pay_choose2).performClick();
        choose.findViewById(R.id.tv_right_action).performClick();
        Intent method = shadowOf(choose).getResultIntent();
        assertEquals(PayMethodActivity.class.getName(), method.getComponent().getClassName());
        // The second option comes back as method 1 in a result intent naming PayMethodActivity.
        assertEquals(1, method.getIntExtra("method", -1));

        EditMoneyActivity money = Robolectric.buildActivity(EditMoneyActivity.class, new Intent().putExtra("method", "1")
                .putExtra("money", "500").putExtra("moneyOrPercent", "20%")).setup().get();
        // A percentage "20%" shows in the field as "20".
        assertEquals("20", text(money, R.id.et_input_money));
        money.findViewById(R.id.rb_method_money).performClick();
        assertEquals("已切换为绝对金额支付", toast());
        ((EditText) money.findViewById(R.id.et_input_money)).setText("600");
        money.findViewById(R.id.tv_right_action).performClick();
        // An absolute 600 is over the total of 500 and is refused.
        assertEquals("预付金额不能大于总金额", toast());
        ((EditText) money.findViewById(R.id.et_input_money)).setText(".");
        money.findViewById(R.id.tv_right_action).performClick();
        // "." alone is no number and is refused.
        assertEquals("请输入正确的数值", toast());
        ((EditText) money.findViewById(R.id.et_input_money)).setText("500");
        money.findViewById(R.id.tv_right_action).performClick();
        Intent amount = shadowOf(money).getResultIntent();
        assertEquals(PayMethodActivity.class.getName(), amount.getComponent().getClassName());
        // An amount equal to the total is accepted and returned as "500".
        assertEquals("500", amount.getStringExtra("moneyOrPercent"));
    }

    @Test
    public void aCarrierQuotesACargoFromTheShippersCargoList() {
        logIn(CARRIER);
        OrderJobsTest.quote();
        // The newest cargos row is the cargo quote() just inserted.
        Object cargoId = StandIn.store().rows("cargos").get(StandIn.store().rows("cargos").size() - 1).get("id");
        int before = StandIn.store().where("quotations", "cargoId", cargoId).size();
        Activity cargos = Robolectric.buildActivity(OfferPriceByCargoActivity.class,
                new Intent().putExtra("userId", "u-hz-1")).setup().get();
        ListView list = cargos.findViewById(R.id.xlv_order);
        assertTrue(StandIn.idleUntil(() -> rows(list) > 0, 10000));
        // With one header, position rows(list) is the last data row; for example, 3 rows put it at
        // position 3.
        list.performItemClick(null, rows(list), rows(list));
        Activity quote = StandIn.next(cargos, 5000);
        assertEquals("家具", text(quote, R.id.cargoName));
        ((Spinner) quote.findViewById(R.id.spinner)).setSelection(0);
        ((EditText) quote.findViewById(R.id.edt_price1)).setText("120");
        ((EditText) quote.findViewById(R.id.edt_price3)).setText("20");
        quote.findViewById(R.id.quote_commit).performClick();
        // A committed quote shows "报价成功" and adds one quotation for the cargo.
        assertTrue(StandIn.idleUntil(() -> "报价成功".equals(toast()), 5000));
        assertEquals(before + 1, StandIn.store().where("quotations", "cargoId", cargoId).size());
    }

    @Test
    public void theServerRefusesACancelOnceTheCarrierHasConfirmed() {
        order(R.id.tv_paid_arrive);
        OrderDetailActivity detail = detail(order, "立即支付", 0);
        // The carrier confirms while the shipper's detail still offers the cancel.
        OrderJobsTest.state("030");
        detail.findViewById(R.id.tv_right_action).performClick();
        Activity cancel = StandIn.next(detail, 5000);
        // The first reason row is picked this time.
        cancel.findViewById(R.id.ll_order_cancel1).performClick();
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        // The server refuses the cancel with this toast, and the order stays in "030".
        assertTrue(StandIn.idleUntil(() -> "该订单状态不支持取消".equals(toast()), 5000));
        assertEquals("030", order.get("orderStateCode"));
    }
}
