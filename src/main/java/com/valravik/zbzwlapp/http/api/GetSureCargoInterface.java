/*
 * Sends a single order id as "data.id" to the senderToPaymentAllOrder action. Each reply is parsed
 * into a Json wrapping an OrderVo, in the same shape GetOrderByIdInterface uses.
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

public class GetSureCargoInterface extends UseCase {
    private static final String URL = "orderAppManage/senderToPaymentAllOrder.action";

    /**
     * Only the id is sent; the server is left to decide which order-state change follows from it.
     */
    public GetSureCargoInterface(String orderId) {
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
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<OrderVo>>() {
                });
            }
        });
    }
}
