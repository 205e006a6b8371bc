/*
 * Checks for new versions. The reply is parsed into Json<UpdateResponse>, and its code, message
 * and payload are then unpacked into an UpdateBean holding download URLs and version data for the
 * app package, a city file and a tip file. The message carries the app file names, while the
 * payload's city and tip hold file names whose second dot-separated part is read as a version. A
 * null bean means the parse failed or the reply was not successful.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 检测更新
 */
public class GetUpdateInterface extends UseCase {

    private static final String API_URL = "appVersionFront/getAppVersion.action";

    @Override
    public Observable buildUseCaseObservable() {
        // No constructor sets params in this class, so the request sends whatever the inherited
        // field holds.
        return BaseApi.getEntity(API_URL, params).map(new Func1<String,UpdateBean>(){
            @Override
            public UpdateBean call(String response) {
                Json<UpdateResponse> mJson=new Json<>();
                mJson= GsonUtil.JsonStringToBean(response, mJson, new TypeToken<Json<UpdateResponse>>() {
                });
                UpdateBean bean = null;
                if (mJson != null && mJson.isSuccess()) {
                    bean = new UpdateBean();
                    bean.appCode = mJson.getCode();
                    if (mJson.getMsg() != null) {
                        // The message must contain an underscore, because appInfo[1] is read
                        // unconditionally. For example, "a.apk_b.apk" gives appServerName "a.apk"
                        // and a download URL built from "b.apk".
                        final String[] appInfo = mJson.getMsg().split("_");//0:apk的名字,1:target文件夹下文件名
                        bean.appServerName = appInfo[0];
                        bean.appDownloadUrl = ApiHttpClient.getDownloadApiUrl(appInfo[1]);
                    }
                    if (mJson.getObj() != null) {
                        UpdateResponse updateResponse = mJson.getObj();
                        if (mJson.getObj().city != null) {
                            bean.xmlDownloadUrl = ApiHttpClient.getDownloadApiUrl(updateResponse.city);
                            // The split is on literal dots, so "city.5.xml" gives xmlVersionCode
                            // "5"; the name needs at least one dot for xmlInfo[1] to exist.
                            final String[] xmlInfo = updateResponse.city.split("\\.");
                            bean.xmlServerName = updateResponse.city;
                            bean.xmlVersionCode = xmlInfo[1];
                            bean.xmlShouldCheck = true;
                        }
                        if (mJson.getObj().tip != null) {
                            bean.tipDownloadUrl = ApiHttpClient.getDownloadApiUrl(updateResponse.tip);
                            // The same rule applies to tip: with "tip.7.txt", tipVersionCode is
                            // "7" and tipName keeps the full name.
                            final String[] tipInfo = updateResponse.tip.split("\\.");
                            bean.tipVersionCode = tipInfo[1];
                            bean.tipName = updateResponse.tip;
                        }
                    } else {
                        // Without a payload, the city file is not checked. When a payload exists
                        // but city is null, xmlShouldCheck also ends up false, because boolean
                        // fields default to false.
                        bean.xmlShouldCheck = false;
                    }
                }
                return bean;
            }
        });
    }

    /**
     * Gson fills these public fields from the reply's obj payload; city and tip are read above.
     */
    private static class UpdateResponse {
        public String app;
        public String city;
        public String tip;
    }

    /**
     * Result emitted to subscribers. Any group whose source was missing (message, city or tip)
     * leaves its fields null, so callers must check each group before use.
     */
    public static class UpdateBean {
        public String appCode;
        public String appServerName;
        public String appDownloadUrl;

        public String xmlVersionCode;
        public String xmlServerName;
        public String xmlDownloadUrl;

        public String tipDownloadUrl;
        public String tipName;
        public String tipVersionCode;
        public boolean xmlShouldCheck;
    }
}
