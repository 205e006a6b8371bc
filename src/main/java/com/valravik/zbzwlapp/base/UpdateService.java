/*
 * Turns a start request carrying an "apkName" extra into a download URL under "appFile/" and
 * starts the download service with it. It stops itself on every start, whether or not the extra
 * was present.
 */
package com.valravik.zbzwlapp.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valravik.zbzwlapp.service.DownApkService;
import com.valravik.zbzwlapp.utils.ApiHttpClient;

/**
 * 后台下载新版本：由安装包名(extra apkName，来自版本检查)得到服务器上的下载地址，交给 DownApkService 下载并安装
 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("apkName") != null) {
			Intent download = new Intent(this, DownApkService.class);
			download.putExtra(DownApkService.APK_URL_EXTRA,
					ApiHttpClient.getImageApiUrl("appFile/" + intent.getStringExtra("apkName")));
			startService(download);
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
