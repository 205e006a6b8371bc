/*
 * Robolectric test of the personal-info screen against the StandIn server. It logs in a phone
 * number, opens the screen through the main screen's drawer, and uploads an ID-card picture
 * through the album picker. It then edits the name, gender and ID number and presses back. Each
 * server-side result is awaited by polling the live user map and the store for up to 20 seconds.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /**
     * Runs once, before any activity is built, so the screens below can reach the server.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void savesNameGenderAndIdOnBackAndUploadsTheIdCardPicture() throws Exception {
        Map<String, Object> user = Screens.logIn("13700000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, Screens.fromDrawer(main, 0)).setup().get();
        assertEquals("个人资料", Screens.title(activity));
        // A first SMS login stores memberName as the phone number itself, so the name field starts
        // as "13700000001".
        assertEquals("13700000001", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        activity.findViewById(R.id.iv_cardPic).performClick();
        // Picks the album entry of the picture-source dialog by its list index, which starts an
        // activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(UserActivity.ACTION_TYPE_ALBUM);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "card.png");
        // Writes a real 320x200 PNG so that the returned URI points at a readable image file.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(StandIn.idleUntil(() -> !"".equals(user.get("idCardPictureUrl")), 20000));
        // Proves the bytes reached the upload host and not just that a URL was set: the stored key
        // must match the URL.
        assertNotNull(StandIn.store().first("qiniuFiles", "key", user.get("idCardPictureUrl")));
        assertTrue(StandIn.idleUntil(() -> user.get("idCardPictureUrl")
                .equals(AppContext.getInstance().getLoginUser().getIdCardPictureUrl()), 20000));

        ((EditText) activity.findViewById(R.id.et_name)).setText("王小明");
        RadioGroup gender = activity.findViewById(R.id.rg_gender);
        ((RadioButton) gender.getChildAt(1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_cardNum)).setText("110101199001011234");
        // Pressing back is what sends the edits; the test then expects the second gender button to
        // be saved as sex "01".
        activity.onBackPressed();
        assertTrue(StandIn.idleUntil(() -> "王小明".equals(user.get("memberName")) && "01".equals(user.get("sex"))
                && "110101199001011234".equals(user.get("idCard")), 20000));
        assertTrue(activity.isFinishing());
    }
}
