/*
 * Checks where sending a cargo leads. If a carrier line's route covers the cargo, the shipper
 * lands on TrafficLineListActivity; otherwise on CargoToTruck with a match count of 0. The test
 * seeds one line in trafficlines, from 江苏省-南京市 to 浙江省-杭州市 with 不限 areas. It then fills send forms
 * through the same pickers and editors a user would. The matched case also checks the stored
 * cargo, an invitation for it, and the price estimate on the line's row.
 */
package com.valravik.zbzwlapp.activity.cargo;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.area;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.edit;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.resource.TrafficLineListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SendCargoTest {

    /**
     * Every form starts at 江苏省-南京市-玄武区. The destination names are tapped in the order given, and
     * weight 2.5 and volume 3 are typed through their editors.
     */
    private static SendCargo form(String name, String... end) {
        SendCargo form = Robolectric.buildActivity(SendCargo.class).setup().get();
        area(form, R.id.startingPoint, "江苏省", "南京市", "玄武区");
        area(form, R.id.endingPoint, end);
        edit(form, R.id.cargoname, name);
        edit(form, R.id.cargoWeight, "2.5");
        edit(form, R.id.cargoVolume, "3");
        return form;
    }

    @Test
    public void cargoMatchingALineGoesToTheLinesAndOtherwiseToTheMatchCount() {
        CargoFlow.logIn(CargoFlow.SHIPPER);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("userId", CargoFlow.CARRIER_ID);
        line.put("heavyPrice", 200.0);
        for (String[] part : new String[][]{{"startProvince", "江苏省"}, {"startCity", "南京市"}, {"startArea", "不限"},
                {"finishProvince", "浙江省"}, {"finishCity", "杭州市"}, {"finishArea", "不限"}}) {
            // With 不限 as both areas, the line covers any district of the two cities, which is how
            // 西湖区 is matched below.
            line.put(part[0], part[1]);
        }
        StandIn.store().insert("trafficlines", line);

        SendCargo empty = Robolectric.buildActivity(SendCargo.class).setup().get();
        empty.findViewById(R.id.button_sendcargo).performClick();
        // An untouched form is refused first on its missing starting point.
        assertEquals("发货地不能为空", CargoFlow.toast());

        SendCargo matched = form("机床配件", "浙江省", "杭州市", "西湖区");
        matched.findViewById(R.id.button_sendcargo).performClick();
        Activity lines = next(matched);
        assertEquals(TrafficLineListActivity.class, lines.getClass());
        // The lines screen receives the new cargo's id in data.cargoId, which is used to read back
        // the saved row.
        Map<String, Object> cargo = StandIn.store().byId("cargos", lines.getIntent().getStringExtra("data.cargoId"));
        assertEquals("机床配件", cargo.get("cargoName"));
        assertEquals(2.5, cargo.get("cargoWeight"));
        assertEquals("西湖区", cargo.get("finishArea"));
        // Sending a matched cargo also stores an invitation that refers to the cargo's id.
        assertNotNull(StandIn.store().first("invitations", "cargoId", cargo.get("id")));
        // Each matched line shows the estimate for this cargo: 2.5 t at 200.
        ListView list = lines.findViewById(R.id.xlv_trafficline_list);
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 3, 5000)); // header, the line, footer
        // Child 0 is the header, so child 1 is the single matched line.
        TextView estimate = list.getChildAt(1).findViewById(R.id.tv_order_prePrice);
        assertTrue(estimate.isShown());
        assertEquals("500.0", estimate.getText().toString());

        // A destination in 广东省 lies on no seeded line, so this send finds no match.
        SendCargo unmatched = form("钢材", "广东省", "广州市", "天河区");
        unmatched.findViewById(R.id.button_sendcargo).performClick();
        Activity sent = next(unmatched);
        assertEquals(CargoToTruck.class, sent.getClass());
        // The count text reports the 0 matches, and the button offers to send another cargo.
        assertEquals("成功匹配到0条专线", CargoFlow.text(sent, R.id.truckCount));
        assertEquals("继续发布", CargoFlow.text(sent, R.id.button_gotosendcargo));
    }
}
