/*
 * Lists evaluations page by page for one evaluated user. The constructor sends that user's id as
 * "data.byEvaUserId" with the page number, and buildUseCaseObservable parses each reply into a
 * Json holding a Grid of EvaluateVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.EvaluateVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

public class TrafficlineRemarkListInterface extends UseCase {

    private final static String URL = "evaluateFront/findEvaluateByPage.action";

    /**
     * The id identifies the user being evaluated, not the one writing the evaluation; the key name
     * "byEvaUserId" is what the server matches on.
     */
    public TrafficlineRemarkListInterface(int page, String id) {
        RequestParams params = new RequestParams();
        params.put("data.byEvaUserId",id);
        params.put("page",page);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json<Grid<EvaluateVo>>>() {
            @Override
            public Json<Grid<EvaluateVo>> call(String s) {
                Json<Grid<EvaluateVo>> mJson = new Json<>();
                // The TypeToken names Json<Grid<EvaluateVo>>, so each evaluation in the Grid is
                // built as an EvaluateVo rather than left untyped.
                return GsonUtil.JsonStringToBean(s, mJson, new TypeToken<Json<Grid<EvaluateVo>>>() {
                });
            }
        });
    }
}
