/*
 * Walks the freight search screen through each check it makes before searching. These cover the
 * start point, the end point picked level by level, weight with piece count, volume from its
 * dimensions, and the delivery method. The test then checks the line list the search starts and
 * its price.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchFreightActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void searchesTheCarriersLinesForTheCargoAndPricesThem() throws Exception {
        Freight.line();
        Freight.cityFile();
        SearchFreightActivity search = Robolectric.buildActivity(SearchFreightActivity.class).setup().get();
        assertEquals("查询运价", Screens.title(search));

        // A search with nothing filled in is refused at the first empty field, the start point.
        search.findViewById(R.id.btn_startSearch).performClick();
        assertEquals("请输入起点", Screens.toast());
        search.findViewById(R.id.ll_startPoint).performClick();
        assertEquals("上海-上海-黄浦区", Freight.pick(search, "黄浦区"));
        search.findViewById(R.id.ll_endPoint).performClick();
        assertEquals("江苏省-南京市-玄武区", Freight.pick(search, "江苏省", "南京市", "玄武区"));
        assertEquals("江苏省-南京市-玄武区", ((TextView) search.findViewById(R.id.tv_endPoint)).getText().toString());

        search.findViewById(R.id.ll_weight_amount).performClick();
        // Weight alone keeps the dialog open with the piece-count prompt, and adding the count
        // closes it.
        assertTrue(Freight.confirm(R.id.et_cargoWeight, "2500").isShowing());
        assertEquals("请输入货物件数", Screens.toast());
        assertFalse(Freight.confirm(R.id.et_cargoAmount, "10").isShowing());
        assertEquals("2500公斤", ((TextView) search.findViewById(R.id.et_cargoWeight)).getText().toString());

        search.findViewById(R.id.ll_volume_length).performClick();
        assertTrue(Freight.confirm(R.id.et_cargoVoulme, ".").isShowing());
        assertEquals("请输入常规的体积数", Screens.toast());
        // 200 × 100 × 150 = 3,000,000, which the screen shows as 3方, that is, divided by
        // 1,000,000. The raw dimensions are kept in key_trafficline_length for the next screens.
        Freight.confirm(R.id.et_long, "200", R.id.et_wide, "100", R.id.et_high, "150");
        assertEquals("3方", ((TextView) search.findViewById(R.id.et_cargoVoulme)).getText().toString());
        assertEquals("200×100×150", AppContext.getInstance().getProperty("key_trafficline_length"));

        search.findViewById(R.id.btn_startSearch).performClick();
        // With every field but the delivery method set, the search now stops at that field; 需要送货上门
        // is then picked from the dialog.
        assertEquals("请选择提货方式", Screens.toast());
        search.findViewById(R.id.tv_sendMethod).performClick();
        Freight.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需要送货上门");
        search.findViewById(R.id.btn_startSearch).performClick();

        TrafficlineListActivity lines = Freight.started(search, TrafficlineListActivity.class);
        // 2.5 t × 300 = 750 beats 3 m³ × 100; delivery adds 50.
        assertTrue(Freight.shows(lines, "￥800.0"));
        assertTrue(Freight.shows(lines, "24小时"));
    }
}
