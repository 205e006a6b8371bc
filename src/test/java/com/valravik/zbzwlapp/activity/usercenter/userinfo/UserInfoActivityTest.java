/*
 * Robolectric tests for UserInfoActivity: the nick name, the ID-card, avatar and licence pictures,
 * and resubmitting company info. Each test logs in and checks results against the user map from
 * StandIn.store().byId, read again after the app acts, so the asserts rely on server updates
 * landing in that same map. Pickers and the crop screen are answered by writing a PNG with ImageIO
 * and delivering it through receiveResult, and each upload is counted as a new row in the pictures
 * store. Two tests recreate the activity, checking that a turn neither resends an upload nor stops
 * a later one.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.Forms;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.OldAccountEndpoints;

/** Personal info: the nick name is changed on the server and shown; the ID-card picture and the avatar are uploaded and kept;
 * company info goes to the server for review. */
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
		// Waits for the info screen's own view, then the stored user must hold the same name.
		assertTrue(StandIn.idleUntil(() -> "小李".equals(nickname.getText().toString()), 5000));
		assertEquals("小李", user.get("memberName"));

		info.findViewById(R.id.ui_IDcard).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// The ID-card picker is started for result with request code 200.
		assertEquals(200, pick.requestCode);
		File picture = new File(info.getCacheDir(), "idcard.png");
		// A blank 320 by 200 PNG in the cache dir is enough; only its upload is checked.
		ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
		ArrayList<String> selected = new ArrayList<String>();
		selected.add(picture.getPath());
		// The picker answers with a list of paths under intent_selected_picture, here one file.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
		assertTrue(StandIn.idleUntil(() -> !"".equals(user.get("idCardPictureUrl")), 10000));
		// The greedy .* drops everything up to the last id=, leaving the picture id: a url ending
		// in id=abc gives abc.
		String id = String.valueOf(user.get("idCardPictureUrl")).replaceAll(".*id=", "");
		assertNotNull(StandIn.store().byId("pictures", id));
		// The picker's result leaves the two tabs (and the line between them) as they were.
		assertEquals(3, ((ViewGroup) info.findViewById(R.id.ll_weight_all)).getChildCount());
	}

	/** Writes a picture where the crop screen the app started is told to put it. */
	private static ShadowActivity.IntentForResult shoot(Activity info) throws Exception {
		ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
		// The uri's path is used as a local file, so EXTRA_OUTPUT must be a file uri.
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Written before the result is delivered, so the app finds the file when it handles the
		// crop.
		ImageIO.write(new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		return shot;
	}

	@Test
	public void aNewAvatarIsUploadedOnceAndKept() throws Exception {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		Map<String, Object> user = StandIn.store().byId("users", "u-hz-1");
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = screen.get();
		info.findViewById(R.id.userphoto).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_localphoto).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
		File picture = new File(info.getCacheDir(), "me.png");
		ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
		// The gallery answers with the file's uri as data, unlike the path list the ID-card picker
		// gets.
		shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shoot(info);
		// Request code 1 is the crop step that follows the gallery result.
		assertEquals(1, crop.requestCode);
		// An empty result is enough, since the cropped file is already at EXTRA_OUTPUT.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertTrue(StandIn.idleUntil(() -> !"".equals(user.get("headPictureUrl")), 10000));
		int pictures = StandIn.store().rows("pictures").size();

		// Turning the screen later does not send the old picture again.
		screen.recreate();
		// A condition that never holds makes idleUntil run the looper for the full 2000 ms, giving
		// any resend time to happen; its false result is ignored.
		StandIn.idleUntil(() -> false, 2000);
		// An unchanged count means the new instance did not upload the picture again.
		assertEquals(pictures, StandIn.store().rows("pictures").size());
	}

	@Test
	public void aLicencePickedAfterTheScreenTurnsIsUploaded() throws Exception {
		StandIn.server();
		LoginActivityTest.logIn("13800000002", "abc123");
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		// Recreating before any pick checks that the new instance still handles picker results.
		screen.recreate();
		UserInfoActivity info = screen.get();
		int pictures = StandIn.store().rows("pictures").size();
		info.findViewById(R.id.ui_BusinessLicense).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		File picture = new File(info.getCacheDir(), "licence.png");
		ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
		ArrayList<String> selected = new ArrayList<String>();
		selected.add(picture.getPath());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("pictures").size() == pictures + 1, 10000));
	}

	/** Opens a row's editor on the info screen, types the text and saves it. */
	private static void edit(Activity info, int row, String text) {
		Activity editor = Forms.open(info, row);
		// Forms.firstEdit spares the helper from knowing each editor's field id.
		Forms.firstEdit(editor.getWindow().getDecorView()).setText(text);
		editor.findViewById(R.id.tv_right_action).performClick();
		// A 100 ms idle with a condition that never holds lets the saved value reach the info
		// screen before the next edit.
		StandIn.idleUntil(() -> false, 100);
	}

	@Test
	public void aCertifiedCompanyIsChangedAndSentForReviewAgain() throws Exception {
		StandIn.server();
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", "u-hz-5");
		user.put("userName", "13800000055");
		user.put("mobileNum", "13800000055");
		user.put("password", "abc123");
		user.put("registerTypeCode", "02");
		user.put("realName", "陈静");
		user.put("idCard", "110101199001011234");
		user.put("companyName", "旧公司");
		user.put("legalPerson", "陈静");
		user.put("apprStateCode", "02");
		user.put("lockFlag", "01");
		// The seeded account is passed through OldAccountEndpoints.complete before it is stored.
		StandIn.store().insert("users", OldAccountEndpoints.complete(user));
		LoginActivityTest.logIn("13800000055", "abc123");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Child 2 is the company tab: the first test expects three children, with the line between
		// the tabs at 1.
		TextView companyTab = (TextView) ((ViewGroup) info.findViewById(R.id.ll_weight_all)).getChildAt(2);
		assertEquals("企业信息(已认证)", companyTab.getText().toString());
		assertEquals("旧公司", Forms.text(info, R.id.txt_companyName));

		info.findViewById(R.id.btn_another).performClick();
		edit(info, R.id.company_name, "南京顺达物流有限公司");
		edit(info, R.id.legalPerson, "陈明");
		edit(info, R.id.com_summary, "专营华东线路");
		// The edit shows on the info screen before anything is committed.
		assertEquals("南京顺达物流有限公司", Forms.text(info, R.id.txt_companyName));
		int pictures = StandIn.store().rows("pictures").size();
		for (int proof : new int[] {R.id.ui_BusinessLicense, R.id.ui_taxationProof, R.id.ui_codeProof}) {
			info.findViewById(proof).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
			// Each file is named by the proof's view id, so the three files differ.
			File picture = new File(info.getCacheDir(), proof + ".png");
			ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
			ArrayList<String> selected = new ArrayList<String>();
			selected.add(picture.getPath());
			shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
		}
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("pictures").size() == pictures + 3, 10000));
		// A short idle with no exit condition lets the last upload result settle before the
		// commit.
		StandIn.idleUntil(() -> false, 300);

		info.findViewById(R.id.btn_commit).performClick();
		assertTrue(StandIn.idleUntil(() -> info.findViewById(R.id.btn_handling).getVisibility() == View.VISIBLE, 5000));
		assertEquals("企业信息(未认证)", companyTab.getText().toString());
		// The commit resets the approval state, in the tab text and in the stored apprStateCode.
		assertEquals("00", user.get("apprStateCode"));
		assertEquals("南京顺达物流有限公司", user.get("companyName"));
		assertEquals("陈明", user.get("legalPerson"));
		assertEquals("专营华东线路", user.get("companyRemark"));
		String licence = String.valueOf(user.get("busiLicenseUrl")).replaceAll(".*id=", "");
		// The licence url must point at a stored picture, found with the same id extraction.
		assertNotNull(StandIn.store().byId("pictures", licence));
	}
}
