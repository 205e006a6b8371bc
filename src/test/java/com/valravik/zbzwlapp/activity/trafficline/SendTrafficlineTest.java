/*
 * Publishes a transport line as the carrier from two forms, SendTrafficlineSourceActivity and the
 * one inside TruckTabActivity. Areas are set through Forms.area, each price through Forms.type,
 * and the stored line is read back from StandIn.store(). A third test opens three price screens on
 * their own and checks that each refuses one value and returns another. lines() lists the stored
 * lines of u-cz-1.
 */
package com.valravik.zbzwlapp.activity.trafficline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.truck.TruckTabActivity;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SendTrafficlineTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static List<Map<String, Object>> lines() {
        return StandIn.store().where("trafficlines", "userId", "u-cz-1");
    }

    @Test
    public void publishesALineWithItsPricesThroughTheFieldScreens() {
        Forms.login("13800000001");
        Activity form = Robolectric.buildActivity(SendTrafficlineSourceActivity.class).setup().get();
        Forms.area(form, R.id.startingPoint_truck, "江苏省", "南京市", "玄武区");
        Forms.area(form, R.id.endingPoint_truck, "上海", "浦东新区");
        Forms.type(form, R.id.transportHours, "2");
        Forms.type(form, R.id.heavyPrice_t, "300");
        Forms.type(form, R.id.send_lightPrice, "80.5");
        // The per-piece price screen: the only way its price gets onto the form is its save action.
        Activity perPiece = Forms.type(form, R.id.lightPriceGe, "abc");
        assertEquals("计件价格式不正确。可以是整数,小数。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(perPiece).getResultCode());
        Forms.type(form, R.id.lightPriceGe, "12");
        Forms.type(form, R.id.packagePrice, "2000");

        // This first submit has no delivery fee and is refused with a toast, while the tab form
        // below accepts the same omission.
        form.findViewById(R.id.button_sendtruckline).performClick();
        assertEquals("送货费不能为空", ShadowToast.getTextOfLatestToast());
        Forms.type(form, R.id.distributionPrice, "50");
        form.findViewById(R.id.button_sendtruckline).performClick();
        // the success dialog ("保存成功", 返回 / 继续)
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));

        // Stored values match what was typed: 80.5 stays 80.5, and 12 is stored as 12.0.
        Map<String, Object> line = lines().get(0);
        assertEquals("南京市", line.get("startCity"));
        assertEquals("玄武区", line.get("startArea"));
        assertEquals("上海", line.get("finishCity"));
        assertEquals(12.0, line.get("lightPriceGe"));
        assertEquals(80.5, line.get("lightPrice"));
        // The static flag on SendTrafficlineSourceActivity reads true after the save.
        assertTrue(SendTrafficlineSourceActivity.SENDTRAFFICLINESOURCEACTIVITY);
        // The dialog's right button finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theTabFormLeavesTheDeliveryFeeOptional() {
        Forms.login("13800000001");
        Activity tab = Robolectric.buildActivity(TruckTabActivity.class).setup().get();
        // Draining the main looper lets the tab content build before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Forms.area(tab, R.id.startingPoint_truck, "浙江省", "杭州市", "西湖区");
        Forms.area(tab, R.id.endingPoint_truck, "北京", "海淀区");
        Forms.type(tab, R.id.transportHours, "1");
        Forms.type(tab, R.id.heavyPrice_t, "260");
        Forms.type(tab, R.id.send_lightPrice, "70");
        Forms.type(tab, R.id.lightPriceGe, "9");
        Forms.type(tab, R.id.packagePrice, "1800");
        // Counting first makes the wait below detect exactly one new line.
        int before = lines().size();
        tab.findViewById(R.id.button_sendtruckline).performClick();
        assertTrue(StandIn.idleUntil(() -> lines().size() == before + 1, 10000));
        assertEquals("北京", lines().get(0).get("finishProvince"));
        // The delivery fee left empty is stored as 0.0.
        assertEquals(0.0, lines().get(0).get("distributionPrice"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePriceScreensNoFormOpensCheckAndReturnTheirPrice() {
        // Each entry holds the screen class, the id of its save button, the result code expected
        // on success and the extra the price returns under; codes 13, 15 and 18 are compared as
        // given.
        Object[][] screens = {{TrafficlineHeavyPriceKgActivity.class, R.id.tv_right_action, 13, "HeavypriceKg"},
                {TrafficlineFixedPriceActivity.class, R.id.savetrafficlineLightpriceGe_btn, 15, "fixedPrice"},
                {TrafficlinePickingPriceActivity.class, R.id.tv_right_action, 18, "pickingPrice"}};
        for (Object[] screen : screens) {
            // The unchecked cast is needed because the table holds plain Objects.
            Activity price = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            android.widget.EditText field = Forms.firstEdit(price.getWindow().getDecorView());
            field.setText("1.234");
            price.findViewById((Integer) screen[1]).performClick();
            // 1.234 is refused, so the screen stays open and the same field can be retyped.
            assertEquals(false, price.isFinishing());
            field.setText("35.5");
            price.findViewById((Integer) screen[1]).performClick();
            assertEquals(screen[2], shadowOf(price).getResultCode());
            // The accepted price comes back as the typed string, 35.5.
            assertEquals("35.5", shadowOf(price).getResultIntent().getStringExtra((String) screen[3]));
        }
    }
}
