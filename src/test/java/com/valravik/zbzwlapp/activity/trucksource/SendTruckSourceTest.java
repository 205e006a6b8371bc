package com.valravik.zbzwlapp.activity.trucksource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.fragment.PublishedTruckSourceFragment;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        shadowOf(Looper.getMainLooper()).idle();
        ListView typeList = types.findViewById(R.id.trucknamelist);
        typeList.performItemClick(null, 4, 4);
        types.findViewById(R.id.tv_right_action).performClick();
        Forms.back(form, types);
        assertEquals("04-箱车", Forms.text(form, R.id.truckTypeCode));

        Forms.type(form, R.id.deadweight, "12.5");
        Forms.type(form, R.id.truckLength, "9.6");
        form.findViewById(R.id.button_sendtrucksource).performClick();
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));
        Map<String, Object> saved = sources().get(0);
        assertEquals("04", saved.get("truckTypeCode"));
        assertEquals(12.5, saved.get("deadweight"));
        assertEquals("南山区", saved.get("finishArea"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Forms.back(mine, form);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == sources().size() + 2, 10000));
        TextView type = list.getAdapter().getView(1, null, list).findViewById(R.id.trucksource_truckType_item);
        assertEquals("车辆类型:箱车", type.getText().toString());

        Forms.delete(list, 1);
        assertTrue(StandIn.idleUntil(() -> StandIn.store().byId("truckSources", saved.get("id")) == null, 10000));
    }
}
