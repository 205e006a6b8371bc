/*
 * Searches transport lines page by page. The constructor packs the page number and six filters
 * (amount, start and end points, weight, volume and distribution type) into the request.
 * buildUseCaseObservable sends them through BaseApi.getEntity and parses each reply into a Json
 * holding a Grid of TrafficlineVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.TrafficlineVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class GetTrafficLineListInterface extends UseCase {
    private static final String API_URL = "trafficlineFront/trafficlineShow.action";

    /**
     * The filters are taken as strings and passed on unconverted. Note that distributeCode is sent
     * under the key "data.distributionTypeCode", not under a key matching the argument name.
     */
    public GetTrafficLineListInterface(int page, String cargoAmount, String endingPoint, String startingPoint, String cargoWeight, String cargoVolume, String distributeCode) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("data.cargoAmount", cargoAmount);
        params.put("data.endingPoint", endingPoint);
        params.put("data.startingPoint", startingPoint);
        params.put("data.cargoWeight", cargoWeight);
        params.put("data.cargoVolume", cargoVolume);
        params.put("data.distributionTypeCode", distributeCode);
        this.params = params;
    }


    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json<Grid<TrafficlineVo>>>() {
            @Override
            public Json<Grid<TrafficlineVo>> call(String s) {
                Json<Grid<TrafficlineVo>> mJson = new Json<>();
                // The TypeToken names Json<Grid<TrafficlineVo>>, so each row in the Grid is parsed
                // as a TrafficlineVo.
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<Grid<TrafficlineVo>>>() {
                });
            }
        });
    }

}
