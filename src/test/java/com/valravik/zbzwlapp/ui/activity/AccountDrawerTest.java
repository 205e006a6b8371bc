/*
 * Exercises drawer entries of MainActivity through Screens.fromDrawer, which returns the intent an
 * entry started. The share entry opens a list dialog whose items end in a toast or an SMS intent.
 * The scan entry needs a login, then runs the scanner for a result and waits for the server to
 * record the scanned code on the user.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The account side of the main screen's drawer: support hotline, share, scanning a recommender's code. */
@RunWith(RobolectricTestRunner.class)
public class AccountDrawerTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Opens the share dialog from drawer entry 6, checks that it offers five items, and clicks the
     * one at the given position.
     */
    private static void tapShare(MainActivity main, int item) {
        Screens.fromDrawer(main, 6);
        Dialog share = ShadowDialog.getLatestDialog();
        ListView items = share.findViewById(R.id.lv_custom_list);
        assertEquals(5, items.getAdapter().getCount());
        items.performItemClick(null, item, item);
    }

    @Test
    public void callsSupportAndSharesThroughQqWeChatAndSms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent dial = Screens.fromDrawer(main, 4);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // Item 0 ends with a thank-you toast and item 3 with the prompt to install WeChat, while
        // item 4 starts an SMS view intent with the share text as sms_body.
        tapShare(main, 0);
        assertEquals("感谢您的分享", Screens.toast());
        tapShare(main, 3);
        assertEquals("请先安装微信客户端", Screens.toast());
        tapShare(main, 4);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("发货就上指北针物流网", sms.getStringExtra("sms_body"));
    }

    @Test
    public void scannedRecommenderCodeIsRecordedOnTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Screens.fromDrawer(main, 7).getComponent().getClassName());
        assertEquals("请先登录后操作", Screens.toast());

        // The map Screens.logIn returns must later show the recommendedCode the server writes,
        // which the last assertion relies on.
        Map<String, Object> user = Screens.logIn("13600000003");
        Screens.fromDrawer(main, 7);
        ShadowActivity.IntentForResult scanIntent = shadowOf(main).getNextStartedActivityForResult();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent.intent).setup().get();
        scan.handleResult(new Result("13912345678", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scan.isFinishing());
        // The result is delivered with no data, so the scanned code reaches the main screen by
        // some path other than the result intent. The server round trip is then awaited through
        // its success toast.
        shadowOf(main).receiveResult(scanIntent.intent, Activity.RESULT_OK, null);
        assertTrue(StandIn.idleUntil(() -> "扫描成功".equals(Screens.toast()), 20000));
        assertEquals("13912345678", user.get("recommendedCode"));
    }
}
