/*
 * Sends a parameterless request to the driverTendToPackage action, which the existing comment
 * calls taking an order, and parses each reply into a raw Json with the Gson instance from
 * AppContext.
 */
package com.valravik.zbzwlapp.http.api;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 接单
 */
public class PreparedReceiverInterface extends UseCase {
    private static final String URL = "driver/driverTendToPackage.action";

    @Override
    protected Observable buildUseCaseObservable() {
        // null stands for no parameters; the driver is not identified in this request.
        return BaseApi.getEntity(URL,null).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json json= AppContext.getInstance().getGson().fromJson(s,Json.class);
                return json;
            }
        });
    }
}
