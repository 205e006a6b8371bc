/*
 * Checks whether a newer app version exists on the server and offers to download it.
 * doUpgradeOperation must run first: it stores the Activity and the actflag choice. It then either
 * posts the version request and reads the installed version name, or, when offline, shows a toast
 * and opens the wireless and Wi-Fi settings screens. The response handler splits the server
 * message into a version and an apk name and passes them to checkVersion, which compares versions
 * and shows an update dialog that starts UpdateService.
 */
package com.valravik.zbzwlapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.valravik.model.base.Global;
import com.valravik.zbzwlapp.base.UpdateService;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeHelper {
	private Activity mContext;
	public boolean netfalg = false;
	public boolean wififalg = false;
	/**
	 * When true, a response reporting no newer version shows an up-to-date toast.
	 */
	public boolean actflag = false;
	private String url = "appVersionFront/getAppVersion.action";
	private String serverVersionName;
	private String localVersionName;
	
	public boolean isNetworkAvailable(Activity mActivity) {
		mContext = mActivity;
		boolean onlinestatus = ApiHttpClient.isNetworkAvailable(mActivity);
		return onlinestatus;
	}

	// 获取服务器端版本信息
	private JsonResponseHandlerBase mActiveHandlerJson() {
		return new JsonResponseHandlerBase(false, mContext) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				
				try {
					// A success response carries msg as a version and an apk name joined by an
					// underscore; for example "1.2_app" gives version "1.2" and apk name "app".
					if (response.getBoolean("success")) {
						String strVersion[] = response.getString("msg").split(
								"_");
						Global.serverVersion = Float.parseFloat(strVersion[0]);
						serverVersionName = strVersion[0];
						checkVersion(strVersion[1]);
					}else {
						if (actflag) {
							ToastManager.showToast(mContext, "您目前的版本为最新版本！");
						}
						goHome();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};
	}

	private void goHome() {
	}

	/**
	 * Compares dot-separated numeric versions part by part, treating missing parts as 0. "1.2"
	 * against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. Returns -1, 0 or
	 * 1; a non-numeric part throws NumberFormatException.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	// 版本比较
	public void checkVersion(final String downapkname) {
		// Versions compare part by part, so "1.10" is higher than 1.9; the dialog
		// appears only when local is strictly lower.
		boolean newer;
		try {
			newer = compareVersions(localVersionName, serverVersionName) < 0;
		} catch (RuntimeException e) {
			// Any RuntimeException from the part-wise compare, including a null version name or a
			// non-numeric part, falls back to comparing the float copies kept in Global.
			newer = Global.localVersion < Global.serverVersion;
		}
		if (newer) {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

			alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							// 启动后台service更新
							Intent updateIntent = new Intent(mContext,
									UpdateService.class);
							// UpdateService receives the server version as a float under titleId
							// and the apk name from the server message.
							updateIntent.putExtra("titleId", Global.serverVersion);
							updateIntent.putExtra("apkName", downapkname);

							mContext.startService(updateIntent);

						}
					});

			alert.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
			alert.create().show();// 创建
		} else {
			goHome();
		}

	}

	public void doUpgradeOperation(Activity context, boolean actflag) {
		mContext = context;
		this.actflag = actflag;
		// 这里来检测版本是否需要更新
		boolean falg = isNetworkAvailable(context);
		if (falg) {
			// The post returns at once; the response later reaches the handler built by
			// mActiveHandlerJson, which is bound to the current mContext.
			ApiHttpClient.post(url, null, mActiveHandlerJson());
			// 获取版本信息
			PackageManager pm = mContext.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);

				// 版本
				localVersionName = pi.versionName;
				// Float.parseFloat throws on names with more than one dot, such as "1.2.3". The
				// exception is caught and printed, leaving Global.localVersion unchanged while
				// localVersionName is already set.
				Global.localVersion = Float.parseFloat(pi.versionName);
				Log.e("localVersion", Global.localVersion+"");
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			ToastManager.showToast(mContext, "抱歉，网络连接失败");
			// Both settings screens are started in turn, so the Wi-Fi screen opens on top of the
			// wireless one.
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			mContext.startActivity(intent);
			intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			mContext.startActivity(intent);
		}

	}

}
