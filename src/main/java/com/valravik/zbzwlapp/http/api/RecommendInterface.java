/*
 * Submits a recommendation code. The code is sent as "data.recommendedCode", and each reply from
 * BaseApi.getEntity is parsed into a raw Json through AppContext's Gson, so callers read the
 * success flag and message rather than a typed payload.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 验证接口
 */
public class RecommendInterface extends UseCase {
    private static final String URL = "userManage/updateRecommdCode.action";

    /**
     * The code is forwarded unchanged; any format check is left to the server.
     */
    public RecommendInterface(String recommendedCode) {
        RequestParams params = new RequestParams();
        params.put("data.recommendedCode", recommendedCode);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json json= AppContext.getInstance().getGson().fromJson(s,Json.class);
                return json;
            }
        });
    }
}
