/*
 * Exercises cargo screens that are opened directly here. One is the cargo detail screen, fed a
 * CargoVo through the data extra. The other is the order details screen with its tracking, cancel
 * and back buttons. CargoFlow.next starts each requested activity as the system would, so the
 * opened screen's class and list can be checked. The final loop asks PackageManager for each
 * screen's ActivityInfo, which throws NameNotFoundException and fails the test if a screen is not
 * declared.
 */
package com.valravik.zbzwlapp.activity.cargo;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cargo screens nothing starts: declared, and working as their code goes. */
@RunWith(RobolectricTestRunner.class)
public class CargoScreensTest {

    @Test
    public void cargoDetailShowsTheCargoAndTheOrderMockupOpensTrackingAndCancel() throws Exception {
        // Only the name and starting point are set, and only those two fields are checked on the
        // detail screen.
        CargoVo cargo = new CargoVo();
        cargo.setCargoName("展示用玻璃");
        cargo.setStartingPoint("江苏省-南京市-玄武区");
        Activity detail = Robolectric.buildActivity(com.valravik.zbzwlapp.activity.resource.CargoDetailActivity.class,
                new Intent().putExtra("data", cargo)).setup().get();
        assertEquals("展示用玻璃", text(detail, R.id.detail_trafficLineName));
        assertEquals("江苏省-南京市-玄武区", text(detail, R.id.detail_startPoints));

        CargoDetails order = Robolectric.buildActivity(CargoDetails.class).setup().get();
        order.findViewById(R.id.track_search).performClick();
        Activity track = next(order);
        assertEquals(Order_track.class, track.getClass());
        // Written as 2 + 2 in the same way CargoFlow.rows counts lists: two track entries plus a
        // header and a footer.
        assertEquals(2 + 2, ((ListView) track.findViewById(R.id.track_list)).getAdapter().getCount());
        order.findViewById(R.id.bt_cancel).performClick();
        assertEquals(Order_cancel.class, next(order).getClass());
        order.findViewById(R.id.back_details).performClick();
        // The back button finishes the order screen instead of starting another one.
        assertTrue(order.isFinishing());

        PackageManager pm = order.getPackageManager();
        for (Class<?> screen : new Class<?>[] {com.valravik.zbzwlapp.activity.resource.CargoDetailActivity.class,
                CargoDetails.class, Order_track.class, Order_cancel.class}) {
            // The returned info is not used; the call matters only because it throws for an
            // undeclared activity.
            pm.getActivityInfo(new ComponentName(order, screen), 0);
        }
    }
}
