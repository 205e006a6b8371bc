/*
 * Posts one feedback text to the opinion endpoint and maps the reply into a Json envelope, using
 * the params built in the constructor.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 意见反馈接口
 *
 */
public class FeedBackInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "userOpinionFront/saveUserOpinion.action";

    /**
     * content is sent as given; no length or empty check is made here.
     */
    public FeedBackInterface(String content) {
        RequestParams params = new RequestParams();
        // 意见反馈内容
        params.put("data.userOpinion", content);
        this.params = params;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json<String> stringJson = new Json<String>();
                // stringJson.getClass() is Json.class at runtime because generics are erased, so
                // this parse is the same as passing Json.class and the String type argument has no
                // effect.
                Json stateJson = AppContext.getInstance().getGson().fromJson(s, stringJson.getClass());
                return stateJson;
            }
        });
    }
}
