/*
 * Turns an HTTP JSON response into a Json<T>. With status 200 and a "success" field, Gson builds a
 * new object from the whole body using the TypeToken type and the date format. Otherwise the
 * caller's json is marked failed and returned.
 */
package com.valravik.zbzwlapp.utils;

import com.github.snowdream.android.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valravik.pagemodel.Json;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

public class GsonUtils {

    public static <T> Json<T> JsonStringToBean(int statusCode, Header[] headers, JSONObject response, Json<T> json,TypeToken<Json<T>> token) {
		TLog.e("GsonUtils处理类:" , "开始处理");
		if (statusCode == 200 && response != null && 
				response.has("success")){//判断json对象是否含有success字段，来判断是否请求成功
			Log.e("GsonUtils处理类:" , response.toString());
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			Type type = token.getType();
			json = gson.fromJson(response.toString(), type);
		} else {
			TLog.e("GsonUtils处理类:", "请求失败");
			// The json passed in must be non-null here, because it is changed and returned on this
			// path.
			json.setSuccess(false);
			json.setMsg("操作失败");
		}
		return json;
    }
}
