/*
 * Opens the line and truck-source detail screens with a VO in the "data" extra while shipper
 * 13800000002 is signed in. It checks the fields built from the VO, then presses the quote button,
 * which starts a chat screen described by a URI. The server is started once for both tests.
 */
package com.valravik.zbzwlapp.activity.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** The line and truck-source detail screens and their chat entry through the RongIM stand-in. */
public class ResourceDetailActivitiesTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void showsTheLineAndOpensAChatWithItsOwner() {
        Forms.login("13800000002");
        TrafficlineVo line = new TrafficlineVo();
        line.setId("line-9");
        line.setUserId("u-cz-1");
        line.setStartProvince("江苏省");
        line.setStartCity("南京市");
        line.setStartArea("玄武区");
        TrafficLineDetailActivity detail = Robolectric.buildActivity(TrafficLineDetailActivity.class,
                new Intent().putExtra("data", line)).setup().get();
        // The start point joins province, city and area with hyphens.
        assertEquals("江苏省-南京市-玄武区", Forms.text(detail, R.id.detail_startPoints));

        detail.findViewById(R.id.quotationPrice).performClick();
        // The chat intent may start after the click returns, so it is awaited with peek, which
        // leaves it queued for getNextStartedActivity.
        assertTrue(StandIn.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Uri chat = shadowOf(detail).getNextStartedActivity().getData();
        // targetId is the owner's mobile number, not the u-cz-1 id set on the VO.
        assertEquals("13800000001", chat.getQueryParameter("targetId"));
        // The title begins with the shipper id, the carrier id and the line id joined by
        // underscores, and more follows the last underscore.
        assertTrue(chat.getQueryParameter("title").startsWith("u-hz-1_u-cz-1_line-9_"));
    }

    @Test
    public void showsTheTruckSourceAndOpensAChatWithItsOwner() {
        Forms.login("13800000002");
        TruckSourceVo source = new TruckSourceVo();
        source.setId("ts-7");
        source.setUserId("u-cz-1");
        source.setTruckType("箱车");
        source.setStartProvince("湖北省");
        source.setStartCity("武汉市");
        source.setStartArea("洪山区");
        TruckSourceDetailActivity detail = Robolectric.buildActivity(TruckSourceDetailActivity.class,
                new Intent().putExtra("data", source)).setup().get();
        assertEquals("箱车", Forms.text(detail, R.id.detail_trafficLineName));
        assertEquals("湖北省-武汉市-洪山区", Forms.text(detail, R.id.detail_startPoints));

        detail.findViewById(R.id.quotationPrice).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Uri chat = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("13800000001", chat.getQueryParameter("targetId"));
        assertTrue(chat.getQueryParameter("title").startsWith("u-hz-1_u-cz-1_ts-7"));
        // A chat from a truck source also stores an imQuotations row under the source id for this
        // shipper; it is polled because it may land after the chat starts.
        assertTrue(StandIn.idleUntil(() -> StandIn.store().where("imQuotations", "cargoId", "ts-7").stream()
                .anyMatch(q -> "u-hz-1".equals(q.get("shipperId"))), 10000));
    }
}
