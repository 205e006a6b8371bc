/* Stand-in for the Tencent QQ open SDK's token holder. */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private String accessToken;
	private String openId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
