/*
 * Requests a bargain record by id. The constructor stores the id as "data.id", and
 * buildUseCaseObservable maps each response string from BaseApi.getEntity into a raw Json using
 * the Gson instance held by AppContext.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

public class GetOrderUpdateInterface extends UseCase {
    private static final String API_URL = "orderBarginAppManage/findOrderBarginById.action";

    public GetOrderUpdateInterface(String orderId) {
        RequestParams params = new RequestParams();
        params.put("data.id", orderId);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
      return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
          @Override
          public Json call(String s) {
              // Parsing against the raw Json.class with no TypeToken gives Gson no element type
              // for a generic payload.
              Json json= AppContext.getInstance().getGson().fromJson(s,Json.class);
              return json;
          }
      });
    }
}
