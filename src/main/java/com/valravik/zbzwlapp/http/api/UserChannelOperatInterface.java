/*
 * Sends a login id, app user id and channel id to the save-user-channel-operation action and turns
 * the reply string into a Json object. The constructor fills the params inherited from UseCase,
 * and buildUseCaseObservable passes them to BaseApi.getEntity.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

public class UserChannelOperatInterface extends UseCase {
    private static final String URL = "userchannelManage/saveUserChannelOperation.action";

    public UserChannelOperatInterface(String loginId, String appuserId, String channelId) {
        RequestParams params = new RequestParams();
        params.put("data.loginId", loginId);
        params.put("data.appuserId", appuserId);
        params.put("data.channelId", channelId);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Gson parsing runs inside map, so a malformed reply reaches subscribers as onError rather
        // than being thrown here.
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json json = AppContext.getInstance().getGson().fromJson(s, Json.class);
                return json;
            }
        });
    }
}
