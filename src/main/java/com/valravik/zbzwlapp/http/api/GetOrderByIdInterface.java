/*
 * Fetches one order's detail. The constructor stores the order id under "data.id" in the inherited
 * params. buildUseCaseObservable passes those params to BaseApi.getEntity and turns each response
 * string into a Json wrapper holding an OrderVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetOrderByIdInterface extends UseCase {
    private static final String URL = "orderAppManage/findOrderDetailbyId.action";

    public GetOrderByIdInterface(String orderId) {
        RequestParams params = new RequestParams();
        params.put("data.id", orderId);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json<OrderVo>>() {
            @Override
            public Json<OrderVo> call(String s) {
                Json<OrderVo> mJson = new Json<>();
                // The anonymous TypeToken subclass keeps the full generic type Json<OrderVo> at
                // runtime, so Gson can build the nested OrderVo instead of an untyped map.
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<OrderVo>>() {
                });
            }
        });
    }
}
