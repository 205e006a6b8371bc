/*
 * Looks up one value in the saved login cookie by splitting it into ';' segments and then
 * splitting each segment on '='.
 */
package com.valravik.zbzwlapp.utils;

import com.valravik.zbzwlapp.base.AppContext;

public class AppCookieValue{
	
	public static String getCookieVal(String key){
		String val = null;
		TLog.log("*******1***************[" + AppContext.getInstance() + "]");
		if(AppContext.getInstance() == null){
			return val;
		}
		String cookieStr = ApiHttpClient.getCookie(AppContext.getInstance());
		// Returns null when there is no app context or the key is absent, and "" when the cookie
		// is blank; a matching segment with no '=' gives "", and if the key repeats, the last one
		// wins. Segments are not trimmed, so in "a=1; b=2" the key "b" does not match " b".
		if(cookieStr != null && !cookieStr.trim().equals("")){
			String[] key_val = cookieStr.split(";");
			TLog.log("******4***************[" + key_val + "]" + "  length:"+key_val.length);
			for(int i=0;i<key_val.length;i++){
				TLog.log("******5***************" + i);
				String[] ret = key_val[i].split("=");
				if(ret[0].equals(key)){
					val = ret.length > 1 ? ret[1] : "";
				}
			}
		}else{
			val = "";
		}
			
		return val;
	}
}
