/*
 * Asks the server for the current user with no parameters and emits just the UserVo payload.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取自动登陆接口
 *
 * */
public class GetAutoLoginInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "userManage/findCurrent.action";


    /**
     * Nothing to set up: the request carries no parameters, and null is passed to
     * BaseApi.getEntity.
     */
    public GetAutoLoginInterface() {

    }


    @Override
    public Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, null).map(new Func1<String, UserVo>() {
            @Override
            public UserVo call(String s) {
                Json<UserVo> json = new Json<>();
                json = GsonUtil.JsonStringToBean(s, json, new TypeToken<Json<UserVo>>() {
                });
                // Only the payload is returned, so subscribers never see the envelope's success
                // flag.
                return json.getObj();
            }
        });
    }
}
