/*
 * Starts AppStartActivity under four setups and follows where it leads: a first start, a newer
 * server version, no network and a stored session. StandIn.next waits for the activity the start
 * screen launches, and the file and preference checks wait because downloads finish
 * asynchronously. The update test shares the field start with its helper updateDialog, which must
 * run before start is read.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.util.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    /**
     * Holds the start screen built by the latest updateDialog call, so the test can follow what it
     * launches after the dialog closes.
     */
    private Activity start;

    /** First start: update check, city and tip files fetched, the guide, and its last page leads to the main screen. */
    @Test
    public void firstStartFetchesCityAndTipsAndGuideLeadsToMain() {
        Activity guide = StandIn.next(Robolectric.buildActivity(AppStartActivity.class).setup().get(), 10000);
        assertTrue(guide instanceof UserGuideActivity);
        assertTrue(StandIn.idleUntil(() -> new File(AppContext.CITY_XML_DIR_PATH, "city.xml").length()
                == new File("stubs/server/data/appFile/city.xml").length(), 5000));
        assertEquals("送货上门另收配送费", AppContext.getInstance().getSharedPreferences().getString("tips_key_2", null));

        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // The enter button is pressed on the guide's last page, which is reached directly by
        // index.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_enter).performClick();
        assertTrue(StandIn.next(guide, 5000) instanceof MainActivity);
    }

    /** A newer version on the server opens the update dialog: "更新" downloads the apk, "下次" goes on with the start. */
    @Test
    public void newerVersionOffersUpdate() {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionName", "1.1");
        version.put("code", "10000");
        version.put("apk", "zbzwlapp-1.0.apk");
        // The row is removed in finally so that it does not outlive this test, even when an
        // assertion fails.
        StandIn.store().insert("appVersion", version);
        try {
            updateDialog().findViewById(R.id.btn_right).performClick();
            // The update button starts the download as a service, which runs only once
            // runStartedServices is called. The apk lands in external storage, which
            // TestAppContext mounts.
            StandIn.runStartedServices();
            File apk = new File(Environment.getExternalStorageDirectory(), "zbzwlapp-1.0.apk");
            assertTrue(StandIn.idleUntil(() -> apk.length() == new File("stubs/server/data/appFile/zbzwlapp-1.0.apk").length(), 5000));

            // A second start gives a fresh dialog, and its later-button must let the start go on
            // to the guide.
            updateDialog().findViewById(R.id.btn_left).performClick();
            assertTrue(StandIn.next(start, 5000) instanceof UserGuideActivity);
        } finally {
            StandIn.store().remove("appVersion", version);
        }
    }

    /** Starts the app and returns the update dialog it opens. */
    private Dialog updateDialog() {
        // Remembering the dialog shown before makes the wait end only on a new one; otherwise the
        // dialog of an earlier start would satisfy it at once.
        Dialog before = ShadowDialog.getLatestDialog();
        start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本啦!", ((TextView) dialog.findViewById(R.id.tv_custom_dialog_message)).getText());
        return dialog;
    }

    /** With no network the update check fails and the start still goes on. */
    @Test
    public void startGoesOnWhenTheUpdateCheckFails() {
        ConnectivityManager network = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the update check fail.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(StandIn.next(Robolectric.buildActivity(AppStartActivity.class).setup().get(), 10000) instanceof UserGuideActivity);
    }

    /** A stored session is renewed at start, before the app goes on. */
    @Test
    public void storedSessionIsRenewedAtStart() {
        StandIn.login("13900000001");
        AppContext.getInstance().setProperty(LoginHelper.LOCAL_LOGIN_FLAG, "02");
        StandIn.next(Robolectric.buildActivity(AppStartActivity.class).setup().get(), 10000);
        // By the time the next screen is launched, the flag set to 02 must read 01.
        assertEquals("01", AppContext.getInstance().getProperty(LoginHelper.LOCAL_LOGIN_FLAG));
    }
}
