/*
 * Requests an upload token from the file upload action with no parameters, and parses each
 * response into a raw Json through AppContext's shared Gson instance.
 */
package com.valravik.zbzwlapp.http.api;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

public class GetQiNiuTokenInterface extends UseCase {
    private static final String API_URL = "fileUploadManage/uploadByqingniu.action";

    @Override
    public Observable buildUseCaseObservable() {
        // Declared public here, widening the protected access that most of these request classes
        // use.
        return BaseApi.getEntity(API_URL, null).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                new Json<>();
                Json json= AppContext.getInstance().getGson().fromJson(s,Json.class);
                return json;
            }
        });
    }
}
