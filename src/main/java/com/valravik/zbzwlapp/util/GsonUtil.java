/*
 * Parses a JSON response into the app's Json wrapper with the app-wide Gson, using the TypeToken's
 * full generic type so the payload gets type T.
 */
package com.valravik.zbzwlapp.util;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.pagemodel.Json;

import java.lang.reflect.Type;

public class GsonUtil {
	public static <T> Json<T> JsonStringToBean(String response, Json<T> t, TypeToken<Json<T>> typeToken){ 
		Type type = typeToken.getType();
		Json<T> json = AppContext.getInstance().getGson().fromJson(response.toString(), type);
        return json;
    }
}
