/*
 * Drives the common-info screens: the contacts tab of the carrier and shipper tab activities, the
 * contact add and edit forms with their one-field editors, and the address suggestions of the
 * delivery-detail screen. Each test logs in through LoginActivity with a fixed account. logIn
 * first deletes that user's addresses rows from StandIn.store(), so every test starts from an
 * empty contact list. Contacts seeded by contact or saved by the forms are read both from the
 * store and from the list, where position 0 is a header and contacts start at 1. edit and back
 * carry results between screens by hand, because separately built activities are not linked by
 * Robolectric.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.vo.address.AddressmanageVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.order.DiliverDetailActivity;
import com.valravik.zbzwlapp.activity.order.OrderReceiverPlaceActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.ui.dialog.CustomDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class, before any test logs in.
		StandIn.server();
	}

	/** Logs an operator account in through the login screen; its contacts start empty. */
	static Map<String, Object> logIn(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
		login.findViewById(R.id.btn_login_submit).performClick();
		// Login completes asynchronously. This waits up to 10 s for AppContext to report a
		// logged-in user before the store is read.
		assertTrue(StandIn.idleUntil(AppContext::isUserLogin, 10000));
		// The account is looked up by mobileNum and must already exist in the store, or the
		// removal below fails on a null user.
		Map<String, Object> user = StandIn.store().first("users", "mobileNum", phone);
		// The store's live row list is changed in place, so the removal holds the store's monitor,
		// as CargoFlow.register does for its inserts.
		synchronized (StandIn.store()) {
			StandIn.store().rows("addresses").removeIf(a -> user.get("id").equals(a.get("userId")));
		}
		return user;
	}

	/**
	 * Seeds one contact with empty tel, fax and post and defaultcheck Y; the list shows that flag
	 * as 默认. The returned map is the stored row, which editContact later reads to see the form's
	 * update.
	 */
	static Map<String, Object> contact(Map<String, Object> user, String name, String mobile, String mail, String addr) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("userId", user.get("id"));
		row.put("consignor", name);
		row.put("consignorMobile", mobile);
		for (String field : new String[] {"consignorTel", "fax", "post"}) {
			row.put(field, "");
		}
		row.put("mail", mail);
		row.put("detailedAddr", addr);
		row.put("defaultcheck", "Y");
		return StandIn.store().insert("addresses", row);
	}

	/** Waits until the list's first contact reads text. */
	static void shows(ListView list, String text) {
		// A count of 3 is the header, one contact and the footer. The row text is also awaited,
		// because the list loads asynchronously and can briefly show older data.
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() == 3 && text.equals(row(list, 1)), 10000));
	}

	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The four labels are concatenated with no separator. Expected strings therefore carry the
		// spacing and the formatted mobile, such as 139-1234-5678, exactly as the row shows them.
		return text(row, R.id.caddress_onsignor_item) + text(row, R.id.address_consignorMobile_item)
				+ text(row, R.id.address_detailedAddr) + text(row, R.id.address_defaultcheck_item);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The screen the last tap opened for a result, started with its intent. */
	@SuppressWarnings("unchecked")
	static Activity opened(Activity from, ShadowActivity.IntentForResult next) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
		// Building the screen with the recorded intent lets it read the extras it was started
		// with, such as selectMode.
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** Taps a field of the form, types into the editor it opens and saves there; returns the editor. */
	static Activity edit(Activity form, int field, int input, String typed) throws Exception {
		form.findViewById(field).performClick();
		// The recorded start is consumed by this call, so each call pairs with the one tap just
		// made.
		ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
		Activity editor = opened(form, next);
		// null types nothing, so the editor's prefilled value is saved as is.
		if (typed != null) {
			((EditText) editor.findViewById(input)).setText(typed);
		}
		editor.findViewById(R.id.tv_right_action).performClick();
		// Only a finished editor passes its result back. A refused save leaves it open with a
		// toast, and the form keeps its previous value.
		if (editor.isFinishing()) {
			shadowOf(form).receiveResult(next.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		}
		return editor;
	}

	/** Taps 返回 on the saved dialog and hands the closed form's result back to the list. */
	static void back(Activity tabs, ShadowActivity.IntentForResult opened, Activity form) {
		// The save request is asynchronous, so the confirmation dialog is polled for before its
		// right button closes the form.
		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MMDialogBuild, 10000));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertTrue(form.isFinishing());
		// The list receives RESULT_CANCELED and no data. What it shows afterwards must therefore
		// come from its own reload, not from a returned contact.
		shadowOf(tabs).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void contactsTabListsAndDeletes() {
		Map<String, Object> user = logIn("13800000001");
		contact(user, "王芳", "13912345678", "", "上海市黄浦区南京东路100号");
		Activity tabs = Robolectric.buildActivity(CZ_CommonPersonInfoTabActivity.class).setup().get();
		assertEquals("常用信息", text(tabs.getWindow().getDecorView(), R.id.title));
		ListView list = (ListView) tabs.findViewById(R.id.contactsnamelist);
		shows(list, "王芳 ,139-1234-5678  上海市黄浦区南京东路100号 默认");

		// A long press on position 1, the first contact, opens a CustomDialog whose item 0 deletes
		// that contact.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.lv_custom_list)).performItemClick(null, 0, 0);
		assertTrue(StandIn.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(StandIn.store().where("addresses", "userId", user.get("id")).isEmpty());
		// Only the header and footer remain after the deletion.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void cargoOwnerTabsAndPickingAContact() {
		Map<String, Object> user = logIn("13800000002");
		contact(user, "王芳", "13912345678", "", "上海市黄浦区南京东路100号");
		Activity tabs = Robolectric.buildActivity(HZ_CommonPersonInfoTabActivity.class).setup().get();
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.viewPageIndicator).getVisibility());
		// The shipper's tab activity has a second page titled 货源信息 at index 1.
		assertEquals("货源信息", ((ViewPager) tabs.findViewById(R.id.id_pager)).getAdapter().getPageTitle(1));
		shows((ListView) tabs.findViewById(R.id.contactsnamelist), "王芳 ,139-1234-5678  上海市黄浦区南京东路100号 默认");

		// order entry opens it in select mode: a tap hands the contact back
		Intent pick = new Intent(tabs, HZ_CommonPersonInfoTabActivity.class).putExtra("selectMode", true);
		Activity picker = Robolectric.buildActivity(HZ_CommonPersonInfoTabActivity.class, pick).setup().get();
		// In select mode the page indicator is hidden.
		assertEquals(View.GONE, picker.findViewById(R.id.viewPageIndicator).getVisibility());
		ListView list = (ListView) picker.findViewById(R.id.contactsnamelist);
		shows(list, "王芳 ,139-1234-5678  上海市黄浦区南京东路100号 默认");
		// Tapping the contact finishes the picker with RESULT_OK and an AddressmanageVo under av.
		list.performItemClick(null, 1, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		AddressmanageVo av = (AddressmanageVo) shadowOf(picker).getResultIntent().getSerializableExtra("av");
		assertEquals("13912345678", av.getConsignorMobile());

		// a picker the system recreates (rotation) still hands the contact back
		Activity restored = Robolectric.buildActivity(HZ_CommonPersonInfoTabActivity.class, pick).setup().recreate().get();
		ListView again = (ListView) restored.findViewById(R.id.contactsnamelist);
		shows(again, "王芳 ,139-1234-5678  上海市黄浦区南京东路100号 默认");
		again.performItemClick(null, 1, 0);
		assertTrue(restored.isFinishing());

		// with no contact at all, the picker opens the form to add one
		StandIn.store().remove("addresses", StandIn.store().where("addresses", "userId", user.get("id")).get(0));
		Activity empty = Robolectric.buildActivity(HZ_CommonPersonInfoTabActivity.class, pick).setup().get();
		// With no contacts, the picker starts CommonAddress for a result. This is polled because
		// the start follows the list's asynchronous load.
		assertTrue(StandIn.idleUntil(() -> {
			ShadowActivity.IntentForResult next = shadowOf(empty).getNextStartedActivityForResult();
			return next != null && CommonAddress.class.getName().equals(next.intent.getComponent().getClassName());
		}, 10000));
	}

	@Test
	public void addContactShowsInTheList() throws Exception {
		Map<String, Object> user = logIn("13800000001");
		Activity tabs = Robolectric.buildActivity(CZ_CommonPersonInfoTabActivity.class).setup().get();
		ListView list = (ListView) tabs.findViewById(R.id.contactsnamelist);
		// the list's first load ends when its header stops refreshing
		assertTrue(StandIn.idleUntil(() -> ((TextView) list.getAdapter().getView(0, null, list)).length() == 0, 10000));
		tabs.findViewById(R.id.address_add_TextView).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
		CommonAddress form = (CommonAddress) opened(tabs, opened);
		form.findViewById(R.id.tv_right_action).performClick();
		// An empty form is refused first on the missing real name.
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());

		// Each field is set through its own editor, and edit passes the editor's result back, so
		// the form holds the value.
		edit(form, R.id.address_add_consignor, R.id.realName, "王芳");
		edit(form, R.id.address_add_consignorMobile, R.id.mobile, "13912345678");
		edit(form, R.id.address_add_mail, R.id.email, "wf@example.com");
		edit(form, R.id.address_add_post, R.id.post, "200001");
		form.findViewById(R.id.tv_right_action).performClick();
		// With the name, mobile, mail and post filled, the save is still refused for the missing
		// detailed address.
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
		edit(form, R.id.address_add_detailedAddr, R.id.addrdetail, " 上海市黄浦区南京东路100号 ");
		// The switch is toggled before saving, and the saved contact is later listed with 默认.
		form.findViewById(R.id.address_switch).performClick();
		form.findViewById(R.id.tv_right_action).performClick();
		back(tabs, opened, form);

		List<Map<String, Object>> saved = StandIn.store().where("addresses", "userId", user.get("id"));
		// Fields never edited, such as fax, are stored as empty strings.
		assertEquals("wf@example.com", saved.get(0).get("mail"));
		assertEquals("", saved.get(0).get("fax"));
		shows((ListView) tabs.findViewById(R.id.contactsnamelist), "王芳 ,139-1234-5678  上海市黄浦区南京东路100号 默认");
	}

	@Test
	public void editContact() throws Exception {
		Map<String, Object> user = logIn("13800000001");
		Map<String, Object> saved = contact(user, "王芳", "13912345678", "wf@example.com", "");
		Activity tabs = Robolectric.buildActivity(CZ_CommonPersonInfoTabActivity.class).setup().get();
		ListView list = (ListView) tabs.findViewById(R.id.contactsnamelist);
		shows(list, "王芳 ,139-1234-5678   默认");
		list.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
		EditCommonAddress form = (EditCommonAddress) opened(tabs, opened);
		// Empty fax and detailed address are shown as 无 in the edit form.
		assertEquals("无", text(form.getWindow().getDecorView(), R.id.address_add_fax));
		assertEquals("无", text(form.getWindow().getDecorView(), R.id.address_add_detailedAddr));
		// the placeholder is no address
		form.findViewById(R.id.tv_right_action).performClick();
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());

		// No text is typed, which checks that the mail editor opens prefilled with the stored
		// mail.
		Activity email = edit(form, R.id.address_add_mail, R.id.email, null);
		assertEquals("wf@example.com", text(email.getWindow().getDecorView(), R.id.email));
		edit(form, R.id.address_add_consignorMobile, R.id.mobile, "13687654321");
		edit(form, R.id.address_add_detailedAddr, R.id.addrdetail, "杭州市西湖区文三路1号");
		form.findViewById(R.id.tv_right_action).performClick();
		back(tabs, opened, form);

		// saved is the store's row, so the form's update shows up directly in it.
		assertEquals("13687654321", saved.get("consignorMobile"));
		assertEquals("", saved.get("fax"));
		shows(list, "王芳 ,136-8765-4321  杭州市西湖区文三路1号 默认");
	}

	@Test
	public void editorsRefuseWhatTheirCheckRefuses() throws Exception {
		logIn("13800000001");
		CommonAddress form = Robolectric.buildActivity(CommonAddress.class).setup().get();
		// Each case lists the form field id, the editor input id, the typed text and the expected
		// toast. Ids are kept as strings so that all four columns fit one array.
		String[][] cases = {
				{"" + R.id.address_add_consignor, "" + R.id.realName, "王芳1", "姓名栏位包含非法字符"},
				{"" + R.id.address_add_consignorMobile, "" + R.id.mobile, "12345678901", "手机号码格式不正确"},
				{"" + R.id.address_add_mail, "" + R.id.email, "wf@example", "邮箱格式不正确"},
				{"" + R.id.address_add_consignorTel, "" + R.id.tel, "021-12a", "座机号码输入格式不正确"},
				{"" + R.id.address_add_fax, "" + R.id.fax, "", "传真号码没有输入"},
				{"" + R.id.address_add_post, "" + R.id.post, "20000", "邮编长度应该为6位"},
				{"" + R.id.address_add_detailedAddr, "" + R.id.addrdetail, "南京路<1号>", "详细地址有非法字符"}};
		// Every case must be refused: the toast matches and the editor stays open, so nothing
		// reaches the form.
		for (String[] c : cases) {
			Activity editor = edit(form, Integer.parseInt(c[0]), Integer.parseInt(c[1]), c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertTrue(!editor.isFinishing());
		}
		// After the refused 021-12a, a valid landline is passed back and shown in the form's
		// field.
		edit(form, R.id.address_add_consignorTel, R.id.tel, "021-12345678");
		assertEquals("021-12345678", text(form.getWindow().getDecorView(), R.id.address_add_consignorTel));
	}

	@Test
	public void addressSuggestionsFillTheField() {
		Map<String, Object> user = logIn("13800000002");
		// Clearing this user's commonAddresses makes the single suggestion below the one saved by
		// this test.
		synchronized (StandIn.store()) {
			StandIn.store().rows("commonAddresses").removeIf(a -> user.get("id").equals(a.get("userId")));
		}
		String typed = "广州市天河区体育西路1号";
		Activity first = Robolectric.buildActivity(DiliverDetailActivity.class).setup().get();
		((EditText) first.findViewById(R.id.et_order_deliver_detail)).setText(typed);
		first.findViewById(R.id.tv_right_action).performClick();
		assertEquals(typed, shadowOf(first).getResultIntent().getStringExtra("deliverDetail"));
		// Besides returning deliverDetail, saving stores the text in commonAddresses
		// asynchronously, so the test waits for that row.
		assertTrue(StandIn.idleUntil(() -> StandIn.store().first("commonAddresses", "detailedAddr", typed) != null, 10000));

		// a receiver address is of another type: nothing to suggest there
		Activity receiver = Robolectric.buildActivity(OrderReceiverPlaceActivity.class).setup().get();
		// The test waits for ag_common to show before counting, then expects the receiver screen
		// to list no suggestions.
		assertTrue(StandIn.idleUntil(() -> receiver.findViewById(R.id.ag_common).getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, ((ListView) receiver.findViewById(R.id.xlv_address)).getAdapter().getCount());

		Activity next = Robolectric.buildActivity(DiliverDetailActivity.class).setup().get();
		ListView suggestions = (ListView) next.findViewById(R.id.xlv_address);
		// A new delivery-detail screen loads the one stored address. Tapping it fills the field
		// and finishes as if saved, returning the same text.
		assertTrue(StandIn.idleUntil(() -> suggestions.getAdapter().getCount() == 1, 10000));
		suggestions.performItemClick(null, 0, 0);
		assertEquals(typed, ((EditText) next.findViewById(R.id.et_order_deliver_detail)).getText().toString());
		assertTrue(next.isFinishing());
		assertEquals(typed, shadowOf(next).getResultIntent().getStringExtra("deliverDetail"));
	}
}
