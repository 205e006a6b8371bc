/*
 * Carries one order's bargaining record as two parallel sets of values: unsuffixed fields and a
 * matching set ending in 2, covering freight and its change, cargo measurements, delivery time and
 * picking, distribution, transport, payment and settlement terms. Almost every member is a plain
 * getter or setter with no validation or cross-field updates. getFinalPrice, getFinalCause and
 * getFinalPerson instead compute their results by testing bargSendStateCode against "01" and
 * choosing a side. So a caller needs to set bargSendStateCode and both sides' freight price and
 * cause before reading those three.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * Inherits BaseObject's public id, audit, version and delState fields, and is Serializable through
 * BaseObject as well as through its own declaration.
 */
public class OrderBargainVo extends BaseObject implements Serializable{

    /**
     * Fixed serialization id: if it changes, instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6088616588879910066L;

    /**
     * Order this bargaining record belongs to, stored as given with no format check.
     */
    private String orderId;

    /**
     * Each state below comes as a text field and a separate Code field, and each setter writes
     * only one of them, so callers must keep the pair consistent.
     */
    private String bargState;  //小C订单竞价状态
    private String bargStateCode;  //小C订单竞价状态
    private String bargTruckState;  //小C订单竞价车辆状态
    private String bargTruckStateCode;  //小C订单竞价车辆状态
    private String sendId; //发货方id
    private String sendName; //发货方名称
    private String truckId; //竞价车辆id
    private String truckName; //竞价车辆名称
    private String bargSendState;  //发货方竞价状态
    /**
     * The three final getters read only this field to choose a side: exactly "01" selects the
     * unsuffixed price and cause, while null or any other value, such as "1" or " 01", selects the
     * fields ending in 2.
     */
    private String bargSendStateCode;  //发货方竞价状态
    /**
     * The two delivery times are independent, and nothing orders or compares them.
     */
    private Timestamp deliveryTime;  //发货方交货时间
    private Timestamp deliveryTime2;  //干线公司交货时间

    //运费变更
    private Double freightPrice;  //发货方运费
    /**
     * changePrice and changeAfterPrice are stored as given, and changeAfterPrice is not derived
     * from freightPrice and changePrice: a freight of 500.0 with a change of -50.0 reads 450.0
     * only if the caller sets it.
     */
    private Double changePrice;  //发货方变更金额
    private Double changeAfterPrice;  //发货方变更后
    private String cause;  //发货方变更原因
    /**
     * These fields mirror the unsuffixed freight fields and feed getFinalPrice and getFinalCause
     * whenever bargSendStateCode is not "01".
     */
    private Double freightPrice2;  //干线公司运费
    private Double changePrice2;  //干线公司变更金额
    private Double changeAfterPrice2;  //干线公司变更后
    private String cause2;  //干线公司变更原因


    //货物信息
    private Double cargoLength;  //货物长
    private Double cargoWide;  //货物宽
    private Double cargoHigh;  //货物高
    private Double cargoWeight;  //货物重量
    /**
     * Volume is stored independently of the dimensions: 2.0 by 1.0 by 1.5 gives 3.0 only if a
     * caller sets it.
     */
    private Double cargoVolume;  //货物体积
    /**
     * A Double, so a fractional piece count can be stored, and nothing here rounds it.
     */
    private Double cargoAmount;  //货物件数

    /**
     * Second cargo set, reached only through its own accessors, and no getter merges it with the
     * first set.
     */
    private Double cargoLength2;  //货物长
    private Double cargoWide2;  //货物宽
    private Double cargoHigh2;  //货物高
    private Double cargoWeight2;  //货物重量
    private Double cargoVolume2;  //货物体积
    private Double cargoAmount2;  //货物件数

    //干线公司信息
    private String pickingType;  //干线公司提货方式
    /**
     * Type and price are separate fields: changing pickingTypeCode neither clears nor recomputes
     * pickingPrice, and the same holds for distribution.
     */
    private String pickingTypeCode;  //干线公司提货方式
    private Double pickingPrice;  //干线公司提货费用
    private String distributionType;  //干线公司配送方式
    private String distributionTypeCode;  //干线公司配送方式
    private Double distributionPrice;  //干线公司配送费用
    private String transportType;  //干线公司运输方式
    private String transportTypeCode;  //干线公司运输方式
    private String paymentType;  //干线公司运费支付方式
    private String paymentTypeCode;  //干线公司运费支付方式
    private String balanceCycle;  //干线公司结算周期
    private String balanceCycleCode;  //干线公司结算周期

    /**
     * Second set of terms ending in 2, independent of the first, and no final-style getter chooses
     * between the two sets.
     */
    private String pickingType2;  //干线公司提货方式
    private String pickingTypeCode2;  //干线公司提货方式
    private Double pickingPrice2;  //干线公司提货费用
    private String distributionType2;  //干线公司配送方式
    private String distributionTypeCode2;  //干线公司配送方式
    private Double distributionPrice2;  //干线公司配送费用
    private String transportType2;  //干线公司运输方式
    private String transportTypeCode2;  //干线公司运输方式
    private String paymentType2;  //干线公司运费支付方式
    private String paymentTypeCode2;  //干线公司运费支付方式
    private String balanceCycle2;  //干线公司结算周期
    private String balanceCycleCode2;  //干线公司结算周期

    /**
     * Stays null until set, so callers iterating getAttachmentList must handle null.
     */
    private List<TAttachmentVo> attachmentList; //附件列表

    /**
     * The accessors from here through setBargStateCode each read or write only their own field.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns only the unsuffixed cause, while getFinalCause picks between cause and cause2.
     */
    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(Double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public Double getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(Double changePrice) {
        this.changePrice = changePrice;
    }

    public Double getChangeAfterPrice() {
        return changeAfterPrice;
    }

    public void setChangeAfterPrice(Double changeAfterPrice) {
        this.changeAfterPrice = changeAfterPrice;
    }

    public Double getCargoLength() {
        return cargoLength;
    }

    public void setCargoLength(Double cargoLength) {
        this.cargoLength = cargoLength;
    }

    public Double getCargoWide() {
        return cargoWide;
    }

    public void setCargoWide(Double cargoWide) {
        this.cargoWide = cargoWide;
    }

    public Double getCargoHigh() {
        return cargoHigh;
    }

    public void setCargoHigh(Double cargoHigh) {
        this.cargoHigh = cargoHigh;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public Double getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(Double cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public Double getCargoAmount() {
        return cargoAmount;
    }

    public void setCargoAmount(Double cargoAmount) {
        this.cargoAmount = cargoAmount;
    }

    public String getPickingType() {
        return pickingType;
    }

    public void setPickingType(String pickingType) {
        this.pickingType = pickingType;
    }

    public String getPickingTypeCode() {
        return pickingTypeCode;
    }

    public void setPickingTypeCode(String pickingTypeCode) {
        this.pickingTypeCode = pickingTypeCode;
    }

    public Double getPickingPrice() {
        return pickingPrice;
    }

    public void setPickingPrice(Double pickingPrice) {
        this.pickingPrice = pickingPrice;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public String getDistributionTypeCode() {
        return distributionTypeCode;
    }

    public void setDistributionTypeCode(String distributionTypeCode) {
        this.distributionTypeCode = distributionTypeCode;
    }

    public Double getDistributionPrice() {
        return distributionPrice;
    }

    public void setDistributionPrice(Double distributionPrice) {
        this.distributionPrice = distributionPrice;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getTransportTypeCode() {
        return transportTypeCode;
    }

    public void setTransportTypeCode(String transportTypeCode) {
        this.transportTypeCode = transportTypeCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getBalanceCycle() {
        return balanceCycle;
    }

    public void setBalanceCycle(String balanceCycle) {
        this.balanceCycle = balanceCycle;
    }

    public String getBalanceCycleCode() {
        return balanceCycleCode;
    }

    public void setBalanceCycleCode(String balanceCycleCode) {
        this.balanceCycleCode = balanceCycleCode;
    }

    public Timestamp getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Timestamp deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCause2() {
        return cause2;
    }

    public void setCause2(String cause2) {
        this.cause2 = cause2;
    }

    public Double getFreightPrice2() {
        return freightPrice2;
    }

    public void setFreightPrice2(Double freightPrice2) {
        this.freightPrice2 = freightPrice2;
    }

    public Double getChangePrice2() {
        return changePrice2;
    }

    public void setChangePrice2(Double changePrice2) {
        this.changePrice2 = changePrice2;
    }

    public Double getChangeAfterPrice2() {
        return changeAfterPrice2;
    }

    public void setChangeAfterPrice2(Double changeAfterPrice2) {
        this.changeAfterPrice2 = changeAfterPrice2;
    }

    public List<TAttachmentVo>  getAttachmentList() {
        return attachmentList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAttachmentList.
     */
    public void setAttachmentList(List<TAttachmentVo>  attachmentList) {
        this.attachmentList = attachmentList;
    }

    public Double getCargoLength2() {
        return cargoLength2;
    }

    public void setCargoLength2(Double cargoLength2) {
        this.cargoLength2 = cargoLength2;
    }

    public Double getCargoWide2() {
        return cargoWide2;
    }

    public void setCargoWide2(Double cargoWide2) {
        this.cargoWide2 = cargoWide2;
    }

    public Double getCargoHigh2() {
        return cargoHigh2;
    }

    public void setCargoHigh2(Double cargoHigh2) {
        this.cargoHigh2 = cargoHigh2;
    }

    public Double getCargoWeight2() {
        return cargoWeight2;
    }

    public void setCargoWeight2(Double cargoWeight2) {
        this.cargoWeight2 = cargoWeight2;
    }

    public Double getCargoVolume2() {
        return cargoVolume2;
    }

    public void setCargoVolume2(Double cargoVolume2) {
        this.cargoVolume2 = cargoVolume2;
    }

    public Double getCargoAmount2() {
        return cargoAmount2;
    }

    public void setCargoAmount2(Double cargoAmount2) {
        this.cargoAmount2 = cargoAmount2;
    }

    public String getPickingType2() {
        return pickingType2;
    }

    public void setPickingType2(String pickingType2) {
        this.pickingType2 = pickingType2;
    }

    public String getPickingTypeCode2() {
        return pickingTypeCode2;
    }

    public void setPickingTypeCode2(String pickingTypeCode2) {
        this.pickingTypeCode2 = pickingTypeCode2;
    }

    public Double getPickingPrice2() {
        return pickingPrice2;
    }

    public void setPickingPrice2(Double pickingPrice2) {
        this.pickingPrice2 = pickingPrice2;
    }

    public String getDistributionType2() {
        return distributionType2;
    }

    public void setDistributionType2(String distributionType2) {
        this.distributionType2 = distributionType2;
    }

    public String getDistributionTypeCode2() {
        return distributionTypeCode2;
    }

    public void setDistributionTypeCode2(String distributionTypeCode2) {
        this.distributionTypeCode2 = distributionTypeCode2;
    }

    public Double getDistributionPrice2() {
        return distributionPrice2;
    }

    public void setDistributionPrice2(Double distributionPrice2) {
        this.distributionPrice2 = distributionPrice2;
    }

    public String getTransportType2() {
        return transportType2;
    }

    public void setTransportType2(String transportType2) {
        this.transportType2 = transportType2;
    }

    public String getTransportTypeCode2() {
        return transportTypeCode2;
    }

    public void setTransportTypeCode2(String transportTypeCode2) {
        this.transportTypeCode2 = transportTypeCode2;
    }

    public String getPaymentType2() {
        return paymentType2;
    }

    public void setPaymentType2(String paymentType2) {
        this.paymentType2 = paymentType2;
    }

    public String getPaymentTypeCode2() {
        return paymentTypeCode2;
    }

    public void setPaymentTypeCode2(String paymentTypeCode2) {
        this.paymentTypeCode2 = paymentTypeCode2;
    }

    public String getBalanceCycle2() {
        return balanceCycle2;
    }

    public void setBalanceCycle2(String balanceCycle2) {
        this.balanceCycle2 = balanceCycle2;
    }

    public String getBalanceCycleCode2() {
        return balanceCycleCode2;
    }

    public void setBalanceCycleCode2(String balanceCycleCode2) {
        this.balanceCycleCode2 = balanceCycleCode2;
    }

    public Timestamp getDeliveryTime2() {
        return deliveryTime2;
    }

    public void setDeliveryTime2(Timestamp deliveryTime2) {
        this.deliveryTime2 = deliveryTime2;
    }

    /**
     * sendId and sendName are independent, and setting one neither looks up nor changes the other.
     */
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

    /**
     * The state text is not what the final getters test; they read bargSendStateCode only.
     */
    public String getBargSendState() {
        return bargSendState;
    }

    public void setBargSendState(String bargSendState) {
        this.bargSendState = bargSendState;
    }

    public String getBargSendStateCode() {
        return bargSendStateCode;
    }

    public void setBargSendStateCode(String bargSendStateCode) {
        this.bargSendStateCode = bargSendStateCode;
    }

    public String getBargTruckState() {
        return bargTruckState;
    }

    public void setBargTruckState(String bargTruckState) {
        this.bargTruckState = bargTruckState;
    }

    public String getBargTruckStateCode() {
        return bargTruckStateCode;
    }

    public void setBargTruckStateCode(String bargTruckStateCode) {
        this.bargTruckStateCode = bargTruckStateCode;
    }

    public String getBargState() {
        return bargState;
    }

    public void setBargState(String bargState) {
        this.bargState = bargState;
    }

    /**
     * No final getter reads bargStateCode, so changing it does not alter the final price, cause or
     * person.
     */
    public String getBargStateCode() {
        return bargStateCode;
    }

    public void setBargStateCode(String bargStateCode) {
        this.bargStateCode = bargStateCode;
    }

    /**
     * Starts null and is separate from cause and cause2, and no final getter reads it.
     */
    private String anotherCause = null;
    public String getAnotherCause() {
        return  anotherCause;
    }

    /**
     * Despite the parameter name cause, only anotherCause is written, and the cause field is left
     * unchanged.
     */
    public void setAnotherCause(String cause) {
        this.anotherCause = cause;
    }


    private Double finalPrice;
    /**
     * Chooses by bargSendStateCode: with code "01", freightPrice 500.0 and freightPrice2 450.0 it
     * returns 500.0, and with null or "02" it returns 450.0. The null test short-circuits before
     * equals, so a null code never throws. The result is null if the chosen price was never set.
     */
    public Double getFinalPrice(){
        return bargSendStateCode!=null &&
                bargSendStateCode.equals("01")?
                freightPrice:freightPrice2;
    }
    public void setFinalPrice(Double freight_price){
        finalPrice = freight_price;}


    private String finalCause ;

    /**
     * Applies the same choice as getFinalPrice to the causes: code "01" returns cause, and
     * anything else, null included, returns cause2.
     */
    public String getFinalCause(){
        return  bargSendStateCode!=null &&
                bargSendStateCode.equals("01")?
                cause:cause2;
    }
    public void setFinalCause(String m_finalCause){
        finalCause = m_finalCause;}



    private String finalPerson ;

    /**
     * Returns a fixed label rather than a field: "承运方" (carrier) when the code is exactly "01",
     * otherwise "发货方" (shipper), so a null code yields "发货方".
     */
    public String getFinalPerson(){
        return bargSendStateCode!=null &&
                bargSendStateCode.equals("01")?
                "承运方":"发货方";
    }
    public void setFinalPerson(String m_finalPerson){
        finalPerson = m_finalPerson;}


}
