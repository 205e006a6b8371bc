/* Stand-in for the WeChat SDK's shared message. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public IMediaObject mediaObject;
	public Bitmap thumb;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap; WeChat's SDK compresses it into thumbData bytes.
	 */
	public void setThumbImage(Bitmap bitmap) {
		thumb = bitmap;
	}
}
