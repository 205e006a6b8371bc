package com.valravik.zbzwlapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;
import com.valravik.zbzwlapp.activity.resource.TrafficLineListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrafficLineSearchTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Stores a line owned by u-cz-1 from 福建省 to 成都市 and returns the stored row, whose id the test
     * later compares with the detail intent. Only the start city, the finish area and the heavy
     * price vary between calls.
     */
    private static Map<String, Object> line(String startCity, String finishArea, double heavy) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", "u-cz-1");
        row.put("userName", "13800000001");
        row.put("startProvince", "福建省");
        row.put("startCity", startCity);
        row.put("startArea", "不限");
        row.put("finishProvince", "四川省");
        row.put("finishCity", "成都市");
        row.put("finishArea", finishArea);
        row.put("heavyPrice", heavy);
        row.put("lightPrice", 90.0);
        row.put("lightPriceGe", 15.0);
        row.put("transportHours", 3.0);
        return StandIn.store().insert("trafficlines", row);
    }

    @Test
    public void findsTheLinesOnTheRouteAndOpensOneWithTheOwnersEvaluations() {
        // The searcher is a different user from the line owner, whose user name 13800000001 the
        // detail screen later shows.
        Forms.login("13800000002");
        Map<String, Object> match = line("厦门市", "不限", 410.0);
        line("福州市", "不限", 420.0);
        line("厦门市", "锦江区", 430.0);
        Map<String, Object> evaluation = new LinkedHashMap<>();
        evaluation.put("byEvaUserId", "u-cz-1");
        evaluation.put("evaUserName", "李经理");
        evaluation.put("evaScore", 5);
        evaluation.put("evaContent", "准时送达");
        evaluation.put("createTime", new Date());
        StandIn.store().insert("evaluations", evaluation);

        Activity search = Forms.host(new TrafficLineSearchFragment());
        // Submitting with no start picked must raise the missing-start toast first.
        search.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
        Forms.area(search, R.id.startingPoint, "福建省", "厦门市", "思明区");
        Forms.area(search, R.id.endingPoint, "四川省", "成都市", "武侯区");
        search.findViewById(R.id.btn_confirm).performClick();
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        assertEquals("福建省-厦门市-思明区", listIntent.getStringExtra("data.startingPoint"));

        TrafficLineListActivity results = Robolectric.buildActivity(TrafficLineListActivity.class, listIntent).setup().get();
        ListView list = results.findViewById(R.id.xlv_trafficline_list);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 3, 10000)); // header, the one line, footer
        // Only the first line matches: the second starts in 福州市, and the third ends in 锦江区 rather
        // than 武侯区, so position 1 holds the 410.0 line.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("厦门市", ((TextView) row.findViewById(R.id.startcity)).getText().toString());
        assertEquals("3小时", ((TextView) row.findViewById(R.id.tv_translate_time)).getText().toString());
        // Without a cargo to estimate for, the row shows the line's own prices, the piece price per piece.
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 3, 5000));
        // Rows from getView are detached, and isShown is false for a view with no parent, so the
        // visibility check reads the row the list itself laid out.
        TextView piece = list.getChildAt(1).findViewById(R.id.tv_order_fullPrice);
        assertTrue(piece.isShown());
        assertEquals("¥15.00 元/件", piece.getText().toString());

        row.findViewById(R.id.ll_item_traffic).performClick();
        Intent detailIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(match.get("id"), detailIntent.getStringExtra("mId"));
        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, detailIntent).setup().get();
        ListView evaluations = detail.findViewById(R.id.xlv_result_evaluate);
        // More than two entries means header, footer and at least one evaluation. The one stored
        // earlier counts because its byEvaUserId is the line owner's userId.
        assertTrue(StandIn.idleUntil(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() > 2, 10000));
        assertEquals("410.0/t", Forms.text(detail, R.id.tv_result_wight));
        assertEquals("13800000001", Forms.text(detail, R.id.tv_result_company_name));
        View first = evaluations.getAdapter().getView(1, null, evaluations);
        assertEquals("准时送达", ((TextView) first.findViewById(R.id.tv_result_remark)).getText().toString());
    }
}
