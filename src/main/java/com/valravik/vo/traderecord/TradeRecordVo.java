/*
 * Records one payment transaction between a paying user and a receiving user as a mutable bean:
 * the linked business id, amounts, bank details, serial number and the times involved. Four
 * display getters do more than return their field. Trade type, payment channel, trade state and
 * result type each return a label from a ZbzStatics map when the matching code field is non-null,
 * and return the stored text only when that code is null. All other fields are returned exactly as
 * stored, including price and totalPrice, which get no rounding, unlike the amounts in
 * QuotationVo.
 */
package com.valravik.vo.traderecord;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;

import java.io.Serializable;
import java.sql.Timestamp;

public class TradeRecordVo extends BaseObject implements Serializable {

    /**
     * uid
     */
    private static final long serialVersionUID = -2696893450738916216L;

    // 业务id
    private String businessId;
    // 交易类型
    private String tradeType;
    // 交易类型
    private String tradeTypeCode;
    // 支付通道
    private String paymentType;
    // 支付通道-code
    private String paymentTypeCode;
    // 交易状态
    private String tradeState;
    // 交易状态-code
    private String tradeStateCode;
    // 价格
    private Double price;
    // 总费用
    private Double totalPrice;
    // 支付用户
    private String paymentUserId;
    // 支付用户
    private String paymentUserName;
    // 支付用户
    private String paymentUserTel;
    // 收款用户
    private String receiveUserId;
    // 收款用户
    private String receiveUserName;
    // 收款用户
    private String receiveUserTel;
    // 支付银行账号/第三方账号
    private String bankAccount;
    // 支付银行名称
    private String bankName;
    // 交易建立时间
    private String tradeTime;
    // 交易流水号
    private String tradeSn;
    // 交易回应时间
    private Timestamp tradeResponseTime;

    // 交易结果
    private String resultType;
    // 交易结果编码
    private String resultTypeCode;

    public String getPaymentUserId() {
        return paymentUserId;
    }

    public void setPaymentUserId(String paymentUserId) {
        this.paymentUserId = paymentUserId;
    }

    public String getPaymentUserName() {
        return paymentUserName;
    }

    public void setPaymentUserName(String paymentUserName) {
        this.paymentUserName = paymentUserName;
    }

    public String getPaymentUserTel() {
        return paymentUserTel;
    }

    public void setPaymentUserTel(String paymentUserTel) {
        this.paymentUserTel = paymentUserTel;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    public String getTradeTypeCode() {
        return tradeTypeCode;
    }

    /**
     * Setting a non-null code switches getTradeType to the map label, and setting it back to null
     * restores the text given to setTradeType.
     */
    public void setTradeTypeCode(String tradeTypeCode) {
        this.tradeTypeCode = tradeTypeCode;
    }

    /**
     * price and totalPrice are stored and returned unrounded, and nothing here enforces any
     * relation between them.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * bankAccount holds either a bank account number or a third-party account, stored as given.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public Timestamp getTradeResponseTime() {
        // java.sql.Timestamp is mutable and is held by reference, so changes a caller makes to the
        // set object show up through this getter.
        return tradeResponseTime;
    }

    public void setTradeResponseTime(Timestamp tradeResponseTime) {
        this.tradeResponseTime = tradeResponseTime;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    /**
     * tradeTime is free text, not a Timestamp like tradeResponseTime, so no parsing or format
     * check happens here.
     */
    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTradeStateCode() {
        return tradeStateCode;
    }

    public void setTradeStateCode(String tradeStateCode) {
        this.tradeStateCode = tradeStateCode;
    }

    public String getTradeType() {
        // Example: with tradeTypeCode set, this returns whatever tradeTypeMap gives for that code,
        // even if setTradeType stored different text. With the code null, it returns the stored
        // tradeType.
        return tradeTypeCode != null ? ZbzStatics.tradeTypeMap.get(tradeTypeCode) : tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPaymentType() {
        // Same code-first rule as getTradeType, with channel labels taken from tradeChanelMap and
        // paymentTypeCode as the key.
        return paymentTypeCode != null ? ZbzStatics.tradeChanelMap.get(paymentTypeCode) : paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTradeState() {
        // Same code-first rule, with tradeStateCode as the key into tradeStateTypeMap.
        return tradeStateCode != null ? ZbzStatics.tradeStateTypeMap.get(tradeStateCode) : tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getResultTypeCode() {
        return resultTypeCode;
    }

    public void setResultTypeCode(String resultTypeCode) {
        this.resultTypeCode = resultTypeCode;
    }

    public String getResultType() {
        // The result label is taken from the bondType map, keyed by resultTypeCode, and the stored
        // resultType text is used only when that code is null.
        return resultTypeCode != null ? ZbzStatics.bondType.get(resultTypeCode) : resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
