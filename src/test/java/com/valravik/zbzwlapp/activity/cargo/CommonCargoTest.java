/*
 * Follows a shipper who adds a common cargo from the common-info tabs and then deletes it with a
 * long press. Both the list and the cargosources rows in StandIn.store() are checked. Screens are
 * followed with CargoFlow's next and back, so each result goes to the screen that started it.
 * Order matters: the list starts empty, the first save is refused for missing volume, and deletion
 * comes only after the saved row is seen, so the row counts 0, 1, 0 track a single cargo.
 */
package com.valravik.zbzwlapp.activity.cargo;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.back;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.edit;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.commoninfo.HZ_CommonPersonInfoTabActivity;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonCargoTest {

    @Test
    public void shipperAddsACommonCargoAndDeletesItOnLongPress() {
        CargoFlow.logIn(CargoFlow.SHIPPER);
        Activity tabs = Robolectric.buildActivity(HZ_CommonPersonInfoTabActivity.class).setup().get();
        ListView list = tabs.findViewById(R.id.trucknamelist);
        // The shipper account is shared only by these cargo tests, so no common cargo exists yet.
        rows(list, 0);
        tabs.findViewById(R.id.cargo_add_TextView).performClick();
        Activity form = next(tabs);
        edit(form, R.id.commoncargoname, "常用钢管");
        edit(form, R.id.commoncargoWeight, "3");
        edit(form, R.id.commoncargoAmount, "12");
        form.findViewById(R.id.tv_right_action).performClick();
        // Name, weight and amount are filled but volume is not. Save is refused with a toast and
        // the form stays open.
        assertEquals("体积不能为空", CargoFlow.toast());

        form.findViewById(R.id.commoncargoVolume).performClick();
        // Volume comes from the size editor: 2 × 1.5 × 3 = 9.0, which is checked in the stored row
        // below.
        Activity size = next(form);
        ((EditText) size.findViewById(R.id.commoncargoLength)).setText("2");
        ((EditText) size.findViewById(R.id.commoncargoWidth)).setText("1.5");
        ((EditText) size.findViewById(R.id.commoncargoHeigh)).setText("3");
        size.findViewById(R.id.tv_right_action).performClick();
        back(form, size);
        form.findViewById(R.id.tv_right_action).performClick();
        // A successful save shows an MMDialogBuild, whose right button closes the form. It is
        // polled because the save request is asynchronous.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(form.isFinishing());
        // The form's result must reach the tabs screen before the list can be expected to show the
        // new cargo.
        back(tabs, form);

        rows(list, 1);
        // Position 1 is the first cargo, because position 0 is the list header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("常用钢管", ((TextView) row.findViewById(R.id.cargoallname)).getText().toString());
        Map<String, Object> saved = StandIn.store().first("cargosources", "userId", CargoFlow.SHIPPER_ID);
        assertEquals(9.0, saved.get("cargoVolume"));

        // Forms.delete removes row 1. Success shows 删除成功 and leaves no cargosources row for this
        // shipper.
        Forms.delete(list, 1);
        assertTrue(StandIn.idleUntil(() -> "删除成功".equals(CargoFlow.toast()), 5000));
        assertTrue(StandIn.store().where("cargosources", "userId", CargoFlow.SHIPPER_ID).isEmpty());
        rows(list, 0);
    }
}
