/*
 * Loads the GPS records of one order. The constructor puts the order id under "data.orderId", and
 * buildUseCaseObservable sends it through BaseApi.getEntity, mapping each response string into a
 * Json wrapper around a list of OrderGpsVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderGpsVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetOrderGpsInterface extends UseCase {
    private final static String API_URL = "ordergpsManage/findOrderGpsByOrderId.action";

    public GetOrderGpsInterface(String orderId) {
        RequestParams params = new RequestParams();
        params.put("data.orderId",orderId);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL,params).map(new Func1<String, Json<List<OrderGpsVo>>>() {
            @Override
            public Json<List<OrderGpsVo>> call(String s) {
                Json<List<OrderGpsVo>> mJson = new Json<>();
                // The TypeToken spells out Json<List<OrderGpsVo>> so each list element is built as
                // an OrderGpsVo rather than as a generic map.
                return GsonUtil.JsonStringToBean(s, mJson,
                        new TypeToken<Json<List<OrderGpsVo>>>() {
                });
            }
        });
    }
}
