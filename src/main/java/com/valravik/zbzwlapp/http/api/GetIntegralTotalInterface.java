/*
 * Fetches the current user's credit total with no parameters and maps the reply into a
 * Json<Integer>.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取积分总数接口
 *
 *  */
public class GetIntegralTotalInterface extends UseCase {
    /**
     * API接口路径
     */
    final private static String API_URL="creditsManage/findCreditsForCurrent.action";

    /**
     * Passes null params. The TypeToken for Json<Integer> makes Gson read the payload as an
     * Integer rather than the Double it produces for an untyped number.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL,null).map(new Func1<String, Json<Integer>>() {
            @Override
            public Json<Integer> call(String s) {
                Json<Integer> integerJson=new Json<>();
                integerJson=GsonUtil.JsonStringToBean(s,integerJson, new TypeToken<Json<Integer>>(){});
                return integerJson;
            }
        });
    }
}
