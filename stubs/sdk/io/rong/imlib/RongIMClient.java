/* Stand-in for the RongCloud IMLib client (chat service, not to be had here): a connection made with the token it is given
 * (the user id is the token's part before the first ':' when there is one) and the messages it is handed, kept in memory. */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;

public class RongIMClient {
	private static final RongIMClient INSTANCE = new RongIMClient();
	private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	private ConnectionStatusListener statusListener;
	private String userId;
	private final List<Message> messages = new ArrayList<Message>();
	private int unread;

	public enum ErrorCode { UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR, RC_CONN_ID_REJECT }

	public interface ConnectionStatusListener {
		enum ConnectionStatus { CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE }

		void onChanged(ConnectionStatus connectionStatus);
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	public void connect(String token, ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
			if (callback != null) callback.onTokenIncorrect();
			return;
		}
		userId = token.contains(":") ? token.substring(0, token.indexOf(':')) : token;
		setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		if (callback != null) callback.onSuccess(userId);
	}

	public void disconnect() {
		userId = null;
		setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
	}

	private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
		status = s;
		if (statusListener != null) statusListener.onChanged(s);
	}

	public void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	public int getTotalUnreadCount() {
		return unread;
	}

	public void keep(Message message) {
		messages.add(message);
	}
}
