/*
 * Posts caller-built parameters to the loginByOtherPath action. Unlike most classes here, it does
 * not build its own params; it hands them to the UseCase constructor. Each reply is reduced to the
 * bare UserVo.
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

public class GetThirdLoginInterface extends UseCase {
    private static final String API_URL = "login/loginByOtherPath.action";

    public GetThirdLoginInterface(RequestParams params) {
        super(params);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, UserVo>() {
            @Override
            public UserVo call(String response) {
                Json<UserVo> mJson = new Json<>();
                mJson = GsonUtil.JsonStringToBean(response, mJson, new TypeToken<Json<UserVo>>() {
                });
                // A failed parse and an unsuccessful reply both yield null instead of an error, so
                // subscribers must null-check the emitted UserVo.
                return mJson != null && mJson.isSuccess() ? mJson.getObj() : null;
            }
        });
    }
}
