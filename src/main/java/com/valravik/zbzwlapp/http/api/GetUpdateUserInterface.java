/*
 * Changes one profile property of the current user. The constructor sends the property name and
 * new value as "data.modifyPropName" and "data.modifyPropValue", and buildUseCaseObservable parses
 * each reply into a Json wrapping the updated UserVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetUpdateUserInterface extends UseCase {
    private static final String API_URL = "userManage/modifyInfoByPerson.action";

    public GetUpdateUserInterface(String key, String value,boolean isPic) {
        RequestParams params = new RequestParams();
        params.put("data.modifyPropName", key);
        params.put("data.modifyPropValue", value);
        // Only picture changes add "data.pictureSource" with the value "qiniu"; other properties
        // are sent without a source.
        if(isPic){
            params.put("data.pictureSource", "qiniu");
        }
        this.params = params;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The mapped type is the raw Json, although the parse below builds a Json<UserVo>, so
        // callers must cast getObj themselves.
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json<UserVo> mJson = new Json<>();
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<UserVo>>() {
                });
            }
        });
    }
}
