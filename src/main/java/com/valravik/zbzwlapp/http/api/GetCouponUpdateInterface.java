/*
 * Sends an order id together with a coupon's serial, name and price to the order coupon update
 * endpoint, and maps the reply into a Json<OrderVo>.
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

/**
 * 电子券状态修改接口
 *
 *  */
public class GetCouponUpdateInterface extends UseCase {
    /**
     * 接口路径
     */
    final private static String URL = "orderAppManage/updateOrderCouponOperation.action";

    /**
     * Callers must pass the order id first and the serial second; both are Strings, so swapping
     * them still compiles. hasCouponCode is always sent as the fixed "02", whatever the arguments.
     */
    public GetCouponUpdateInterface(String id, String couponSn, String couName, double couPrice) {
        RequestParams params = new RequestParams();
        params.put("data.couponSn",couponSn);
        params.put("data.id",id);
        params.put("data.couName",couName);
        params.put("data.couPrice",couPrice);
        params.put("data.hasCouponCode","02");
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Parsed with a TypeToken for Json<OrderVo>, so the payload binds to OrderVo.
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json<OrderVo>>() {
            @Override
            public Json<OrderVo> call(String s) {
                Json<OrderVo> orderVoJson=new Json<>();
                orderVoJson= GsonUtil.JsonStringToBean(s,orderVoJson, new TypeToken<Json<OrderVo>>(){});
                return orderVoJson;
            }
        });
    }
}
