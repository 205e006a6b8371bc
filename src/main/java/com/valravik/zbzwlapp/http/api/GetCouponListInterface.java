/*
 * Loads one page of unused coupons and maps the reply into a Json wrapping a Grid of
 * CouponDetailVo.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.CouponDetailVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取电子券列表接口
 *
 */
public class GetCouponListInterface extends UseCase {
    /**
     * API路径
     */
    final private static String API_URL = "couponManage/findCouponByNoUsed.action";

    /**
     * page is sent under the bare "page" key, without the "data." prefix the other requests use,
     * and with no range check.
     */
    public GetCouponListInterface(int page) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The nested TypeToken keeps both type levels, Json and Grid, so each row binds to
        // CouponDetailVo; callers get the envelope and the grid rather than only the rows, as the
        // advertising request gives.
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json<Grid<CouponDetailVo>>>() {
            @Override
            public Json<Grid<CouponDetailVo>> call(String s) {
                Json<Grid<CouponDetailVo>> gridJson=new Json<>();
                gridJson= GsonUtil.JsonStringToBean(s,gridJson, new TypeToken<Json<Grid<CouponDetailVo>>>(){});
                return gridJson;
            }
        });
    }
}
