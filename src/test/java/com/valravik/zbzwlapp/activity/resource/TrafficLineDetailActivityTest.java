package com.valravik.zbzwlapp.activity.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficLineDetailActivityTest {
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
        assertEquals("江苏省-南京市-玄武区", Forms.text(detail, R.id.detail_startPoints));

        detail.findViewById(R.id.quotationPrice).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Uri chat = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("13800000001", chat.getQueryParameter("targetId"));
        assertTrue(chat.getQueryParameter("title").startsWith("u-hz-1_u-cz-1_line-9_"));
    }
}
