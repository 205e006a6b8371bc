/*
 * Loads one page of credit records and maps the reply into a Json wrapping a Grid of CreditsVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.CreditsVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取积分列表接口
 *
 */
public class GetIntegrationListInterface extends UseCase {
    /**
     * API接口路径
     */
    final private static String API_URL="creditsManage/findByPage.action";


    /**
     * page is sent under the bare "page" key with no range check, in the same way as the coupon
     * list request.
     */
    public GetIntegrationListInterface(int page){
        RequestParams params=new RequestParams();
        params.put("page",page);
        this.params=params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The nested TypeToken keeps both the Json and Grid type arguments so each row binds to
        // CreditsVo; the whole envelope is emitted rather than only the rows.
        return BaseApi.getEntity(API_URL,params).map(new Func1<String, Json<Grid<CreditsVo>>>() {
            @Override
            public Json<Grid<CreditsVo>> call(String s) {
                Json<Grid<CreditsVo>> gridJson=new Json<>();
                gridJson=GsonUtil.JsonStringToBean(s,gridJson, new TypeToken<Json<Grid<CreditsVo>>>(){});
                return gridJson;
            }
        });
    }
}
