/*
 * Drives ResultDetailActivity under Robolectric against rows seeded through StandIn.store(). row()
 * inserts cargos, quotations, trafficlines and addresses. open() starts the screen from intent
 * extras and waits for its start city. photos() hands the order form's picture picker a result.
 * The first test opens a cargo (mPostUrlMethod 1) as a carrier and follows the button to
 * AddCargoQuote. The second opens a line (mPostUrlMethod 0) as a shipper, fills
 * AddOrderInfoActivity, and checks the stored order and both freight bands; the server is started
 * once for the whole class.
 */
package com.valravik.zbzwlapp.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.resource.AddCargoQuote;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The detail of a search result: a cargo the carrier quotes on, and a line the shipper orders on directly. */
@RunWith(RobolectricTestRunner.class)
public class ResultDetailActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /** Each test signs in its own user. */
    @After
    public void logOut() {
        // Runs OrderJobsTest.settle on a fresh instance after every test, whether it passed or
        // failed.
        new OrderJobsTest().settle();
    }

    /**
     * Pairs alternate column name and value, so row("t", "a", 1, "b", 2) inserts {a=1, b=2} in
     * that order and returns what the store's insert gives back, which the tests read "id" from;
     * an odd number of arguments reads past the end of pairs and throws.
     */
    private static Map<String, Object> row(String table, Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return StandIn.store().insert(table, row);
    }

    /**
     * Runs the full activity setup, then polls for up to 10 s until the start-city field shows
     * startCity, so later checks read filled fields; a poll that times out fails the test here.
     */
    private static ResultDetailActivity open(Intent intent, String startCity) {
        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> startCity.equals(Forms.text(detail, R.id.tv_result_startCity)), 10000));
        return detail;
    }

    /** Picks photos in the order form's gallery (files holding their names), as the picker hands them back. */
    private static void photos(Activity form, String... names) throws IOException {
        // Each name becomes name.jpg in the cache dir holding the name's bytes, so "a" gives a.jpg
        // containing "a"; the picker result carries their paths.
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(Files.write(new File(form.getCacheDir(), name + ".jpg").toPath(), name.getBytes()).toString());
        }
        // The click starts the picker; getNextStartedActivity takes that intent off the queue, and
        // receiveResult answers it RESULT_OK with the path list, as the picker would.
        form.findViewById(R.id.ui_img1).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", paths));
    }

    @Test
    public void theCarrierSeesTheCargoHeQuotedOnAndQuotesAgain() {
        Forms.login("13800000001");
        Map<String, Object> cargo = row("cargos", "userId", "u-hz-1", "startProvince", "广东省", "startCity", "广州市",
                "startArea", "天河区", "finishProvince", "湖南省", "finishCity", "长沙市", "finishArea", "岳麓区",
                "cargoName", "瓷砖", "cargoWeight", 5.0, "cargoVolume", 4.0, "cargoAmount", 20.0, "cargoStateCode", "02",
                "createTime", new java.util.Date());
        // The screen opens with one quotation already stored on this cargo from u-cz-1, and the
        // button is then expected to read 重新报价.
        row("quotations", "cargoId", cargo.get("id"), "sendId", "u-hz-1", "truckId", "u-cz-1", "perPriceTypeCode", "01",
                "perPrice", 100.0, "transportFee", 500.0);

        // mPostUrlMethod 1 with the cargo id in mId loads a cargo; the second test passes 0 with a
        // line id to load a line.
        ResultDetailActivity detail = open(new Intent().putExtra("mPostUrlMethod", 1).putExtra("mId", (String) cargo.get("id"))
                .putExtra("title", "13800000002"), "广州市");
        assertEquals("5.0/t", Forms.text(detail, R.id.tv_result_wight));
        assertEquals("20.0/件", Forms.text(detail, R.id.tv_result_num));
        assertEquals("发货方信息", Forms.text(detail, R.id.tv_result_info));
        assertEquals("重新报价", Forms.text(detail, R.id.btn_result_connection));

        detail.findViewById(R.id.btn_result_connection).performClick();
        Intent quote = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddCargoQuote.class.getName(), quote.getComponent().getClassName());
        assertEquals(cargo.get("id"), ((CargoVo) quote.getSerializableExtra("CargoVo")).getId());
    }

    @Test
    public void theShipperOrdersDirectlyOnTheLine() throws IOException {
        Forms.login("13800000002");
        Map<String, Object> line = row("trafficlines", "userId", "u-cz-1", "userName", "13800000001",
                "startProvince", "江苏省", "startCity", "南京市", "startArea", "玄武区", "finishProvince", "上海",
                "finishCity", "上海", "finishArea", "浦东新区", "heavyPrice", 300.0, "lightPrice", 80.0, "lightPriceGe", 12.0,
                "packagePrice", 2000.0, "distributionPrice", 50.0, "transportHours", 2.0);
        // The signed-in shipper's default address; its consignorMobile is what the order's
        // receiverTel must hold after a contact is picked.
        row("addresses", "userId", "u-hz-1", "consignor", "王芳", "consignorMobile", "13912345678", "consignorTel", "",
                "fax", "", "post", "", "mail", "", "detailedAddr", "世纪大道2号", "defaultcheck", "Y");
        HashMap<String, Double> deliverMap = new HashMap<>();
        // Fees are keyed by line id followed by the destination district, so this single entry
        // prices delivery to 浦东新区 on this line at 50.0.
        deliverMap.put(line.get("id") + "浦东新区", 50.0);
        ResultDetailActivity detail = open(new Intent().putExtra("mPostUrlMethod", 0).putExtra("mId", (String) line.get("id"))
                .putExtra("data.cargoName", "家具").putExtra("data.cargoWeight", "2").putExtra("data.cargoVolume", "3")
                .putExtra("data.cargoAmount", "4").putExtra("deliverMap", deliverMap)
                .putExtra("data.startPoint", "江苏省-南京市-玄武区").putExtra("data.endPoint", "上海-上海-浦东新区"), "南京市");
        // With one fee of 50.0 in deliverMap, both ends of the shown range read 50.0.
        assertEquals("50.0~50.0￥/单", Forms.text(detail, R.id.txt_disPrice));

        detail.findViewById(R.id.btn_result_connection).performClick();
        AddOrderInfoActivity form = (AddOrderInfoActivity) StandIn.next(detail, 5000);
        assertEquals("浦东新区", Forms.text(form, R.id.tv_receiverPlaceArea));
        // 2 t in 3 m³ is heavy cargo: 2 t at 300, the pickup fee for 2 t and the delivery fee to the district.
        assertEquals("600.0", Forms.text(form, R.id.tv_order_translateMoney));
        assertEquals("120.0", Forms.text(form, R.id.tv_order_takeFare));
        assertEquals("50.0", Forms.text(form, R.id.tv_order_sendFare));
        // Counted before picking so the wait only sees these uploads: one photo and then three
        // more add four rows, though the order keeps three.
        int pictures = StandIn.store().rows("pictures").size();
        photos(form, "a");
        photos(form, "b", "c", "d");
        assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("pictures").size() == pictures + 4, 10000));
        OrderJobsTest.fill(form, R.id.tv_order_diliverDetail, "中山路1号", R.id.tv_right_action);
        // Opens the contact picker, which must list three entries before position 1 is clicked;
        // Forms.back then goes from the picker back to the form.
        form.findViewById(R.id.tv_order_receiverPerson).performClick();
        Activity picker = StandIn.next(form, 5000);
        ListView contacts = picker.findViewById(R.id.contactsnamelist);
        assertTrue(StandIn.idleUntil(() -> contacts.getAdapter().getCount() == 3, 10000));
        contacts.performItemClick(null, 1, 0);
        Forms.back(form, picker);
        OrderJobsTest.fill(form, R.id.tv_order_sendMethod, null, R.id.tv_paid_arrive);
        form.findViewById(R.id.tv_order_submit).performClick();
        // The toast text is the failure message, so a refused submit shows why the success screen
        // was not reached.
        assertTrue(OrderJobsTest.toast(), StandIn.next(form, 20000) instanceof OrderAccomplishActivity);

        Map<String, Object> order = StandIn.store().first("orders", "trafficLineId", line.get("id"));
        assertEquals("u-cz-1", order.get("carrierId"));
        assertEquals("13912345678", order.get("receiverTel"));
        assertEquals("03", order.get("tradingCode"));
        assertEquals(600.0, order.get("freightPrice"));
        // The oldest photo made room for the three picked last.
        assertEquals(3, ((String) order.get("attachmentIds")).split(",").length);

        // 1 t in 3.5 m³ lies in the light-goods band: priced by volume, 3.5 m³ at 80, not 1 t at 300.
        ResultDetailActivity light = open(new Intent().putExtra("mPostUrlMethod", 0).putExtra("mId", (String) line.get("id"))
                .putExtra("data.cargoName", "家具").putExtra("data.cargoWeight", "1").putExtra("data.cargoVolume", "3.5")
                .putExtra("data.cargoAmount", "4").putExtra("deliverMap", deliverMap)
                .putExtra("data.startPoint", "江苏省-南京市-玄武区").putExtra("data.endPoint", "上海-上海-浦东新区"), "南京市");
        // Same line, same deliverMap and same extras, differing only in weight and volume, so the
        // new freight reflects the pricing band alone.
        light.findViewById(R.id.btn_result_connection).performClick();
        // 3.5 × 80 = 280.0, where 1 × 300 would give 300.0.
        assertEquals("280.0", Forms.text(StandIn.next(light, 5000), R.id.tv_order_translateMoney));
    }
}
