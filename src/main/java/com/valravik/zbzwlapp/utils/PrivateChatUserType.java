/*
 * TypeToken capturing Json<UserVo> so Gson can parse the lookup response for PrivateChatHandler.
 */
package com.valravik.zbzwlapp.utils;

import com.google.gson.reflect.TypeToken;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;

class PrivateChatUserType extends TypeToken<Json<UserVo>> {
	final PrivateChatHandler parent;

	PrivateChatUserType(PrivateChatHandler o) {
		parent = o;
	}
}
