/* Stand-in for the WeChat SDK's factory: WeChat is not installed here, so requests are never sent and no intent is WeChat's. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) { return true; }

			public boolean isWXAppInstalled() { return false; }

			public boolean isWXAppSupportAPI() { return false; }

			public boolean sendReq(BaseReq req) { return false; }

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
		};
	}
}
