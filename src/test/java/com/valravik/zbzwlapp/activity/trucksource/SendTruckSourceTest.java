/*
 * Robolectric tests for publishing a truck source, from the form opened off the published list and
 * from SendTruckSourceFragment, and for the truck-type picker TruckType. Each publish flow fills
 * start and end areas, picks a type in TruckType, types weight and length, presses send, then
 * checks the row saved under truckSources. The chosen type is asserted on the form only after the
 * picker confirms and Forms.back returns to the form.
 */
package com.valravik.zbzwlapp.activity.trucksource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.truck.TruckType;
import com.valravik.zbzwlapp.fragment.PublishedTruckSourceFragment;
import com.valravik.zbzwlapp.fragment.SendTruckSourceFragment;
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
public class SendTruckSourceTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static List<Map<String, Object>> sources() {
        // Truck sources whose userId is u-cz-1, the carrier the tests log in as; the store is
        // queried again on every call, so waits see new rows.
        return StandIn.store().where("truckSources", "userId", "u-cz-1");
    }

    @Test
    public void publishesATruckSourceFromMyTruckSourcesAndDeletesIt() {
        Forms.login("13800000001");
        Activity mine = Forms.host(new PublishedTruckSourceFragment());
        ListView list = mine.findViewById(R.id.publishedtrucknamelist);
        Activity form = Forms.open(mine, R.id.trucksource_add_TextView);
        Forms.area(form, R.id.startingPoint_trucksource, "山东省", "青岛市", "黄岛区");
        Forms.area(form, R.id.endingPoint_trucksource, "广东省", "深圳市", "南山区");

        Activity types = Forms.open(form, R.id.truckTypeCode);
        types.findViewById(R.id.tv_right_action).performClick();
        assertEquals("没有选择车辆类型", ShadowToast.getTextOfLatestToast());
        // Drains the main looper before touching the type list, so work posted while the picker
        // set up has run.
        shadowOf(Looper.getMainLooper()).idle();
        ListView typeList = types.findViewById(R.id.trucknamelist);
        // Position 4 gives code 04, as asserted below; in these tests position n maps to code 0n.
        typeList.performItemClick(null, 4, 4);
        types.findViewById(R.id.tv_right_action).performClick();
        Forms.back(form, types);
        // The form shows code and name joined by a hyphen, while the saved row holds only the
        // code.
        assertEquals("04-箱车", Forms.text(form, R.id.truckTypeCode));

        Forms.type(form, R.id.deadweight, "12.5");
        Forms.type(form, R.id.truckLength, "9.6");
        form.findViewById(R.id.button_sendtrucksource).performClick();
        // The MMDialogBuild dialog marks a finished send; the store is read only once it shows.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));
        // get(0) takes the first u-cz-1 source, so it expects no earlier one in the store.
        Map<String, Object> saved = sources().get(0);
        assertEquals("04", saved.get("truckTypeCode"));
        // The typed 12.5 is saved as the Double 12.5, not as text, or assertEquals would fail.
        assertEquals(12.5, saved.get("deadweight"));
        assertEquals("南山区", saved.get("finishArea"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Forms.back(mine, form);
        // Two more than the stored sources: with one source the wait ends at 3.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == sources().size() + 2, 10000));
        TextView type = list.getAdapter().getView(1, null, list).findViewById(R.id.trucksource_truckType_item);
        assertEquals("车辆类型:箱车", type.getText().toString());

        Forms.delete(list, 1);
        // Deleting data row 1 must remove the saved source, looked up by its stored id.
        assertTrue(StandIn.idleUntil(() -> StandIn.store().byId("truckSources", saved.get("id")) == null, 10000));
    }

    @Test
    public void theFragmentFormPublishesATruckSourceToo() {
        Forms.login("13800000001");
        Activity form = Forms.host(new SendTruckSourceFragment());
        form.findViewById(R.id.button_sendtrucksource).performClick();
        // Sending the empty form stops at the start-place check first.
        assertEquals("发货地不能为空", ShadowToast.getTextOfLatestToast());
        Forms.area(form, R.id.startingPoint_trucksource, "河南省", "郑州市", "金水区");
        Forms.area(form, R.id.endingPoint_trucksource, "陕西省", "西安市", "雁塔区");
        Activity types = Forms.open(form, R.id.truckTypeCode);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) types.findViewById(R.id.trucknamelist)).performItemClick(null, 5, 5);
        types.findViewById(R.id.tv_right_action).performClick();
        Forms.back(form, types);
        Forms.type(form, R.id.deadweight, "20");
        Forms.type(form, R.id.truckLength, "13");
        form.findViewById(R.id.button_sendtrucksource).performClick();
        // The row is found by finish city since its id is not known here; position 5 chose code
        // 05.
        assertTrue(StandIn.idleUntil(() -> StandIn.store().first("truckSources", "finishCity", "西安市") != null, 10000));
        assertEquals("05", StandIn.store().first("truckSources", "finishCity", "西安市").get("truckTypeCode"));
    }

    @Test
    public void aNewTypeListShowsNoEarlierChoice() {
        // A first picker is opened with a choice, so a selection kept across instances would show
        // in the second.
        Robolectric.buildActivity(TruckType.class, new Intent().putExtra("truckType", "03-高栏")).setup();
        TruckType fresh = Robolectric.buildActivity(TruckType.class, new Intent().putExtra("truckType", "")).setup().get();
        ListView list = fresh.findViewById(R.id.trucknamelist);
        // Position 3 is the row the first picker chose; a white background means the fresh list
        // does not mark it.
        ColorDrawable row = (ColorDrawable) list.getAdapter().getView(3, null, list).getBackground(); // 03-高栏
        assertEquals(Color.WHITE, row.getColor());
    }
}
