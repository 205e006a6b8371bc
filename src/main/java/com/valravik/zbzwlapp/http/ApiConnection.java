package com.valravik.zbzwlapp.http;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.util.KLog;

import org.json.JSONObject;

/**
 * 同步请求接口并返回 json 字符串
 */
public class ApiConnection {

    private RequestParams requestParams;
    private String url;
    private String json = null;

    private ApiConnection(String url, RequestParams params) {
        this.url = url;
        this.requestParams = params;
    }

    public static ApiConnection createPost(String url, RequestParams params) {
        return new ApiConnection(url, params);
    }

    /**
     * 连接请求
     */
    public String connectionToHttp() {
        final String absoluteApiUrl = ApiHttpClient.getAbsoluteApiUrl(url);
        KLog.e("访问路径---------" + absoluteApiUrl);
        if (requestParams == null) {
            KLog.e("params....null");
        } else {
            KLog.e("params...." + requestParams.toString());
        }
        // The sync client and its Cookie header are shared: one request at a time, so a parallel
        // request never goes out while another is resetting the header.
        synchronized (ApiHttpClient.class) {
        ApiHttpClient.generatorSync().post(absoluteApiUrl, requestParams, new HttpResponseHandler() {
            @Override
            public void doSuccess(JSONObject response) {
                json = response.toString();
            }

            @Override
            public void doFailure(String msg) {
            }
        });
        }
        return json;
    }
}
