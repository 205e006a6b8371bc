/* Stand-in for the RongCloud IMKit SDK (chat service, not to be had here): connects with the token it is given, keeps the
 * messages it is handed in memory and opens the app's own conversation screen. Only the members the app calls. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	private static RongIM instance;
	private static UserInfoProvider userInfoProvider;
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
		userInfoProvider = provider;
	}

	public static UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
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

	/** Sends a message as the chat screen does: through the send listener, then into the in-memory conversation. */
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

	public void startConversationList(Context ctx) {
		startView(ctx, Uri.parse("rong://" + ctx.getPackageName()).buildUpon().appendPath("conversationlist").build());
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
