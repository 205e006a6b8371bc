/*
 * Requests one page of orders. The constructor puts the page number under "page", and
 * buildUseCaseObservable sends it via BaseApi.getEntity and parses each reply into a Json holding
 * a Grid of OrderVo. It differs from GetOrderListNoFinishInterface only in the endpoint path.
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

public class GetOrderListInterface extends UseCase {
    private static final String API_URL = "orderAppManage/findOrderByuserIdFinish.action";

    public GetOrderListInterface(int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        this.params = params;
    }


    @Override
    protected Observable buildUseCaseObservable() {
        // The TypeToken carries the whole type Json<Grid<OrderVo>>, so the rows inside the Grid
        // come back as OrderVo objects.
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
