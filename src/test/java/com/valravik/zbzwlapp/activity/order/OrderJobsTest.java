/*
 * Drives the order screens under Robolectric against the server that StandIn.server() starts, and
 * checks both what the screens show and the rows left in StandIn.store(). The helpers build on
 * each other: logIn picks the user and quote seeds a cargo with a quotation. Then form opens the
 * order form from the quote list, and order fills it, submits it and keeps the stored row in the
 * static order field; pay, detail, state and answer carry the order on from there. Tests switch
 * between shipper and carrier in the order each flow needs. settle runs after every test so the
 * next one starts with no session.
 */
package com.valravik.zbzwlapp.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.ui.dialog.ConfirmOrderDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.widget.UploadImage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The old order screens against the stand-in server: order from a quote, settle and pay, the order's way, changes, cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The two login phones; logIn pairs each with the same password, and the tests switch between
     * them to act for either side of one order.
     */
    static final String SHIPPER = "13800000002", CARRIER = "13800000001";

    /**
     * Runs once before any test of the class, so every test talks to the same server and store.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /** Lets the replies a test's last steps still wait for arrive before the next test starts. */
    @After
    public void settle() {
        // The condition never holds, so this always runs pending work for the full 1500 ms and
        // lets late replies land before the next test starts.
        StandIn.idleUntil(() -> false, 1500);
        // Logging out and clearing the cookies of both HTTP client classes leaves no session
        // behind, so the next test's own logIn decides the user.
        AppContext.getInstance().Logout();
        com.valravik.zbzwlapp.utils.ApiHttpClient.clearUserCookies(AppContext.getInstance());
        com.valravik.zbzwlapp.http.ApiHttpClient.cleanCookie();
    }

    public static void logIn(String phone) {
        // Logging out first keeps the wait below from being met by the previous user's session
        // still in AppContext.
        AppContext.getInstance().Logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login_submit).performClick();
        // Succeeds only once the logged-in user's name equals the phone typed, waiting up to 10 s
        // for the login reply.
        assertTrue(StandIn.idleUntil(() -> AppContext.isUserLogin()
                && phone.equals(AppContext.getInstance().getLoginUser().getUserName()), 10000));
        // Each call pops one intent the login screen started, so the loop empties that queue.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main screen the login goes to is not part of these jobs
        }
    }

    /** The carrier's per-piece quote on a new cargo of the shipper (his earlier cargo taken): 4 pieces at 20 each. */
    static void quote() {
        // Earlier cargos of u-hz-1 are set to "01", the code order() checks for on an ordered
        // cargo; the new cargo below is stored with "02".
        for (Map<String, Object> earlier : StandIn.store().where("cargos", "userId", "u-hz-1")) {
            earlier.put("cargoStateCode", "01");
        }
        Map<String, Object> cargo = new LinkedHashMap<>();
        String[][] fields = {{"startProvince", "江苏省"}, {"startCity", "南京市"}, {"startArea", "玄武区"},
                {"finishProvince", "上海"}, {"finishCity", "上海"}, {"finishArea", "浦东新区"}, {"cargoName", "家具"},
                {"receiver", "王五"}, {"receiverTel", "13900000000"}, {"userId", "u-hz-1"}, {"cargoStateCode", "02"}};
        for (String[] field : fields) {
            cargo.put(field[0], field[1]);
        }
        cargo.put("cargoWeight", 2.0);
        cargo.put("cargoVolume", 3.0);
        cargo.put("cargoAmount", 4.0);
        cargo.put("createTime", new java.util.Date());
        // The quote reads the cargo's "id" right after this, so the insert must fill that field
        // in.
        StandIn.store().insert("cargos", cargo);
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("cargoId", cargo.get("id"));
        quote.put("sendId", "u-hz-1");
        quote.put("truckId", "u-cz-1");
        // With perPrice 20 and cargoAmount 4 this comes to 4 × 20 = 80, the same as transportFee;
        // form() overwrites the type per test.
        quote.put("perPriceTypeCode", "05");
        quote.put("perPrice", 20.0);
        quote.put("transportFee", 80.0);
        quote.put("pickingPrice", 15.0);
        quote.put("distributionPrice", 0.0);
        StandIn.store().insert("quotations", quote);
    }

    /** Taps a field of a form, fills the screen it opens and hands the result back; returns that screen. */
    static Activity fill(Activity form, int field, String text, int save) {
        form.findViewById(field).performClick();
        // The screen the tap started, waited for up to 5 s.
        Activity screen = StandIn.next(form, 5000);
        // A null text leaves the screen's field alone, as for the pay-method screen, where the
        // tapped view alone picks the value.
        if (text != null) {
            ((EditText) screen.findViewById(R.id.et_order_deliver_detail)).setText(text);
        }
        screen.findViewById(save).performClick();
        // Robolectric does not hand a finished screen's result back by itself, so the form gets
        // the screen's request intent, result code and data here.
        shadowOf(form).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /**
     * The order row the latest order() call read from the store; tests poll it for the codes the
     * server writes after their actions, and state() edits it directly.
     */
    static Map<String, Object> order;

    /**
     * The shipper orders from the carrier's quote, paying the way given (a view of PaidMethod); keeps the stored order and
     * returns the screen the order's placement leads to.
     */
    static Activity order(int paidMethod) {
        AddOrderInfoActivity form = form("05");
        // A per-piece quote: 4 pieces pay the pickup fee of up to 5 pieces.
        assertEquals("10.0", text(form, R.id.tv_order_takeFare));
        fill(form, R.id.tv_order_diliverDetail, "中山路1号", R.id.tv_right_action);
        fill(form, R.id.tv_order_receiverPlaceDetail, "世纪大道2号", R.id.tv_right_action);
        // Here the "save" id is a payment-way view on the method screen, so tapping it returns
        // that way to the form.
        fill(form, R.id.tv_order_sendMethod, null, paidMethod);
        // Counting the rows first lets the new order be found by index: it must be the one at
        // position before.
        int before = StandIn.store().rows("orders").size();
        form.findViewById(R.id.tv_order_submit).performClick();
        // Placement gets 20 s; on failure the message shows the last toast and whatever screen did
        // start.
        Activity done = StandIn.next(form, 20000);
        assertTrue(toast() + " " + done, done instanceof OrderAccomplishActivity);
        assertEquals(before + 1, StandIn.store().rows("orders").size());
        order = StandIn.store().rows("orders").get(before);
        // Placing the order must move its cargo to "01".
        assertEquals("01", StandIn.store().byId("cargos", order.get("cargoId")).get("cargoStateCode"));
        return done;
    }

    /** The shipper taps the carrier's quote, priced by the type given, in OfferPriceActivity; returns the order form. */
    static AddOrderInfoActivity form(String perPriceTypeCode) {
        logIn(SHIPPER);
        quote();
        List<Map<String, Object>> quotes = StandIn.store().rows("quotations");
        // The quote just inserted is the last quotations row; its type is changed before the offer
        // list loads, so the screens price with the type given.
        quotes.get(quotes.size() - 1).put("perPriceTypeCode", perPriceTypeCode);
        OfferPriceActivity offers = Robolectric.buildActivity(OfferPriceActivity.class,
                new Intent().putExtra("truckId", "u-cz-1")).setup().get();
        ListView list = offers.findViewById(R.id.xlv_offer);
        // At least two adapter items are needed, since the count includes the footer.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000));
        // For example, 3 items with 1 footer give last = 3 - 1 - 1 = 1, the newest quote, checked
        // by its cargo name below.
        int last = list.getAdapter().getCount() - 1 - list.getFooterViewsCount();
        assertEquals("家具", ((TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.tv_cargoName))
                .getText().toString());
        list.performItemClick(null, last, last);
        return (AddOrderInfoActivity) StandIn.next(offers, 5000);
    }

    @Test
    public void aWholeTruckQuoteKeepsItsFreightAndPickupFeeWhenTheWeightIsEdited() {
        // Type "03": the pickup fee shown is the stored pickingPrice of 15, and after the weight
        // is edited to 3, freight and fee stay at 80 and 15.
        AddOrderInfoActivity form = form("03");
        assertEquals("15.0", text(form, R.id.tv_order_takeFare));
        fill(form, R.id.tv_order_goodWeight, "3", R.id.tv_right_action);
        assertEquals("80.0", text(form, R.id.tv_order_translateMoney));
        assertEquals("15.0", text(form, R.id.tv_order_takeFare));
    }

    @Test
    public void aMistypedReceiverPhoneKeepsItsScreenOpenForCorrection() {
        AddOrderInfoActivity form = form("03");
        // fill returns the phone screen; a 7-digit number must leave it open, not finishing.
        assertFalse(fill(form, R.id.tv_order_receiverPhone, "1390000", R.id.tv_right_action).isFinishing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // A toast with a custom view shows its text in R.id.toast_content; otherwise the shadow's
        // plain toast text is used.
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static void answer(int button) {
        // Waits up to 5 s for the newest dialog to be a showing MMDialogBuild, then taps the
        // button by id; btn_left and btn_right lead to different steps in the tests below.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void shipperOrdersFromAQuoteAndSettlesWithInsuranceButThePaymentFails() {
        // Paying the way tv_paid_100 stores tradingCode "01" with the order still in "001".
        Activity account = pay(order(R.id.tv_paid_100));
        assertEquals("01", order.get("tradingCode"));
        assertEquals(80.0, order.get("freightPrice"));
        assertEquals("001", order.get("orderStateCode"));
        assertEquals("￥80.0", text(account, R.id.tv_unPaid));
        account.findViewById(R.id.ll_account_bx).performClick();
        Activity insure = StandIn.next(account, 5000);
        ((EditText) insure.findViewById(R.id.et_insure)).setText("20000");
        // A declared value of 20000 gives the premium 60, that is 0.3%, once the screen recomputes
        // it.
        assertTrue(StandIn.idleUntil(() -> "保费:￥60.0".equals(text(insure, R.id.tv_bao)), 5000));
        insure.findViewById(R.id.tv_right_action).performClick();
        // The save asks for a confirmation, taken with btn_right, before the screen returns its
        // result.
        answer(R.id.btn_right);
        shadowOf(account).receiveResult(insure.getIntent(), shadowOf(insure).getResultCode(), shadowOf(insure).getResultIntent());
        // The premium is added once, and the unpaid amount is what is left to pay.
        assertTrue(StandIn.idleUntil(() -> "+￥60.0".equals(text(account, R.id.tv_cargo_money_price)), 5000));
        assertEquals("￥140.0", text(account, R.id.tv_unPaid));
        // 80 freight + 60 premium = 140, the payable amount the server now holds.
        assertEquals(140.0, order.get("payablePrice"));

        account.findViewById(R.id.tv_account_zf).performClick();
        // The payment attempt ends in a failure toast, and the order stays in "001".
        assertTrue(StandIn.idleUntil(() -> "支付失败".equals(toast()), 10000));
        assertEquals("001", order.get("orderStateCode"));
    }

    /** "去支付" on the placed order's screen: the settlement. */
    static Activity pay(Activity done) {
        // The placed order's screen must offer "去支付", and tapping it opens the settlement screen,
        // returned from here.
        assertEquals("去支付", text(done, R.id.tv_accomplish_comfirm));
        done.findViewById(R.id.tv_accomplish_comfirm).performClick();
        return StandIn.next(done, 5000);
    }

    /** Opens the order's detail as its list does and waits for its bottom bar; returns the detail fragment's pay button. */
    public static TextView detail(Map<String, Object> order, String action) {
        // Opens on tab 0 and returns the pay button, which the callers tap.
        return detail(order, action, 0).findViewById(R.id.tv_order_pay);
    }

    static OrderDetailActivity detail(Map<String, Object> order, String action, int tab) {
        // The extras carry the order's id, state code and bargain code, read from the stored row.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("id", (String) order.get("id")).putExtra("orderStatus", (String) order.get("orderStateCode"))
                .putExtra("orderBarginCode", (String) order.get("hasBarginCode"))).setup().get();
        TextView pay = detail.findViewById(R.id.tv_order_pay);
        android.view.View bar = detail.findViewById(R.id.ll_bottom_bar);
        // A null action waits only for the bottom bar, for states with no pay button; otherwise
        // the pay button must show exactly that text. A failure reports the button's text and the
        // state.
        assertTrue(pay.getText() + " " + order.get("orderStateCode"), StandIn.idleUntil(() -> action == null ? bar.isShown()
                : pay.isShown() && action.equals(pay.getText().toString()), 20000));
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.orders_pager)).setCurrentItem(tab);
        return detail;
    }

    @Test
    public void aMonthlyOrderGoesFromSettlementThroughDepartureToReceipt() {
        Activity account = pay(order(R.id.tv_paid_month));
        account.findViewById(R.id.tv_account_zf).performClick();
        // The monthly way settles with no payment: the server sets monthlyPayCode to "02".
        assertTrue(StandIn.idleUntil(() -> "02".equals(order.get("monthlyPayCode")), 5000));

        logIn(CARRIER);
        detail(order, "确认订单").performClick();
        // btn_left confirms the order, moving it from "001" to "030".
        answer(R.id.btn_left);
        assertTrue(StandIn.idleUntil(() -> "030".equals(order.get("orderStateCode")), 5000));
        detail(order, "确认已经发车").performClick();
        // The departure dialog takes the driver's name and phone; sending it moves the order to
        // "040" and stores driverName.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 5000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_truck_name)).setText("赵六");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_truck_tel)).setText("13700000000");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(StandIn.idleUntil(() -> "040".equals(order.get("orderStateCode")), 5000));
        assertEquals("赵六", order.get("driverName"));

        // The shipper then confirms the departure ("050") and the receipt ("060"), each from a
        // freshly opened detail.
        logIn(SHIPPER);
        detail(order, "确认已发车").performClick();
        assertTrue(StandIn.idleUntil(() -> "050".equals(order.get("orderStateCode")), 5000));
        detail(order, "确认收货").performClick();
        assertTrue(StandIn.idleUntil(() -> "060".equals(order.get("orderStateCode")), 5000));
    }

    /** Moves a placed order on to a state the way the earlier steps do (tested above). */
    static void state(String code) {
        // Both the code and orderState get the value, and monthlyPayCode "02" marks it settled as
        // the monthly test above leaves it.
        order.put("orderStateCode", code);
        order.put("orderState", code);
        order.put("monthlyPayCode", "02");
        // The edited row goes to OldOrderEndpoints.reprice, as the invoice test does after setting
        // paidPrice.
        standin.OldOrderEndpoints.reprice(order);
    }

    @Test
    public void aShipperCancelsAnOrderNotYetConfirmedWithAReason() {
        order(R.id.tv_paid_arrive);
        // Paying on arrival leaves the order unpaid, so its detail offers "立即支付".
        OrderDetailActivity detail = detail(order, "立即支付", 0);
        // The top-right action opens the cancel screen.
        detail.findViewById(R.id.tv_right_action).performClick();
        Activity cancel = StandIn.next(detail, 5000);
        cancel.findViewById(R.id.ll_order_cancel2).performClick();
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        // The second reason row is stored as the reason "订单信息错误", and the order moves to "070".
        assertTrue(StandIn.idleUntil(() -> "070".equals(order.get("orderStateCode")), 5000));
        assertEquals("订单信息错误", order.get("reason"));
    }

    @Test
    public void aChangeProposedByTheCarrierBlocksCancellingUntilTheShipperAcceptsIt() {
        order(R.id.tv_paid_month);
        state("001");
        logIn(CARRIER);
        OrderDetailActivity detail = detail(order, "确认订单", 0);
        detail.findViewById(R.id.tv_order_pay).performClick();
        // btn_right on the carrier's confirm dialog opens the change screen instead of confirming
        // the order.
        answer(R.id.btn_right);
        Activity change = StandIn.next(detail, 5000);
        ((EditText) change.findViewById(R.id.et_order_translate_fare)).setText("100");
        ((RadioButton) change.findViewById(R.id.rb_order_reason1)).setChecked(true);
        change.findViewById(R.id.tv_right_action).performClick();
        // "01" in hasBarginCode marks a change waiting for the shipper.
        assertTrue(change + " " + toast() + order, StandIn.idleUntil(() -> "01".equals(order.get("hasBarginCode")), 5000));

        logIn(SHIPPER);
        detail = detail(order, null, 2);
        detail.findViewById(R.id.tv_right_action).performClick();
        // While a change waits, the shipper's cancel is refused with this toast and no cancel
        // screen opens.
        assertEquals("订单变动中,请处理", toast());
        TextView accept = detail.findViewById(R.id.tv_order_receiver);
        assertTrue(StandIn.idleUntil(() -> accept.isShown(), 10000));
        accept.performClick();
        // Accepting sets "02", applies the new freight of 100 and leaves the state at "001".
        assertTrue(StandIn.idleUntil(() -> "02".equals(order.get("hasBarginCode")), 5000));
        assertEquals(100.0, order.get("freightPrice"));
        assertEquals("001", order.get("orderStateCode"));

        // The new screens' detail of the order (订单管理) lists the accepted change with its freight.
        Activity shown = Robolectric.buildActivity(com.valravik.zbzwlapp.ui.activity.OrderDetailActivity.class, new Intent()
                .putExtra("key_order", AppContext.getInstance().getGson().fromJson(standin.StandInServer.GSON.toJson(order),
                        com.valravik.zbzwlapp.model.OrderVo.class))).setup().get();
        android.view.ViewGroup changes = shown.findViewById(R.id.ll_order_change);
        assertTrue(StandIn.idleUntil(() -> changes.getChildCount() == 1 && "￥100.0".equals(
                ((TextView) changes.getChildAt(0).findViewById(R.id.tv_price)).getText().toString()), 10000));
    }

    @Test
    public void theCarrierAddsATrackingPointAndTheShipperEvaluatesTheFinishedOrder() {
        order(R.id.tv_paid_month);
        state("040");
        logIn(CARRIER);
        Activity add = Robolectric.buildActivity(OrderAddTranslateActivity.class,
                new Intent().putExtra("orderId", (String) order.get("id"))).setup().get();
        add.findViewById(R.id.tv_add_location).performClick();
        // The place picker's result is fed by hand as RESULT_OK with a "province-city-area"
        // string; the stored tracking point keeps the middle part as its city.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RTN_VIEW", "startingPoint").putExtra("SELECTED", "浙江省-杭州市-西湖区"));
        add.findViewById(R.id.btn_add_confirm).performClick();
        assertTrue(StandIn.idleUntil(() -> "操作成功".equals(toast()), 5000));
        assertEquals("杭州市", StandIn.store().where("orderGps", "orderId", order.get("id")).get(0).get("city"));

        // "060" is the state in which the shipper's detail offers "评价".
        state("060");
        logIn(SHIPPER);
        OrderDetailActivity detail = detail(order, "评价", 0);
        detail.findViewById(R.id.tv_order_pay).performClick();
        Activity remark = StandIn.next(detail, 5000);
        ((RatingBar) remark.findViewById(R.id.room_ratingbar)).setRating(4);
        ((EditText) remark.findViewById(R.id.et_add_remark)).setText("准时送达");
        remark.findViewById(R.id.btn_order_remark_submit).performClick();
        // A sent evaluation sets sendEvaluateCode to "02", and the reopened detail shows the
        // remark text.
        assertTrue(StandIn.idleUntil(() -> "02".equals(order.get("sendEvaluateCode")), 5000));
        TextView shown = detail(order, null, 0).findViewById(R.id.tv_result_remark_cz);
        assertTrue(StandIn.idleUntil(() -> "准时送达".equals(shown.getText().toString()), 5000));
    }

    @Test
    public void aChangeSendsItsPictureAndTheRecreatedDetailTabsStillLoadTheirOrder() throws Exception {
        order(R.id.tv_paid_month);
        state("040");
        logIn(CARRIER);
        Activity change = Robolectric.buildActivity(OrderChangedActivity.class, new Intent().putExtra("orderId",
                (String) order.get("id")).putExtra("senderId", "u-hz-1").putExtra("truckId", "u-cz-1")).setup().get();
        // A 200×120 PNG written to a temp file serves as the picked picture.
        File picture = File.createTempFile("change", ".png");
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
        UploadImage slot = change.findViewById(R.id.ui_upload1);
        slot.performClick();
        // The picker's result gives the picture's path in a list under "intent_selected_picture".
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", new ArrayList<>(List.of(picture.getPath()))));
        // The upload is done once the slot holds a callback id; the change must then send that id
        // as the bargain's attachmentIds.
        assertTrue(StandIn.idleUntil(() -> slot.getmCallBackId() != null, 10000));
        ((EditText) change.findViewById(R.id.et_order_translate_fare)).setText("100");
        ((RadioButton) change.findViewById(R.id.rb_order_reason5)).setChecked(true);
        change.findViewById(R.id.tv_right_action).performClick();
        assertTrue(StandIn.idleUntil(() -> "01".equals(order.get("hasBarginCode")), 5000));
        assertEquals(slot.getmCallBackId(), StandIn.store().where("bargains", "orderId", order.get("id")).get(0).get("attachmentIds"));

        // A rotation recreates the detail's three tabs through their empty constructors; each still loads the order.
        Map<String, Object> gps = new LinkedHashMap<>();
        gps.put("orderId", order.get("id"));
        gps.put("city", "杭州市");
        gps.put("arriveTime", new java.util.Date());
        // One stored tracking point, so the recreated tracking tab must list exactly one row.
        StandIn.store().insert("orderGps", gps);
        logIn(SHIPPER);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("id", (String) order.get("id")).putExtra("orderStatus", "040")).setup();
        ((android.support.v4.view.ViewPager) screen.get().findViewById(R.id.orders_pager)).setCurrentItem(1);
        StandIn.idleUntil(() -> false, 1000);
        OrderDetailActivity detail = screen.recreate().get();
        TextView id = detail.findViewById(R.id.tv_orderDetail_id);
        TextView offer = detail.findViewById(R.id.tv_order_price2);
        ListView tracking = detail.findViewById(R.id.xlv_translate);
        assertTrue(StandIn.idleUntil(() -> ("订单号:" + order.get("orderId")).equals(id.getText().toString()), 10000));
        assertTrue(StandIn.idleUntil(() -> "车主 ￥100".equals(offer.getText().toString()), 5000));
        assertTrue(StandIn.idleUntil(() -> OrderListsAndAddOnsTest.rows(tracking) == 1, 5000));
    }

    @Test
    public void theDetailClosesItsProgressDialogWhenTheOrderIsNotFoundOrTheSignRequestFails() throws Exception {
        order(R.id.tv_paid_100);
        // The newest dialog is remembered so that the detail's own progress dialog can be told
        // apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", "no-such-order")
                .putExtra("orderStatus", "001")).setup();
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5000));
        // Even for an unknown order id, the progress dialog must close.
        assertTrue(StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));

        state("050");
        // In "050" the detail offers "支付尾款".
        TextView pay = detail(order, "支付尾款");
        int closed;
        // Binding port 0 gets a free port; once the socket is closed nothing listens there, so
        // requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The "%s" template gives back the current API URL pattern, kept for the restore below.
        String server = ApiHttpClient.getAbsoluteApiUrl("%s");
        // No retries and a 1 s timeout let the failure arrive within the 5 s wait.
        ApiHttpClient.client.setMaxRetriesAndTimeout(0, 1000);
        ApiHttpClient.setApiUrl("http://127.0.0.1:" + closed + "/mobileApi/%s");
        try {
            pay.performClick();
            Dialog signing = ShadowDialog.getLatestDialog();
            // The sign request's progress dialog must be showing right after the tap and closed
            // once the request fails.
            assertTrue(signing.isShowing());
            assertTrue(StandIn.idleUntil(() -> !signing.isShowing(), 5000));
        } finally {
            // Putting the URL and retry settings back lets later tests reach the server again.
            ApiHttpClient.setApiUrl(server);
            ApiHttpClient.client.setMaxRetriesAndTimeout(5, 1500);
        }
    }

    @Test
    public void theConfirmDialogOfAnOrderStillConfirmsItAfterItsScreenIsRecreated() {
        order(R.id.tv_paid_month);
        state("001");
        logIn(CARRIER);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new ConfirmOrderDialog((String) order.get("id"), host.get()).show(host.get().getFragmentManager(), "confirm");
        // Running the pending transactions adds the dialog fragment now, so the recreated host can
        // find it again by its tag.
        host.get().getFragmentManager().executePendingTransactions();
        host.recreate();
        ConfirmOrderDialog dialog = (ConfirmOrderDialog) host.get().getFragmentManager().findFragmentByTag("confirm");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(StandIn.idleUntil(() -> host.get().isFinishing(), 5000));
        assertEquals("030", order.get("orderStateCode"));
    }

    @Test
    public void anOrderWithNoInvoicePriceOpensAndItsDetailShowsTheDepartureButtonOnceItReloadsIn040() {
        order(R.id.tv_paid_month);
        state("030");
        // The order is opened with no invoicePrice field at all.
        order.remove("invoicePrice");
        logIn(SHIPPER);
        OrderDetailActivity detail = detail(order, null, 0);
        TextView pay = detail.findViewById(R.id.tv_order_pay);
        // In "030" the shipper's detail shows no pay button.
        assertFalse(pay.isShown());
        state("040");
        // updateStateByAction makes the open detail reload; now in "040", it must offer "确认已发车".
        com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment.updateStateByAction(detail);
        assertTrue(StandIn.idleUntil(() -> pay.isShown() && "确认已发车".equals(pay.getText().toString()), 10000));
    }
}
