/*
 * Requests a payment-order signature for one order id and maps the reply into a raw Json envelope.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取支付宝订单签名接口
 *
 */
public class GetAliPaySignInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "alipayAppManage/getOrderSign.action";


    /**
     * When isfirs is true, an extra "marking" parameter with value "first" is added, without the
     * "data." prefix the other key uses; when false, only "data.id" is sent. E.g. (true, "A1")
     * sends marking=first and data.id=A1.
     */
    public GetAliPaySignInterface(boolean isfirs, String orderId) {
        RequestParams params = new RequestParams();

        if (isfirs == true) {
            params.put("marking", "first");
        }
        params.put("data.id", orderId);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                // Parsed with the raw Json class, so the payload is not bound to a model type.
                Json jsonVo = AppContext.getInstance().getGson().fromJson(s, Json.class);
                return jsonVo;
            }
        });
    }
}
