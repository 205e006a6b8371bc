/*
 * TypeToken that lets Gson build the generic Json<UserVo> for FindUserHandler.
 */
package com.valravik.zbzwlapp.utils;

import com.google.gson.reflect.TypeToken;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;

class FindUserType extends TypeToken<Json<UserVo>> {
	final FindUserHandler parent;

	FindUserType(FindUserHandler o) {
		parent = o;
	}
}
