/*
 * Loads a single transport line by its id. The id is sent as "data.id", and each reply is parsed
 * into a Json wrapping one TrafficlineVo, mirroring how GetOrderByIdInterface loads an order.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.TrafficlineVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetTrafficlineByIdInterface extends UseCase {
    private static final String API_URL = "trafficlineFront/findTrafficLineById.action";


    public GetTrafficlineByIdInterface(String id) {
        RequestParams params = new RequestParams();
        params.put("data.id", id);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json<TrafficlineVo>>() {
            @Override
            public Json<TrafficlineVo> call(String s) {
                Json<TrafficlineVo> mJson = new Json<>();
                // Passing the TypeToken lets Gson build the nested TrafficlineVo; without it the
                // payload would not be typed.
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<TrafficlineVo>>() {
                });
            }
        });
    }

}
