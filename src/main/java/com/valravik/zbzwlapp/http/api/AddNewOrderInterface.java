/*
 * Builds an order-creation request from one OrderVo and parses the reply into a Json<OrderVo>. The
 * constructor copies 34 order fields into form parameters under "data." keys, joining the start
 * and finish regions into single strings, and stores them in the inherited params field.
 * buildUseCaseObservable then passes those params with API_URL to BaseApi.getEntity and maps the
 * returned string.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 新增订单接口
 */
public class AddNewOrderInterface extends UseCase {
    /**
     *  接口路径
     */
    final private static String API_URL = "orderAppManage/createOrder.action";
    /**
     * Values are read from orderVo once, here. orderVo must not be null, since every line
     * dereferences it.
     */
    public AddNewOrderInterface(OrderVo orderVo) {
        RequestParams params = new RequestParams();
        params.put("data.qiniuKeys",orderVo.getQiniuKeys());
        params.put("data.trafficLineId",orderVo.getTrafficLineId());
        // The start region is sent as one hyphen-joined string, e.g. province "Zhejiang", city
        // "Hangzhou", area "Xihu" gives "Zhejiang-Hangzhou-Xihu"; a null part is concatenated as
        // the text "null".
        params.put("data.startingPoint",orderVo.getStartProvince()+"-"+orderVo.getStartCity()+"-"+orderVo.getStartArea());
        params.put("data.startDetailedAddr",orderVo.getStartDetailedAddr());
        params.put("data.receiver",orderVo.getReceiver());
        params.put("data.receiverTel",orderVo.getReceiverTel());
        params.put("data.consignor",orderVo.getConsignor());
        params.put("data.consignorTel",orderVo.getConsignorTel());
        // The finish region is joined the same way as the start region, in province-city-area
        // order.
        params.put("data.endingPoint",orderVo.getFinishProvince()+"-"+orderVo.getFinishCity()+"-"+orderVo.getFinishArea());
        params.put("data.finishDetailedAddr",orderVo.getFinishDetailedAddr());
        params.put("data.cargoName",orderVo.getCargoName());
        params.put("data.cargoWeight",orderVo.getCargoWeight());
        params.put("data.cargoVolume",orderVo.getCargoVolume());
        params.put("data.cargoAmount",orderVo.getCargoAmount());
        params.put("data.truckId",orderVo.getTruckId());
        params.put("data.perPriceTypeCode",orderVo.getPerPriceTypeCode());
        params.put("data.supplementaryDescription",orderVo.getSupplementaryDescription());
        params.put("data.cargoId",orderVo.getCargoId());
        params.put("data.perPrice",orderVo.getPerPrice());
        params.put("data.pickingTypeCode",orderVo.getPickingTypeCode());
        params.put("data.distributionTypeCode",orderVo.getDistributionTypeCode());
        params.put("data.cargoWide",orderVo.getCargoWide());
        params.put("data.cargoHigh",orderVo.getCargoHigh());
        params.put("data.cargoLength",orderVo.getCargoLength());
        params.put("data.tradingCode",orderVo.getTradingCode());
        params.put("data.freightPrice",orderVo.getFreightPrice());//货运费
        params.put("data.pickingPrice",orderVo.getPickingPrice());//提货费
        params.put("data.distributionPrice",orderVo.getDistributionPrice());//配送费
        params.put("data.moneyProportion",orderVo.getMoneyProportion());//保险费比例
        params.put("data.hasCreditsCode",orderVo.getHasCreditsCode());//是否使用积分
        params.put("data.hasCouponCode",orderVo.getHasCouponCode());//是否使用电子券
        params.put("data.couponSn",orderVo.getCouponSn());
        // Unlike the freight-price request, hasInsuCode here is taken from orderVo as is rather
        // than derived from whether insuMoney is null.
        params.put("data.hasInsuCode",orderVo.getHasInsuCode());
        params.put("data.insuMoney",orderVo.getInsuMoney());

        // The field is assigned only after every key has been added, so buildUseCaseObservable
        // sends the complete set.
        this.params = params;
    }

    /**
     * The raw Observable return type means subscribers receive Json<OrderVo> without compile-time
     * typing and must cast.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL,params).map(new Func1<String, Json<OrderVo>>() {
            @Override
            public Json<OrderVo> call(String s) {
                // The fresh Json passed in is replaced by whatever JsonStringToBean returns, so
                // callers see that result, not this instance; the anonymous TypeToken subclass
                // keeps the full generic type so the payload can bind to OrderVo.
                Json<OrderVo> orderVoJson=new Json<>();
                orderVoJson=GsonUtil.JsonStringToBean(s,orderVoJson, new TypeToken<Json<OrderVo>>(){});
                return orderVoJson;
            }
        });
    }
}
