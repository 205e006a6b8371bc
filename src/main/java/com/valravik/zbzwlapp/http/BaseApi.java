/*
 * Wraps the blocking POST made by ApiConnection in an RxJava Observable. The Observable emits the
 * response JSON string once and then completes, or signals one error. The request runs when
 * something subscribes, on the subscribing thread, so the caller chooses the scheduler.
 */
package com.valravik.zbzwlapp.http;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.KLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Api基类
 */
public class BaseApi {

    /**
     * @param apiMethod 接口路径
     * @param params    请求参数
     * @return 响应 json 字符串
     */
    private static String getEntityFromApi(String apiMethod, RequestParams params) {
        // A new ApiConnection is made for each call. It returns null whenever its handler's
        // doSuccess did not run.
        return ApiConnection.createPost(apiMethod, params).connectionToHttp();
    }

    /**
     * @param apiMethod 接口路径
     * @param params    请求参数
     * @return 发出响应 json 字符串的 Observable
     */
    public static Observable getEntity(final String apiMethod, final RequestParams params) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Network state is checked first, so nothing is sent while offline.
                if (CommonUtils.isNetConnected()) {
                    try {
                        String response = getEntityFromApi(apiMethod, params);
                        KLog.e(response);
                        // A null response means no success callback ran, and that becomes an error
                        // rather than an empty emission.
                        if (null != response) {
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("error to response"));
                        }
                    } catch (Exception e) {
                        // Any exception from the request or the logging is reported with this same
                        // message, whatever its cause.
                        subscriber.onError(new Throwable("json parse error"));
                    }
                } else {
                    subscriber.onError(new Throwable("network is disconnect"));
                }
            }
        });
    }

}
