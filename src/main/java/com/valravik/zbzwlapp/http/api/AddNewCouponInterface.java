/*
 * Sends one coupon serial number to the coupon endpoint and maps the reply string into a Json
 * envelope; the constructor fills the inherited params field that buildUseCaseObservable later
 * sends.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 新增电子券接口
 *
 */
public class AddNewCouponInterface extends UseCase {
    /**
     * 接口路径
     */
    final private static String URL = "couponManage/dopagerToElectronic.action";

    /**
     * couponSN goes under the key "data.couponSN" with no checks, so an empty value is sent as
     * given.
     */
    public AddNewCouponInterface(String couponSN) {
        RequestParams params = new RequestParams();
        params.put("data.couponSN", couponSN);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                // Parsing with the raw Json class gives Gson no type argument, so the payload is
                // not bound to any model class.
                Json json = AppContext.getInstance().getGson().fromJson(s, Json.class);
                return json;
            }
        });
    }
}
