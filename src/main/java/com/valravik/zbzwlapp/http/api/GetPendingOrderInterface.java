/*
 * Fetches a single pending order without sending any request parameters, and turns each response
 * into a Json wrapper around an OrderVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetPendingOrderInterface extends UseCase {
    private static final String API_URL = "orderAppManage/getPendingOrder.action";

    @Override
    protected Observable buildUseCaseObservable() {
        // null goes in place of params because this request sends no arguments of its own and the
        // class never sets any.
        return BaseApi.getEntity(API_URL, null).map(new Func1<String, Json<OrderVo>>() {
            @Override
            public Json<OrderVo> call(String s) {
                Json<OrderVo> mJson = new Json<>();
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<OrderVo>>() {
                });
            }
        });
    }
}
