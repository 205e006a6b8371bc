/*
 * Robolectric tests for the carrier's own line list in TruckMyDemand and for the published line
 * and truck fragments. Each test seeds rows through StandIn.store(), builds the screen, then polls
 * with StandIn.idleUntil until the asynchronous load reaches the adapter before asserting. Data
 * rows start at adapter position 1, and expected counts add two to the number of stored rows.
 */
package com.valravik.zbzwlapp.activity.truck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.order.OrderJobsTest;
import com.valravik.zbzwlapp.fragment.PublishedTrafficlineSourceFragment;
import com.valravik.zbzwlapp.fragment.PublishedTruckSourceFragment;

import me.maxwin.view.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TruckMyDemandTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Inserts one trafficlines row for owner and returns what insert gives back; the first test
     * reads "id" from it, so that map carries the id the store assigned. Only owner, start city
     * and heavy price vary between calls.
     */
    private static Map<String, Object> line(String owner, String startCity, double heavy) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", owner);
        row.put("startProvince", "江苏省");
        row.put("startCity", startCity);
        row.put("startArea", "不限");
        row.put("finishProvince", "上海");
        row.put("finishCity", "上海");
        row.put("finishArea", "不限");
        row.put("heavyPrice", heavy);
        row.put("lightPrice", 80.0);
        row.put("lightPriceGe", 10.0);
        row.put("transportHours", 2.0);
        return StandIn.store().insert("trafficlines", row);
    }

    @Test
    public void listsTheCarriersOwnLinesAndDeletesOneOnLongPress() {
        Forms.login("13800000001");
        // One line for the logged-in carrier's userId and one for another owner; only the first
        // may appear.
        Map<String, Object> mine = line("u-cz-1", "苏州市", 300.0);
        line("u-other", "无锡市", 200.0);
        TruckMyDemand screen = Robolectric.buildActivity(TruckMyDemand.class).setup().get();
        ListView list = screen.findViewById(R.id.publishedtrafficlinenamelist);
        // More than two entries means at least one data row has arrived; the wait gives up after
        // 10000 ms.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() > 2, 10000));

        // Counting the store rather than assuming one keeps the check right if u-cz-1 has other
        // lines; with only the line above, rows is 1 and the adapter must hold 3.
        int rows = StandIn.store().where("trafficlines", "userId", "u-cz-1").size();
        assertEquals(rows + 2, list.getAdapter().getCount()); // header and footer around the user's lines only
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("苏州市", ((android.widget.TextView) row.findViewById(R.id.trafficline_startCity_item)).getText().toString());

        Forms.delete(list, 1);
        // The store row goes first, looked up by the id taken from line's return value.
        assertTrue(StandIn.idleUntil(() -> StandIn.store().byId("trafficlines", mine.get("id")) == null, 10000));
        // With one line, rows + 1 means the count drops from 3 to 2.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == rows + 1, 5000)); // gone once the server confirms
    }

    @Test
    public void aRefreshThatFindsNoLinesLeftEmptiesTheList() {
        Forms.login("13800000001");
        line("u-cz-1", "常州市", 250.0);
        TruckMyDemand screen = Robolectric.buildActivity(TruckMyDemand.class).setup().get();
        XListView list = screen.findViewById(R.id.publishedtrafficlinenamelist);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() > 2, 10000));
        // The lines are deleted elsewhere, e.g. from another phone; the next pull finds none.
        for (Map<String, Object> row : StandIn.store().where("trafficlines", "userId", "u-cz-1")) {
            // Removes each of the user's rows straight from the store, so the screen learns of it
            // only on the next pull.
            StandIn.store().remove("trafficlines", row);
        }
        list.startRefresh();
        // A count of exactly 2 leaves no data rows: an empty reply must clear the old rows rather
        // than keep them.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        new OrderJobsTest().settle(); // signed out
        Robolectric.buildActivity(TruckMyDemand.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Polls because the redirect may come after setup returns; each call takes one intent off
        // the queue, so other intents are passed over until the login one shows.
        assertTrue(StandIn.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }, 10000));
    }

    /** Offline, the carrier's published lines and trucks close the refresh header after the first pull. */
    @Test
    public void offlineThePublishedListsStopRefreshing() {
        // Removing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView lines = Forms.host(new PublishedTrafficlineSourceFragment()).findViewById(R.id.publishedtrafficlinenamelist);
        ListView trucks = Forms.host(new PublishedTruckSourceFragment()).findViewById(R.id.publishedtrucknamelist);
        for (ListView list : new ListView[] {lines, trucks}) {
            // Position 0 is the refresh header; it must stop being visible within 5000 ms for each
            // list in turn.
            assertTrue(StandIn.idleUntil(() -> list.getAdapter().getView(0, null, list).getVisibility() != android.view.View.VISIBLE, 5000));
        }
    }
}
