/*
 * Fetches the advertising entries and reduces the reply to a plain List<AdvertisingVo>, taking the
 * rows of the Grid inside the Json envelope.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.AdvertisingVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取广告栏信息接口
 *
 */
public class GetAdvertisementInterface extends UseCase {


    /**
     * API接口路径
     */
    private final static String API_URL = "advertisingFront/findAdvertising.action";

    // 无参数

    @Override
    public Observable buildUseCaseObservable() {
        // No parameters are built, so null is passed as the params to BaseApi.getEntity.
        return BaseApi.getEntity(API_URL, null)
                .map(new Func1<String, List<AdvertisingVo>>() {
                    @Override
                    public List<AdvertisingVo> call(String response) {
                        // Starts as an empty list so a failed or unparsed reply still yields a
                        // list rather than null.
                        List<AdvertisingVo> listVo = new ArrayList<>();
                        Json<Grid<AdvertisingVo>> json = new Json<>();
                        json = GsonUtil.JsonStringToBean(response, json, new TypeToken<Json<Grid<AdvertisingVo>>>() {
                        });
                        // Rows are taken only when parsing gave a non-null envelope whose success
                        // flag is set; otherwise the empty list is emitted, and subscribers cannot
                        // tell a failure from an empty result.
                        if (json != null && json.isSuccess()) {
                            listVo = json.getObj().getRows();

                        }
                        return listVo;
                    }
                });
    }
}
