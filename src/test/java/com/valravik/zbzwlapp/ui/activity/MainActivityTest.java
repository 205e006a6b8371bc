/*
 * Exercises the main screen in two states. Logged in through StandIn.login, with an order row
 * inserted directly into the store, the test waits for the order card and the banner, checks the
 * card's text and the drawer header, then presses back twice. Logged out, it checks the header's
 * login prompt and that the empty order card starts LoginActivity. The openDrawer and text helpers
 * read the drawer header and a TextView's text.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signed in: adverts in the banner, the pending order card, the user in the drawer header; back twice leaves. */
    @Test
    public void signedInUserSeesPendingOrderAndHimselfInTheDrawer() {
        UserVo user = StandIn.login("13900000002");
        // The order goes straight into the store's orders table under the logged-in user's id. The
        // card below shows finishCity followed by finishArea, the orderId and the payablePrice.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", user.getId());
        order.put("orderId", "ZB2026121700001");
        order.put("cargoName", "家具");
        order.put("finishCity", "上海市");
        order.put("finishArea", "浦东新区");
        order.put("payablePrice", 120.5);
        order.put("orderStateCode", "001");
        order.put("tradingCode", "01");
        order.put("updateTime", new Date());
        StandIn.store().insert("orders", order);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the order card and the banner fill in after setup, so the test idles up to 5 s
        // until the card is shown and the banner has at least one child.
        assertTrue(StandIn.idleUntil(() -> main.findViewById(R.id.ll_hasOrder_view).isShown()
                && ((ViewGroup) main.findViewById(R.id.vf_banner)).getChildCount() > 0, 5000));
        assertEquals("上海市浦东新区", text(main.findViewById(R.id.tv_dest)));
        assertEquals("ZB2026121700001", text(main.findViewById(R.id.tv_orderNum)));
        // A payablePrice of 120.5 is shown after the ￥ sign, with no padding of the decimals.
        assertEquals("￥120.5", text(main.findViewById(R.id.tv_pay_money)));

        View header = openDrawer(main);
        assertEquals("13900000002", text(header.findViewById(R.id.tv_nickname)));
        assertFalse(header.findViewById(R.id.tv_login).isShown());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same key event is sent twice in a row, and only the second one finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** Logged out: the drawer header asks to log in, and the empty order card leads to the login screen. */
    @Test
    public void loggedOutUserIsSentToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = openDrawer(main);
        assertTrue(header.findViewById(R.id.tv_login).isShown());
        main.findViewById(R.id.ll_noOrder_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the drawer with its button, playing the drawer's animation; returns the drawer's header. */
    private static View openDrawer(MainActivity main) {
        main.findViewById(R.id.iv_leftImg).performClick();
        DrawerLayout drawer = main.findViewById(R.id.dl_mDrawerLayout);
        // The click only starts the drawer's animation. Each pass advances the drawer's scroll and
        // lets 16 ms of main-looper time go by, with at most 100 passes (1.6 s) before the
        // assertion below.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The header is child 0 of the drawer's list, the same position that Screens.fromDrawer
        // treats as the header.
        return ((ListView) main.findViewById(R.id.lv_lvLeftMenu)).getChildAt(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
