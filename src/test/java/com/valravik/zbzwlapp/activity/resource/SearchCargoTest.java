/*
 * Seeds two cargos with the same name that differ only in weight, 2.0 and 80.0, and searches as
 * the carrier by name and weight range. It opens the single result in CargoDetailActivity and
 * quotes on it. The quote is submitted twice, once missing a field and once complete, and the
 * stored quotation is checked.
 */
package com.valravik.zbzwlapp.activity.resource;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.rows;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.cargo.CargoDetailActivity;
import com.valravik.zbzwlapp.activity.cargo.CargoFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchCargoTest {

    /**
     * Sends a down at fromX and an up at toX with equal time stamps, y fixed at 5 and no move
     * events, so the bar sees a single jump.
     */
    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void carrierFindsCargoByNameAndWeightOpensItAndQuotes() {
        Map<String, Object> light = CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "搜索用瓷砖", 2.0, 4.0);
        CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "搜索用瓷砖", 80.0, 4.0);
        CargoFlow.logIn(CargoFlow.CARRIER);
        // The prestige score set on the stored shipper shows as (4.3) on the detail screen.
        StandIn.store().byId("users", CargoFlow.SHIPPER_ID).put("prestigeScore", 4.3);

        ResourceTabActivity tabs = Robolectric.buildActivity(ResourceTabActivity.class).setup().get();
        // btn_confirm is polled because the search tab's views need not exist right after setup.
        assertTrue(StandIn.idleUntil(() -> tabs.findViewById(R.id.btn_confirm) != null, 5000));
        ((EditText) tabs.findViewById(R.id.et_search_cargoname)).setText("瓷砖");
        View weightBar = ((ViewGroup) tabs.findViewById(R.id.ll_weight_value)).getChildAt(0);
        // Dragging from the right edge to the middle narrows the range; the pattern accepts 0-10
        // up to 0-79, so the 80 t cargo is excluded and the 2 t cargo stays in.
        drag(weightBar, weightBar.getWidth(), weightBar.getWidth() / 2f);
        String range = text(tabs, R.id.et_search_cargoweight);
        assertTrue(range, range.matches("0-[1-7][0-9]"));
        tabs.findViewById(R.id.btn_confirm).performClick();

        Activity found = next(tabs);
        ListView list = found.findViewById(R.id.xlv_trafficline_list);
        rows(list, 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("搜索用瓷砖", ((android.widget.TextView) row.findViewById(R.id.cargoName)).getText().toString());
        row.findViewById(R.id.ll_item_cargo).performClick();

        Activity detail = next(found);
        assertEquals(CargoDetailActivity.class, detail.getClass());
        assertTrue(StandIn.idleUntil(() -> "搜索用瓷砖".equals(text(detail, R.id.txt_cargoname)), 5000));
        assertEquals("2.0", text(detail, R.id.txt_weightnum));
        assertEquals("(4.3)", text(detail, R.id.txt_grade));
        detail.findViewById(R.id.btn_quote).performClick();

        Activity quote = next(detail);
        ((EditText) quote.findViewById(R.id.edt_price1)).setText("150");
        quote.findViewById(R.id.quote_commit).performClick();
        // With only the price typed, submit stores no quotation.
        assertEquals(0, StandIn.store().where("quotations", "cargoId", light.get("id")).size());
        ((EditText) quote.findViewById(R.id.edt_price3)).setText("40");
        quote.findViewById(R.id.quote_commit).performClick();
        assertTrue(StandIn.idleUntil(() -> "报价成功".equals(CargoFlow.toast()), 5000));
        Map<String, Object> stored = StandIn.store().first("quotations", "cargoId", light.get("id"));
        assertEquals("01", stored.get("perPriceTypeCode"));
        // 300.0 matches the 150 entered times the 2.0 t weight under type 01.
        assertEquals(300.0, stored.get("transportFee"));
        assertEquals(CargoFlow.CARRIER_ID, stored.get("truckId"));
        assertTrue(quote.isFinishing());
    }
}
