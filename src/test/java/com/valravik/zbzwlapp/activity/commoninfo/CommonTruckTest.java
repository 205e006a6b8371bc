/*
 * Drives the common-truck screens end to end through Robolectric and checks what they write to
 * StandIn's store. The first test adds a truck by filling the form, including its type-picker and
 * size sub-screens, then finds it in the list and deletes it. The second test edits a truck whose
 * row the test inserts itself, then uses the follow-up dialog to add a second truck. The third
 * test checks what the type picker hands back as its result. The two login tests read the same
 * "trucks" rows through trucks().
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.fragment.TruckSourceFragment;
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
public class CommonTruckTest {
    /**
     * Runs once, before any test in this class, rather than before each test.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Filters the "trucks" table to rows whose userId is "u-cz-1"; both login tests use this to
     * see what the screens saved.
     */
    private static List<Map<String, Object>> trucks() {
        return StandIn.store().where("trucks", "userId", "u-cz-1");
    }

    @Test
    public void addsACommonTruckThroughItsFieldScreensAndDeletesIt() {
        Forms.login("13800000001");
        Activity list = Forms.host(new TruckSourceFragment());
        Activity form = Forms.open(list, R.id.address_add_TextView);

        Activity types = Forms.open(form, R.id.truck_add_truckTypeCode);
        // Runs the posted main-thread work so the type list has rows before an item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) types.findViewById(R.id.trucknamelist)).performItemClick(null, 1, 1);
        types.findViewById(R.id.tv_right_action).performClick();
        Forms.back(form, types);
        Forms.type(form, R.id.truck_add_plate, "苏A12345");
        // "x" is not a number, so the form answers with the format toast below; "8" then replaces
        // it.
        Forms.type(form, R.id.truck_add_deadweight, "x");
        assertEquals("载重格式不正确。比如:2 或者 2.1 或者 3.55", ShadowToast.getTextOfLatestToast());
        Forms.type(form, R.id.truck_add_deadweight, "8");
        Activity size = Forms.open(form, R.id.truck_add_lwh);
        ((EditText) size.findViewById(R.id.shipmentLength_item)).setText("6.8");
        ((EditText) size.findViewById(R.id.shipmentWide_item)).setText("2.4");
        // Confirming with the height left empty must be refused with a toast, and the second
        // confirm goes through only once height is filled.
        size.findViewById(R.id.tv_right_action).performClick();
        assertEquals("高度必输", ShadowToast.getTextOfLatestToast());
        ((EditText) size.findViewById(R.id.shipmentHigh_item)).setText("2.5");
        size.findViewById(R.id.tv_right_action).performClick();
        Forms.back(form, size);
        // The form shows the three sizes joined by "*" in length, width, height order: 6.8, 2.4
        // and 2.5 give "6.8*2.4*2.5".
        assertEquals("6.8*2.4*2.5", Forms.text(form, R.id.truck_add_lwh));
        Forms.type(form, R.id.truck_add_remark, "可拼车");

        form.findViewById(R.id.tv_right_action).performClick();
        // The store is read only after the MMDialogBuild dialog appears, which waits out the save
        // round trip for up to 10000 ms.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));
        // Takes the user's first stored truck, expecting it to be the one just saved.
        Map<String, Object> truck = trucks().get(0);
        assertEquals("01", truck.get("truckTypeCode"));
        assertEquals("苏A12345", truck.get("plate"));
        // The height was typed as text, yet it is stored as the double 2.5.
        assertEquals(2.5, truck.get("shipmentHigh"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Forms.back(list, form);

        ListView rows = list.findViewById(R.id.trucknamelist);
        // The list holds two rows beyond the stored trucks, so one saved truck gives a count of 3;
        // row 1 is that truck.
        assertTrue(StandIn.idleUntil(() -> rows.getAdapter().getCount() == trucks().size() + 2, 10000));
        TextView plate = rows.getAdapter().getView(1, null, rows).findViewById(R.id.truck_plate_item);
        // Trimmed because the plate view's text may carry surrounding spaces.
        assertEquals("车牌 苏A12345", plate.getText().toString().trim());
        Forms.delete(rows, 1);
        // Deletion is proven by the truck's id no longer resolving in the store.
        assertTrue(StandIn.idleUntil(() -> StandIn.store().byId("trucks", truck.get("id")) == null, 10000));
    }

    @Test
    public void editingATruckUpdatesThatTruck() {
        Forms.login("13800000001");
        TruckVo truck = new TruckVo();
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("userId", "u-cz-1");
        row.put("truckTypeCode", "03");
        row.put("plate", "浙B00001");
        row.put("deadweight", 5.0);
        // The store sets "id" in this same map, and the test later polls this map to see the
        // update, so it relies on the store keeping this object.
        StandIn.store().insert("trucks", row);
        truck.setId((String) row.get("id"));
        truck.setTruckTypeCode("03");
        truck.setPlate("浙B00001");
        truck.setDeadweight(5.0);
        truck.setShipmentLength(4.2);
        truck.setShipmentWide(2.0);
        truck.setShipmentHigh(2.0);
        Activity form = Robolectric.buildActivity(EditCommonTruck.class,
                new Intent().putExtra("truck", truck)).setup().get();
        Forms.type(form, R.id.truck_add_deadweight, "6");
        form.findViewById(R.id.truckCommonSubmit_btn).performClick();
        // Comparing with Double 6.0 means the stored value must be a Double; a missing value
        // simply reads as not yet updated.
        assertTrue(StandIn.idleUntil(() -> Double.valueOf(6.0).equals(row.get("deadweight")), 10000));
        assertEquals("浙B00001", row.get("plate"));

        // "继续" then enters another truck: it is added, and the edited one keeps its data.
        int before = trucks().size();
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        ((TextView) form.findViewById(R.id.truck_add_truckTypeCode)).setText("03-厢式");
        Forms.type(form, R.id.truck_add_deadweight, "7");
        Forms.type(form, R.id.truck_add_plate, "浙B00002");
        ((TextView) form.findViewById(R.id.truck_add_lwh)).setText("4.2*2.0*2.0");
        form.findViewById(R.id.truckCommonSubmit_btn).performClick();
        // The second submit must add a row, not overwrite the first truck, whose plate is checked
        // unchanged below.
        assertTrue(StandIn.idleUntil(() -> trucks().size() == before + 1, 10000));
        assertEquals("浙B00001", row.get("plate"));
    }

    @Test
    public void theTypeListReturnsTheTappedType() {
        // No login is done here; the picker alone is checked.
        TruckTypeActivity types = Robolectric.buildActivity(TruckTypeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) types.findViewById(R.id.trucknamelist)).performItemClick(null, 2, 2);
        types.findViewById(R.id.tv_right_action).performClick();
        // Position 2 is returned with result code 99 and the "truckType" extra holding code and
        // name.
        assertEquals(99, shadowOf(types).getResultCode());
        assertEquals("02-栏板", shadowOf(types).getResultIntent().getStringExtra("truckType"));
    }
}
