/*
 * Robolectric test of the feedback screen, opened from drawer item 3. An empty submission must
 * show the refusal toast. A filled one must show the thanks toast and leave its text in the
 * server's userOpinions table.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void sendsFeedbackTheServerKeepsAndRefusesAnEmptyOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, Screens.fromDrawer(main, 3))
                .setup().get();
        assertEquals("意见反馈", Screens.title(activity));

        activity.findViewById(R.id.btn_feedback).performClick();
        // Asserted at once, without waiting, right after the click with the content empty.
        assertEquals("反馈内容不能为空", Screens.toast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间配送");
        activity.findViewById(R.id.btn_feedback).performClick();
        assertTrue(StandIn.idleUntil(() -> "感谢您的反馈".equals(Screens.toast()), 20000));
        // Reads row 0, so it relies on no earlier feedback being stored during this test class.
        assertEquals("希望增加夜间配送", StandIn.store().rows("userOpinions").get(0).get("userOpinion"));
    }
}
