/* Stand-in for the RongCloud IMKit SDK (chat service, not to be had here): connects with the token it is given, keeps the
 * messages it is handed in memory and opens the app's own conversation screen. RongIM's own conversation list is not here:
 * asked for it, the stand-in logs so. Only the members the app calls. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	private static RongIM instance;
	private Context context;
	private OnSendMessageListener sendMessageListener;
	private OnReceiveUnreadCountChangedListener unreadListener;

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public enum SentMessageErrorCode { UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST }

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public static void init(Context context) {
		instance = new RongIM();
		instance.context = context.getApplicationContext();
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.getInstance().connect(token, callback);
		return instance;
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		unreadListener = listener;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	/** Stands in for the user sending from RongIM's own chat view (only ConversationActivityTest calls it): through the
	 * send listener, then into the in-memory conversation. */
	public Message sendMessage(Message message) {
		if (sendMessageListener != null) {
			message = sendMessageListener.onSend(message);
			if (message == null) return null;
		}
		RongIMClient.getInstance().keep(message);
		if (sendMessageListener != null) sendMessageListener.onSent(message, null);
		return message;
	}

	public void startPrivateChat(Context ctx, String targetUserId, String title) {
		Uri uri = Uri.parse("rong://" + ctx.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath("private").appendQueryParameter("targetId", targetUserId)
				.appendQueryParameter("title", title).build();
		startView(ctx, uri);
	}

	/** RongIM's conversation list is the SDK's own screen, which this project does not hold. */
	public void startConversationList(Context ctx) {
		Log.w("RongIM", "RongIM's conversation list is not available here (it is a screen of the RongIM SDK)");
	}

	private void startView(Context ctx, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(ctx.getPackageName());
		if (!(ctx instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(ctx.getPackageManager()) != null) ctx.startActivity(intent);
	}

	public void logout() {
		RongIMClient.getInstance().disconnect();
	}
}
