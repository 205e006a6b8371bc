/*
 * Sends the three fee amounts of an order and maps the reply into a Json<FreightVo>.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.FreightVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取积分说明接口
 *
 */
public class GetCreditsDescribingInterface extends UseCase {


    /**
     * 接口路径
     *
     */
    final private static String URL = "orderAppManage/getCreditsDescribing.action";

    /**
     * Parameter order is distribution, picking, then freight price, the reverse of the key order
     * in the order-creation request; all three are doubles, so a swapped call compiles and sends
     * the wrong values. E.g. (10.0, 5.0, 100.0) sends distributionPrice=10.0, pickingPrice=5.0,
     * freightPrice=100.0.
     */
    public GetCreditsDescribingInterface( double distributionPrice, double pickingPrice, double freightPrice) {
        RequestParams params = new RequestParams();
        params.put("data.distributionPrice",distributionPrice);
        params.put("data.pickingPrice",pickingPrice);
        params.put("data.freightPrice",freightPrice);
        this.params = params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The reply uses the same Json<FreightVo> shape as the freight price request.
        return BaseApi.getEntity(URL, params).map(new Func1<String, Json<FreightVo>>() {
            @Override
            public Json<FreightVo> call(String s) {
                Json<FreightVo> freightVoJson=new Json<>();
                freightVoJson=GsonUtil.JsonStringToBean(s,freightVoJson, new TypeToken<Json<FreightVo>>(){});
                return freightVoJson;
            }
        });
    }
}
