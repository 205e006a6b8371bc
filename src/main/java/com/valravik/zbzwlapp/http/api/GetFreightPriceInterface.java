/*
 * Builds a freight price request from an OrderVo and maps the reply into a Json<FreightVo>. The
 * constructor copies the cargo, route and contact fields that the order-creation request also
 * sends. It then derives the insurance flag from whether an insurance amount is present, and
 * stores everything in the inherited params field for buildUseCaseObservable to send.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.FreightVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 *获取货运价格接口
 *
 */
public class GetFreightPriceInterface extends UseCase {

    /**
     * API接口路径
     */
    private final static String API_URL="orderAppManage/getFreightPrice.action";
    /**
     * orderVo must not be null, since each line reads from it. Unlike order creation, no trading
     * code, fee amounts, credit or coupon fields are sent.
     */
    public GetFreightPriceInterface(OrderVo orderVo){
        RequestParams params=new RequestParams();
        params.put("data.qiniuKeys",orderVo.getQiniuKeys());
        params.put("data.trafficLineId",orderVo.getTrafficLineId());
        // Start and finish regions are hyphen-joined as in order creation, e.g. "Zhejiang",
        // "Hangzhou" and "Xihu" become "Zhejiang-Hangzhou-Xihu"; a null part appears as the text
        // "null".
        params.put("data.startingPoint",orderVo.getStartProvince()+"-"+orderVo.getStartCity()+"-"+orderVo.getStartArea());
        params.put("data.startDetailedAddr",orderVo.getStartDetailedAddr());
        params.put("data.receiver",orderVo.getReceiver());
        params.put("data.receiverTel",orderVo.getReceiverTel());
        params.put("data.consignor",orderVo.getConsignor());
        params.put("data.consignorTel",orderVo.getConsignorTel());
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
        // insuMoney is put whether or not it is null; the branch below only decides the flag.
        params.put("data.insuMoney",orderVo.getInsuMoney());
        // The flag is derived, not read from orderVo: a non-null insuMoney such as 500 sends
        // hasInsuCode "02", and null sends "01". A zero amount is still non-null and therefore
        // sends "02".
        if (orderVo.getInsuMoney()!=null){
            params.put("data.hasInsuCode","02");
        }else {
            params.put("data.hasInsuCode","01");
        }
        this.params=params;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The reply is parsed with a TypeToken for Json<FreightVo>, so the payload binds to
        // FreightVo rather than an untyped map.
        return BaseApi.getEntity(API_URL,params).map(new Func1<String, Json<FreightVo>>() {
            @Override
            public Json<FreightVo> call(String s) {
                Json<FreightVo> freightVoJson=new Json<>();
                freightVoJson=GsonUtil.JsonStringToBean(s,freightVoJson, new TypeToken<Json<FreightVo>>(){});
                return freightVoJson;
            }
        });
    }
}
