/*
 * Signs the cargo owner in, waits for the IM client to report CONNECTED, opens a conversation
 * through ChatHelper from the main screen and sends a message. A second conversation, opened from
 * a hand-built URI whose title names a new quotation, must store an imQuotations row once a
 * message is sent.
 */
package com.valravik.zbzwlapp.activity.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.utils.ChatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Chat: after login the app connects with the token the server issued; a conversation opens and sends. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

	@Test
	public void aCargoOwnerChatsWithATruckOwnerAndAQuoteMessageIsRecorded() {
		// The server is started inside the test, since this class has no class-level setup.
		StandIn.server();
		Intent login = LoginActivityTest.logIn("13800000002", "abc123");
		assertTrue(StandIn.idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
				== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 5000));
		HzMainActivity main = Robolectric.buildActivity(HzMainActivity.class, login).setup().get();
		ChatHelper.entryConversion("u-cz-1", "q1", main);
		final Intent[] chat = new Intent[1];
		// The one-element array carries the started intent out of the polling lambda.
		assertTrue(StandIn.idleUntil(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null, 5000));
		ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat[0]).setup().get();
		assertEquals("13800000001", ((TextView) conversation.findViewById(R.id.titleName)).getText().toString());
		assertEquals("下单", ((Button) conversation.findViewById(R.id.btn_im_right)).getText().toString());
		assertNotNull(RongIM.getInstance().sendMessage(new Message("13800000001", "明天能装车吗")));

		// A conversation about a new quote (as the detail screens open it) records the quotation.
		Uri quote = chat[0].getData().buildUpon().clearQuery().appendQueryParameter("targetId", "13800000001")
				.appendQueryParameter("title", "u-hz-1_u-cz-1_c9_newquotation_u-cz-1").build();
		// Reuses the first chat URI with its query replaced, so only targetId and title differ;
		// c9, the third underscore-separated part of the title, is the cargoId the recorded row
		// must hold.
		Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, quote)).setup();
		// Counted after the screen opens and before sending, so the new row sits at index
		// recorded.
		int recorded = StandIn.store().rows("imQuotations").size();
		RongIM.getInstance().sendMessage(new Message("13800000001", "报价800元"));
		assertTrue(StandIn.idleUntil(() -> StandIn.store().rows("imQuotations").size() > recorded, 5000));
		assertEquals("c9", StandIn.store().rows("imQuotations").get(recorded).get("cargoId"));
	}
}
