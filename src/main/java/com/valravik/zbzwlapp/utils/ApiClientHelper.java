/*
 * Builds the User-Agent string as slash-separated fields: a fixed prefix, the app version name and
 * code joined by an underscore, the platform, the OS release, the device model and the app id.
 */
package com.valravik.zbzwlapp.utils;

import android.os.Build;

import com.valravik.zbzwlapp.base.AppContext;

public class ApiClientHelper {
	
	public static String getUserAgent(AppContext appContext) {
		StringBuilder ua = new StringBuilder("test.shipper.example");
		ua.append('/'+appContext.getPackageInfo().versionName+'_'+appContext.getPackageInfo().versionCode);//App版本
		ua.append("/Android");//手机系统平台
		ua.append("/"+Build.VERSION.RELEASE);//手机系统版本
		ua.append("/"+Build.MODEL); //手机型号
		ua.append("/"+appContext.getAppId());//客户端唯一标识  
		return ua.toString();
	}
}
