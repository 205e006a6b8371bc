/*
 * Submits a rating and comment for an order and maps the reply into a Json<OrderVo>; the
 * constructor fills the inherited params field that buildUseCaseObservable sends through
 * BaseApi.getEntity.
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
 * 添加订单评价接口
 *  */
public class AddOrderRemarkInterface extends UseCase {
    /**
     * 接口路径
     *
     */
    final private static String URL = "evaluteManage/evaluateSave.action";

    /**
     * orderId is sent as "data.buinessId" and truckId as "data.byEvaUserId"; all four arguments
     * are sent as given, and rating goes as an int with no range check.
     */
    public AddOrderRemarkInterface(String orderId, String truckId, String content, int rating) {
        RequestParams params = new RequestParams();
        params.put("data.buinessId",orderId);
        params.put("data.byEvaUserId",truckId);
        params.put("data.evaContent",content);
        params.put("data.evaScore",rating);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The reply is parsed with a TypeToken for Json<OrderVo>, the same shape the
        // order-creation request uses.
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
