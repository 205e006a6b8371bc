/*
 * Cancels an order. The order id goes out as "data.id" and the caller's reason as "data.reason",
 * and each reply is parsed into a raw Json with AppContext's shared Gson, so only the status
 * fields are typed.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

public class OrderCancelInterface extends UseCase {
    private static final String API_URL = "orderAppManage/cancleOrder.action";

    /**
     * Both values are put as given; an empty or null reason is not rejected here.
     */
    public OrderCancelInterface(String orderId, String reson) {
        RequestParams params = new RequestParams();
        params.put("data.id", orderId);
        params.put("data.reason", reson);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json json= AppContext.getInstance().getGson().fromJson(s,Json.class);
                return json;
            }
        });
    }
}
