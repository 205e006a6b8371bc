/*
 * Holds one quotation for a cargo as a mutable bean: the send and truck parties, the base price
 * terms, the matching dicker price terms, transport time and fee, and linked cargo, user and
 * attachment objects. Two kinds of accessor do more than store. Every Double amount except
 * cargoQuantity passes through MoneyCaculateUtil.formatDouble2Point in both its setter and its
 * getter. The quote-state and price-type getters return a label looked up in a ZbzStatics map
 * whenever their code field is non-null, and fall back to the stored text only when it is null. No
 * call order is required, because each lookup happens at read time.
 */
package com.valravik.vo.quotation;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.MoneyCaculateUtil;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.user.UserVo;

import java.io.Serializable;
import java.util.List;

public class QuotationVo extends BaseObject implements Serializable {

    /**
     * uid
     */
    private static final long serialVersionUID = 3218156856579147334L;

    private String cargoId;
    /**
     * quoteState, perPriceType and dickerPriceType below are only fallback text; their getters
     * ignore them while the paired code field holds any non-null value.
     */
    private String quoteState;
    private String quoteStateCode;
    private String perPriceType;
    private String perPriceTypeCode;
    /**
     * The amounts in this group are formatted by their setters before storage and again by their
     * getters on each read.
     */
    private Double perPrice;
    private Double distributionPrice;
    private Double pickingPrice;

    private String sendId;
    private String sendName;
    private String sendTel;
    private String sendIntroduce;

    private String truckId;
    private String truckName;
    private String truckTel;
    private String truckIntroduce;

    private String trafficLineId;
    private String truckSourceId;

    private String marriedId;
    private String marriedName;

    /**
     * The dicker group mirrors the per-price group: the type is resolved through the same
     * quotationPriceTypeMaps lookup, and each amount goes through the same formatting.
     */
    private String dickerPriceType;
    private String dickerPriceTypeCode;
    private Double dickerPrice;
    private Double dickerDistributionPrice;
    private Double dickerPickingPrice;

    private Double dickerTransportFee;

    /**
     * transportHours is a plain Integer that gets no formatting, unlike transportFee.
     */
    private Integer transportHours;
    private Double transportFee;

    // 支付方式
    private String paymentStyle = null;

    /**
     * userVo, cargoVo and tattachmentVoList are held by reference, so the setter keeps the
     * caller's object and later changes made to it are visible through the getter.
     */
    private UserVo userVo;

    private String queryType;

    private String startCity;
    private String finishCity;

    private String quotationResultCode;

    private String cargoName;
    private String cargoAttribute;

    /**
     * cargoQuantity is the only Double here that is not passed through formatDouble2Point, so it
     * keeps whatever precision it was given.
     */
    private Double cargoQuantity;

    private CargoVo cargoVo;

    private List<TAttachmentVo> tattachmentVoList;

    /**
     * moneyProportion is kept as a String, so no money formatting applies to it.
     */
    private String moneyProportion;

    public List<TAttachmentVo> getTattachmentVoList() {
        return tattachmentVoList;
    }

    public void setTattachmentVoList(List<TAttachmentVo> tattachmentVoList) {
        this.tattachmentVoList = tattachmentVoList;
    }

    public String getCargoId() {

        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getQuoteState() {
        // Example: after setQuoteState stores some text and setQuoteStateCode stores a code, this
        // returns the value quotationStatusMaps gives for that code, and the stored text is
        // ignored even if the map has nothing for it. Resetting the code to null makes the stored
        // text visible again.
        return quoteStateCode != null ? ZbzStatics.quotationStatusMaps.get(quoteStateCode) : quoteState;
    }

    public void setQuoteState(String quoteState) {
        this.quoteState = quoteState;
    }

    public String getQuoteStateCode() {
        return quoteStateCode;
    }

    public void setQuoteStateCode(String quoteStateCode) {
        this.quoteStateCode = quoteStateCode;
    }

    public Double getPerPrice() {
        // Formatting again on read also covers values that reached the field without this setter,
        // such as fields restored directly by Java deserialization.
        return MoneyCaculateUtil.formatDouble2Point(this.perPrice);
    }

    public void setPerPrice(Double perPrice) {
        // The value is formatted before storage, so the field never holds the raw input passed in
        // here.
        this.perPrice = MoneyCaculateUtil.formatDouble2Point(perPrice);
    }

    public String getPerPriceType() {
        // Follows the same code-first rule as getQuoteState, but resolves labels through
        // quotationPriceTypeMaps.
        return perPriceTypeCode != null ? ZbzStatics.quotationPriceTypeMaps.get(perPriceTypeCode) : perPriceType;
    }

    public void setPerPriceType(String perPriceType) {
        this.perPriceType = perPriceType;
    }

    public String getPerPriceTypeCode() {
        return perPriceTypeCode;
    }

    public void setPerPriceTypeCode(String perPriceTypeCode) {
        this.perPriceTypeCode = perPriceTypeCode;
    }

    public Double getDistributionPrice() {
        // Formatted on read in the same way as perPrice.
        return MoneyCaculateUtil.formatDouble2Point(this.distributionPrice);
    }

    public void setDistributionPrice(Double distributionPrice) {
        this.distributionPrice = MoneyCaculateUtil.formatDouble2Point(distributionPrice);
    }

    public Double getPickingPrice() {
        return MoneyCaculateUtil.formatDouble2Point(this.pickingPrice);
    }

    public void setPickingPrice(Double pickingPrice) {
        // Formatted before storage in the same way as setPerPrice.
        this.pickingPrice = MoneyCaculateUtil.formatDouble2Point(pickingPrice);
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendTel() {
        return sendTel;
    }

    public void setSendTel(String sendTel) {
        this.sendTel = sendTel;
    }

    public String getSendIntroduce() {
        return sendIntroduce;
    }

    public void setSendIntroduce(String sendIntroduce) {
        this.sendIntroduce = sendIntroduce;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getTruckName() {
        return truckName;
    }

    public void setTruckName(String truckName) {
        this.truckName = truckName;
    }

    public String getTruckTel() {
        return truckTel;
    }

    public void setTruckTel(String truckTel) {
        this.truckTel = truckTel;
    }

    public String getTruckIntroduce() {
        return truckIntroduce;
    }

    public void setTruckIntroduce(String truckIntroduce) {
        this.truckIntroduce = truckIntroduce;
    }

    public String getTrafficLineId() {
        return trafficLineId;
    }

    public void setTrafficLineId(String trafficLineId) {
        this.trafficLineId = trafficLineId;
    }

    public String getTruckSourceId() {
        return truckSourceId;
    }

    public void setTruckSourceId(String truckSourceId) {
        this.truckSourceId = truckSourceId;
    }

    public String getMarriedId() {
        return marriedId;
    }

    public void setMarriedId(String marriedId) {
        this.marriedId = marriedId;
    }

    public String getMarriedName() {
        return marriedName;
    }

    public void setMarriedName(String marriedName) {
        this.marriedName = marriedName;
    }

    public Double getDickerPrice() {
        return MoneyCaculateUtil.formatDouble2Point(this.dickerPrice);
    }

    public void setDickerPrice(Double dickerPrice) {
        this.dickerPrice = MoneyCaculateUtil.formatDouble2Point(dickerPrice);
    }

    public String getDickerPriceType() {
        // Uses the same map as getPerPriceType, so the base price-type codes and the dicker
        // price-type codes resolve to labels from one shared table.
        return dickerPriceTypeCode != null ? ZbzStatics.quotationPriceTypeMaps.get(dickerPriceTypeCode) : dickerPriceType;
    }

    public void setDickerPriceType(String dickerPriceType) {
        this.dickerPriceType = dickerPriceType;
    }

    public String getDickerPriceTypeCode() {
        return dickerPriceTypeCode;
    }

    public void setDickerPriceTypeCode(String dickerPriceTypeCode) {
        this.dickerPriceTypeCode = dickerPriceTypeCode;
    }

    public Integer getTransportHours() {
        return transportHours;
    }

    public void setTransportHours(Integer transportHours) {
        this.transportHours = transportHours;
    }

    public Double getTransportFee() {
        // Formatted on read like the other amounts. transportHours, which sits beside it, is not
        // formatted.
        return MoneyCaculateUtil.formatDouble2Point(this.transportFee);
    }

    public void setTransportFee(Double transportFee) {
        // Formatted before storage in the same way as the other price setters.
        this.transportFee = MoneyCaculateUtil.formatDouble2Point(transportFee);
    }

    public String getPaymentStyle() {
        return paymentStyle;
    }

    public void setPaymentStyle(String paymentStyle) {
        this.paymentStyle = paymentStyle;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public Double getDickerDistributionPrice() {
        return MoneyCaculateUtil.formatDouble2Point(this.dickerDistributionPrice);
    }

    public void setDickerDistributionPrice(Double dickerDistributionPrice) {
        this.dickerDistributionPrice = MoneyCaculateUtil.formatDouble2Point(dickerDistributionPrice);
    }

    public Double getDickerPickingPrice() {
        return MoneyCaculateUtil.formatDouble2Point(this.dickerPickingPrice);
    }

    public void setDickerPickingPrice(Double dickerPickingPrice) {
        this.dickerPickingPrice = MoneyCaculateUtil.formatDouble2Point(dickerPickingPrice);
    }

    public Double getDickerTransportFee() {
        // dickerTransportFee follows the same format-on-read and format-on-write pair as
        // transportFee.
        return MoneyCaculateUtil.formatDouble2Point(this.dickerTransportFee);
    }

    public void setDickerTransportFee(Double dickerTransportFee) {
        this.dickerTransportFee = MoneyCaculateUtil.formatDouble2Point(dickerTransportFee);
    }

    public String getQuotationResultCode() {
        return quotationResultCode;
    }

    public void setQuotationResultCode(String quotationResultCode) {
        this.quotationResultCode = quotationResultCode;
    }

    public String getFinishCity() {
        return finishCity;
    }

    public void setFinishCity(String finishCity) {
        this.finishCity = finishCity;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoAttribute() {
        return cargoAttribute;
    }

    public void setCargoAttribute(String cargoAttribute) {
        this.cargoAttribute = cargoAttribute;
    }

    public Double getCargoQuantity() {
        // Returned exactly as stored, with no formatting, unlike every other Double getter in this
        // class.
        return cargoQuantity;
    }

    public void setCargoQuantity(Double cargoQuantity) {
        this.cargoQuantity = cargoQuantity;
    }

    public CargoVo getCargoVo() {
        // Returns the same CargoVo instance that was set, which is held alongside the separate
        // cargoId, cargoName and cargoAttribute fields. No consistency between them is enforced
        // here.
        return cargoVo;
    }

    public void setCargoVo(CargoVo cargoVo) {
        this.cargoVo = cargoVo;
    }

    public String getMoneyProportion() {
        // Returned as the raw string that was set, with no parsing or numeric check.
        return moneyProportion;
    }

    public void setMoneyProportion(String moneyProportion) {
        this.moneyProportion = moneyProportion;
    }

}
