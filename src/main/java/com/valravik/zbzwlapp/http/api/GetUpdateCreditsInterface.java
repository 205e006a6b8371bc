/*
 * Sends an order id to the updateCredits action together with a fixed credits code. Each reply is
 * parsed into a Json wrapping an OrderVo, so the caller can read the order state the server
 * returns.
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

public class GetUpdateCreditsInterface extends UseCase {
    private static final String URL = "orderAppManage/updateCredits.action";

    public GetUpdateCreditsInterface(String orderId) {
        RequestParams params = new RequestParams();
        params.put("data.id", orderId);
        // The value "02" is constant, so every request from this class sends the same credits
        // code; only the order id varies.
        params.put("data.hasCreditsCode", "02");
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json<OrderVo>>() {
            @Override
            public Json<OrderVo> call(String s) {
                Json<OrderVo> mJson = new Json<>();
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<OrderVo>>() {
                });
            }
        });
    }
}
