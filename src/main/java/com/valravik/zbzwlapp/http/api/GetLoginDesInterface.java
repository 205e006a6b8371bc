/*
 * Fetches the login RSA public key with no parameters and emits only its exponent as a String.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.vo.rsa.RsaPublicKey;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 *获取登陆RSA公钥指数接口
 *
 */
public class GetLoginDesInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "login/initLogin.action";

    public GetLoginDesInterface() {
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Maps to a String, discarding the envelope and every RsaPublicKey field except the
        // exponent, so callers that need another part of the key cannot get it from this request.
        return BaseApi.getEntity(API_URL, null).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                Json<RsaPublicKey> json = new Json<>();
                json = GsonUtil.JsonStringToBean(s, json, new TypeToken<Json<RsaPublicKey>>() {
                });
                return json.getObj().getExponent();
            }
        });
    }
}
