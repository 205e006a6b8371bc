/*
 * Checks the truck source search: three sources are stored, and the fragment is filled with a
 * route, a truck type and a deadweight range. The query it sends is followed through the result
 * list to the detail screen. Each screen is built from the intent the previous one started, and
 * list and detail content is awaited because it loads asynchronously.
 */
package com.valravik.zbzwlapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;
import com.valravik.zbzwlapp.activity.resource.TruckSourceListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TruckSearchTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Stores a source owned by u-cz-1 from 武汉市洪山区 to 长沙市岳麓区, varying only the type code and the
     * deadweight, and returns the stored row with its id.
     */
    private static Map<String, Object> source(String type, double deadweight) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", "u-cz-1");
        row.put("startProvince", "湖北省");
        row.put("startCity", "武汉市");
        row.put("startArea", "洪山区");
        row.put("finishProvince", "湖南省");
        row.put("finishCity", "长沙市");
        row.put("finishArea", "岳麓区");
        row.put("truckTypeCode", type);
        row.put("deadweight", deadweight);
        row.put("truckLength", 9.6);
        return StandIn.store().insert("truckSources", row);
    }

    @Test
    public void findsTrucksByRouteTypeAndWeightAndOpensOne() {
        Forms.login("13800000002");
        Map<String, Object> box = source("04", 10.0);
        source("01", 10.0);
        source("04", 40.0);

        Activity search = Forms.host(new TruckSearchFragment());
        // The start is given only down to the province with 不限, yet the stored start in 武汉市 must
        // still match.
        Forms.area(search, R.id.startingPoint, "湖北省", "不限");
        Forms.area(search, R.id.endingPoint, "湖南省", "长沙市", "岳麓区");
        search.findViewById(R.id.tv_truck_type_xc).performClick();
        ((EditText) search.findViewById(R.id.et_search_deadweight)).setText("5-20");
        search.findViewById(R.id.btn_confirm).performClick();
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        // The query travels as one serialized TruckSourceVo under the key data, and the type tap
        // must have set its code to 04.
        TruckSourceVo asked = (TruckSourceVo) listIntent.getSerializableExtra("data");
        assertEquals("04", asked.getTruckTypeCode());

        TruckSourceListActivity results = Robolectric.buildActivity(TruckSourceListActivity.class, listIntent).setup().get();
        ListView list = results.findViewById(R.id.xlv_truck_source_list);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 3, 10000)); // header, the box truck, footer
        Forms.clickInRow(list, 1, R.id.ll_item_traffic);
        Intent detailIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(box.get("id"), detailIntent.getStringExtra("mId"));

        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, detailIntent).setup().get();
        // The wait ends once the detail has loaded the finish city; the start place is then
        // expected as province, city and area joined by dashes.
        assertTrue(StandIn.idleUntil(() -> "长沙市".equals(Forms.text(detail, R.id.tv_result_finishCity)), 10000));
        assertEquals("湖北省-武汉市-洪山区", ((TextView) detail.findViewById(R.id.tv_result_startPlace)).getText().toString());
    }
}
