package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

/** Personal info: the nick name is changed on the server and shown; the ID-card picture is uploaded and kept. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	@Test
	public void nickNameAndIdCardPictureAreSavedOnTheServer() throws Exception {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		Map<String, Object> user = StandIn.store().byId("users", "u-hz-1");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TextView nickname = (TextView) info.findViewById(R.id.txt_nickname);
		assertEquals(user.get("memberName"), nickname.getText().toString());

		info.findViewById(R.id.nickname).performClick();
		NickNameInputActivity input = Robolectric.buildActivity(NickNameInputActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		((EditText) input.findViewById(R.id.edt_nickname)).setText("小李");
		input.findViewById(R.id.tv_right_action).performClick();
		assertTrue(StandIn.idleUntil(() -> "小李".equals(nickname.getText().toString()), 5000));
		assertEquals("小李", user.get("memberName"));

		info.findViewById(R.id.ui_IDcard).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(200, pick.requestCode);
		File picture = new File(info.getCacheDir(), "idcard.png");
		ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
		ArrayList<String> selected = new ArrayList<String>();
		selected.add(picture.getPath());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
		assertTrue(StandIn.idleUntil(() -> !"".equals(user.get("idCardPictureUrl")), 10000));
		String id = String.valueOf(user.get("idCardPictureUrl")).replaceAll(".*id=", "");
		assertNotNull(StandIn.store().byId("pictures", id));
	}
}
