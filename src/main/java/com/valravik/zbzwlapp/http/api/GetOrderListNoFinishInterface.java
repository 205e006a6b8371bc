/*
 * Requests one page of orders from the NoFinish action. Only the page number is sent, under
 * "page". Each reply is parsed into a Json holding a Grid of OrderVo, exactly as
 * GetOrderListInterface does for its own endpoint.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetOrderListNoFinishInterface extends UseCase {
    private static final String API_URL = "orderAppManage/findOrderByuserIdNoFinish.action";

    /**
     * The page value is passed through as given; no range check or default is applied here.
     */
    public GetOrderListNoFinishInterface(int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        this.params = params;
    }


    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json<Grid<OrderVo>>>() {
            @Override
            public Json<Grid<OrderVo>> call(String s) {
                Json<Grid<OrderVo>> mJson = new Json<>();
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<Grid<OrderVo>>>() {
                });
            }
        });
    }
}
