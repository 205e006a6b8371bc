/*
 * Holds one order's data as a mutable JavaBean: the parties, truck and driver, cargo measures,
 * route, sender-side and truck-side fees and prices, state name/code pairs, insurance, coupon and
 * credit details, and linked bargains, evaluations and attachments. Every method is a plain getter
 * or setter that reads or writes one field, with no validation, conversion or derived arithmetic.
 * Any totals, discounts or state changes are worked out by callers and written back through the
 * setters. Several fields come in min/max pairs that only hold values, and nothing here checks
 * their order. Primitive fields start at 0 or false and the other fields start at null, except two
 * lists that start empty.
 */
package com.valravik.zbzwlapp.model;

import com.valravik.model.base.BaseObject;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.user.UserVo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable. Java serialization writes every non-static, non-transient field,
 * including userVo and the list fields, so any non-null object they reach must itself be
 * serializable or writing fails with NotSerializableException.
 */
public class OrderVo extends BaseObject implements Serializable {
	/**
	 * Fixed stream version id. If it stays unchanged, streams written earlier still deserialize
	 * after compatible field additions. Changing it makes those older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7686636875619649994L;
	
	//order_item_id订单发货人分组ID
	private String orderId;
	//卡车ID
	private String truckId;
	/**
	 * Plain String identifier that only its own getter and setter touch. The class never checks it
	 * against truckId or any other id, so callers must keep them consistent.
	 */
	private String trafficLineId;
	//司机名称
	private String driverName;
	//司机电话
	private String driverTel;
	//卡车名称
	private String truckName;
	//卡车电话
	private String truckTel;
	/**
	 * Sits beside sendTel but is separate from consignor and consignorTel. No method copies values
	 * between these two pairs, so only the pair a caller fills holds data.
	 */
	private String sendName;
	//发货人电话
	private String sendTel;
	//修改订单时报价单
	private String quoteId;
	//货物Id
	private String cargoId;
	//货物名称
	private String cargoName;
	//普货，冷藏，危险品标记
	private  String cargoSize;
	//货物重量
	private Double cargoWeight;
	//货物体积
	private Double cargoVolume;
	//货物数量
	private Double cargoAmount;
	//货物体积范围下限
	private Double cargoVolumeMin;
	//货物体积范围上限
	private Double cargoVolumeMax;
	//货物重量范围下限
	private Double cargoWeightMin;
	//货物重量范围上限
	private Double cargoWeightMax;
	//货物长度
	private Double cargoLength;
	//货物宽度
	private Double cargoWide;
	//货物高度
	private Double cargoHigh;
	//发货时间
	private Timestamp deliverDate;
	/**
	 * Lower bound paired with maxdeliverDate and kept apart from deliverDate itself. Null means
	 * unset, and nothing checks that the lower bound is not after the upper bound.
	 */
	private Timestamp mindeliverDate;
	/**
	 * Never filled from deliverDate. It changes only through setMaxdeliverDate.
	 */
	private Timestamp maxdeliverDate;
	//起运地省
	private String startProvince;
	//起运地市
	private String startCity;
	//起运地区
	private String startArea;
	//起运地详细地址
	private String startDetailedAddr;
	//到达地省
	private String finishProvince;
	//到达地市
	private String finishCity;
	//到达地区
	private String finishArea;
	//到达地详细地址
	private String finishDetailedAddr;
	//发货人
	private String consignor;
	//发货人电话
	private String consignorTel;
	//收货人
	private String receiver;
	//收货人电话
	private String receiverTel;
	//每公斤价格
	private Double perPrice;
	/**
	 * Primitive double, unlike the Double price fields around it. It starts at 0.0 and can never
	 * be null, so readers cannot tell an unset price from a price of zero.
	 */
	private double senderOrderPrice;
	/**
	 * Also starts at 0.0. No method here derives either this or senderOrderPrice from freightPrice
	 * or the other fee fields.
	 */
	private double truckOrderPrice;
	//每公斤价格类型ID
	private String perPriceType;
	//每公斤价格类型代码
	private String perPriceTypeCode;
	//提货费
	private Double pickingPrice;
	//配送费
	private Double distributionPrice;
	//运费
	private Double freightPrice;

	//开票费
	private Double invoicePrice;
	//运费保费
	private Double premiumPrice;

	//回单费
	private Double conferPrice;
	//订单价格(先加订单所有的费用，然后可以减去优惠券的价格)

	private Double payablePrice;
	/**
	 * Truck-side counterpart of payablePrice. Each sender/truck pair is set independently, so
	 * updating one side never updates the other.
	 */
	private Double payablePriceTruck;
	//应付价格
	private Double orderPrice;
	/**
	 * Wrapper Double like orderPrice, so it may be null. A caller that unboxes it into a double
	 * without a null check gets a NullPointerException.
	 */
	private Double orderPriceTruck;
	//实付价格
	private Double paidPrice;
	private Double paidPriceTruck;
	//退款价格
	private Double refundPrice;
	
	//货款金额
	private Double receiptPrice;
	/**
	 * Held apart from settlementMoney, which is declared further down. Neither is computed from
	 * the other or from any price field.
	 */
	private Double unSettlementMoney;

	//付款时间
	private Timestamp payTime;
	/**
	 * Timestamp bound paired with maxPayTime. payDateMin and payDateMax hold payment-time bounds
	 * as Strings, and this class never converts between the two forms, so callers must set the
	 * form their reader expects.
	 */
	private Timestamp minPayTime;
	private  Timestamp maxPayTime;
	//订单状态名称
	private String orderState;
	//订单状态代码
	private String orderStateCode;
	//结算方式，及运费运输状态
	private String trading;
	//结算方式，及运费运输状态代码
	private String tradingCode;
	//货款比例
	private String moneyProportion;
	//付款类型名称
	private String paymentType;
	//付款类型代码
	private String paymentTypeCode;
	/**
	 * Free String with no matching code field, unlike paymentType/paymentTypeCode. Nothing here
	 * maps names to codes for any pair, so callers fill both halves of each pair themselves.
	 */
	private String paymentStatus;
	//付费状态
	private String settleState;
	//付费状态代码
	private String settleStateCode;
	//退款状态
	private String refundState;
	//退款状态代码
	private String refundStateCode;
	//收款状态
	private String receiptState;
	//收款状态代码
	private String receiptStateCode;
	
	//是否砍价名称
	private String hasBargin;
	//是否砍价代码
	private String hasBarginCode;
	/**
	 * String flag kept apart from hasBargin, hasBarginCode and the orderBargin object. The class
	 * links none of these, so each is read and written on its own.
	 */
	private String bargainApply;
	//是否使用优惠券名称
	private String hasCoupon;
	//是否使用优惠券代码
	private String hasCouponCode;
	//是否保保费名称
	private String hasInsu;
	//是否保保费代码
	private String hasInsuCode;
	//是否开票名称
	private String hasInvoice;
	//开票抬头
	private String invoiceTitle;
	//是否开票代码
	private String hasInvoiceCode;
	//优惠券标题
	private String couName;
	//优惠券编号
	private String couponSn;
	//优惠券金额
	private Double couPrice;
	//货主对司机评价文本
	private String sendEvaluate;
	//货主对司机评价文本代码
	private String sendEvaluateCode;
	//司机对货主评价文本
	private String truckEvaluate;
	//司机对货主评价文本代码
	private String truckEvaluateCode;
	//被保险人名称(保单签发题头)
	private String insuName;
	//被保险人地址
	private String insuAddress;
	//邮政编码
	private String insuZipCode;
	//被保险人联系人
	private String insuContact;
	//被保险人联系方式
	private String insuTel;
	//车牌
	private String insuPlate;
	/**
	 * Held as a String like the other ids and never parsed here. Its accessors are the last pair
	 * in the class.
	 */
	private String sendId;
	//电子合同号
	private String elecContractNo;
	//保险货物金额
	private Double insuMoney;
	//是否选择积分抵扣
	private String hasCreditsCode;
	//是否选择积分抵扣
	private String hasCredits;
	//积分抵扣的金额
	private Double creditsPrice;
	//用户信息
	private UserVo userVo;
	//消耗掉的积分
	private double usedCredits;
	/**
	 * Primitive double starting at 0.0, as is firstshouldpay. Neither getter computes anything, so
	 * both return whatever the last setter call stored.
	 */
	private double firstpay;
	private double firstshouldpay;
	//付款时间界限上限
	private String payDateMax;
	/**
	 * The max field is declared before the min field, but declaration order has no effect. Each
	 * getter returns only its own field.
	 */
	private Timestamp maxcreateOrderDate;
	private Timestamp mincreateOrderDate;
	//付款时间界限下限
	private String payDateMin;
	//运输类型（一般货物 ，冷藏货物，危险品货物）
	private String transportType;
	//提货方式
	private String pickingType;
	//运费金额范围上限
	private Double freightPriceMax;
	//运费金额范围下限
	private Double freightPriceMin;

	//配送方式代码
	private String distributionTypeCode;

	//司机身份证号
	private String IdCard;
	//卡车报价,运费最小值Truck
	private Double freightPriceTruck;

	//付款方式0 在线支付,1到付，2为月结
	private String monthlyPayCode;
	/**
	 * Held next to monthlyPayCode but never checked against it. It can be set whatever payment
	 * method the code names.
	 */
	private Double arrivePay;

	//是否收货人，付款人 0，收付款  1，付款无  收付款
	private String isReceiptOfPaymentCode;
	//是否附加 0 ，是 1 ，否
	private String isReceiptOfPayment;
	//自定义配送费类型
	private String distributionType;
	//补充说明
	private String supplementaryDescription;
	//联系人
	private String contact;
	//联系电话
	private String contactTel;
	//提货方式代码
	private String pickingTypeCode;
	//备注
	private String remark;
	//自定义配送费费用
	private String distributionPriceState;
	//自定义提货费费用
	private String pickingPriceState;
	//发货方是否自提
	private String isSenderGain;
	/**
	 * Sender-side remark, separate from orderTruckRemark and the general remark field. Setting one
	 * leaves the others unchanged.
	 */
	private String orderSenderRemark;
	private String orderTruckRemark;
	private String reason;
	/**
	 * A single String rather than a list. The class never splits or parses it, so the writer and
	 * reader must agree on any separator format.
	 */
	private String qiniuKeys;
	private  String emsAddress;
	/**
	 * Boxed Double, so it may be null independently of emsAddress. Neither feeds into payablePrice
	 * or orderPrice here.
	 */
	private Double emsPrice;
	/**
	 * Primitive boolean defaulting to false. Its getter uses the is-prefix bean form, so bean
	 * introspection exposes the property as truckCanSure.
	 */
	private  boolean truckCanSure;
	public String getCargoSize() {
		return cargoSize;
	}

	public void setCargoSize(String cargoSize) {
		this.cargoSize = cargoSize;
	}

	/**
	 * Starts as an empty ArrayList, so a fresh instance returns a non-null list. The getter
	 * returns this same list, so callers adding to it change this order. setAppEvaluateLists
	 * stores the passed reference as is, including null.
	 */
	private List<EvaluateVo> appEvaluateLists=new ArrayList<EvaluateVo>();
	public UserVo getUserVo() {
		return userVo;
	}
	public List<EvaluateVo> getAppEvaluateLists() {
		return appEvaluateLists;
	}

	public void setAppEvaluateLists(List<EvaluateVo> appEvaluateLists) {
		this.appEvaluateLists = appEvaluateLists;
	}

	public String getTrafficLineId() {
		return trafficLineId;
	}

	public void setTrafficLineId(String trafficLineId) {
		this.trafficLineId = trafficLineId;
	}
	public String getQiniuKeys() {
		return qiniuKeys;
	}
	public void setQiniuKeys(String qiniuKeys) {
		this.qiniuKeys = qiniuKeys;
	}


	/**
	 * Returns the boxed value, which is null if no setter call stored one.
	 */
	public Double getEmsPrice() {
		return emsPrice;
	}

	public void setEmsPrice(Double emsPrice) {
		this.emsPrice = emsPrice;
	}
	public String getEmsAddress() {
		return emsAddress;
	}

	public void setEmsAddress(String emsAddress) {
		this.emsAddress = emsAddress;
	}
	public double getSenderOrderPrice() {
		return senderOrderPrice;
	}

	public void setSenderOrderPrice(double senderOrderPrice) {
		this.senderOrderPrice = senderOrderPrice;
	}

	public double getTruckOrderPrice() {
		return truckOrderPrice;
	}

	public void setTruckOrderPrice(double truckOrderPrice) {
		this.truckOrderPrice = truckOrderPrice;
	}

	public Double getUnSettlementMoney() {
		return unSettlementMoney;
	}

	public void setUnSettlementMoney(Double unSettlementMoney) {
		this.unSettlementMoney = unSettlementMoney;
	}
	/**
	 * Declared between accessor groups, which has no effect on the getter and setter below. It is
	 * separate from freightPrice and freightPriceTruck, and no value is copied between them.
	 */
	private Double orderFreightPrice;


	public Double getOrderFreightPrice() {
		return orderFreightPrice;
	}

	public void setOrderFreightPrice(Double orderFreightPrice) {
		this.orderFreightPrice = orderFreightPrice;
	}

	/**
	 * Counterpart of unSettlementMoney declared near the top. Both are Double and are null until
	 * set.
	 */
	private Double settlementMoney;




	public Double getSettlementMoney() {
		return settlementMoney;
	}

	public void setSettlementMoney(Double settlementMoney) {
		this.settlementMoney = settlementMoney;
	}

	public double getFirstshouldpay() {
		return firstshouldpay;
	}

	public void setFirstshouldpay(double firstshouldpay) {
		this.firstshouldpay = firstshouldpay;
	}



	/**
	 * Stores the given reference, so later changes to that UserVo show through getUserVo. Null is
	 * accepted.
	 */
	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}
	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverTel() {
		return driverTel;
	}

	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}
	public String getOrderTruckRemark() {
		return orderTruckRemark;
	}

	public void setOrderTruckRemark(String orderTruckRemark) {
		this.orderTruckRemark = orderTruckRemark;
	}
	public String getOrderSenderRemark() {
		return orderSenderRemark;
	}

	public void setOrderSenderRemark(String orderSenderRemark) {
		this.orderSenderRemark = orderSenderRemark;
	}

	public String getIsSenderGain() {
		return isSenderGain;
	}

	public void setIsSenderGain(String isSenderGain) {
		this.isSenderGain = isSenderGain;
	}

	public boolean isTruckCanSure() {
		return truckCanSure;
	}

	public void setTruckCanSure(boolean truckCanSure) {
		this.truckCanSure = truckCanSure;
	}

	public String getPickingTypeCode() {
		return pickingTypeCode;
	}
	public void setPickingTypeCode(String pickingTypeCode) {
		this.pickingTypeCode = pickingTypeCode;
	}
	public String getDistributionTypeCode() {
		return distributionTypeCode;
	}
	public void setDistributionTypeCode(String distributionTypeCode) {
		this.distributionTypeCode = distributionTypeCode;
	}
	/**
	 * Reads the capitalised field IdCard. Bean introspection names the property of this
	 * getter/setter pair idCard, not the field name.
	 */
	public String getIdCard() {
		return IdCard;
	}
	/**
	 * The parameter idCard differs from the field IdCard only in case, so the assignment reaches
	 * the field without needing this.
	 */
	public void setIdCard(String idCard) {
		IdCard = idCard;
	}
	public Double getArrivePay() {
		return arrivePay;
	}
	public void setArrivePay(Double arrivePay) {
		this.arrivePay = arrivePay;
	}
	public String getMonthlyPayCode() {
		return monthlyPayCode;
	}
	public void setMonthlyPayCode(String monthlyPayCode) {
		this.monthlyPayCode = monthlyPayCode;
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
	public String getQuoteId() {
		return quoteId;
	}
	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}
	public String getCargoId() {
		return cargoId;
	}
	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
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
	/**
	 * Returns the stored Timestamp object itself. Timestamp is mutable, so calling setTime on the
	 * result changes this order's date too, and the same holds for every Timestamp getter here.
	 */
	public Timestamp getDeliverDate() {
		return deliverDate;
	}
	public void setDeliverDate(Timestamp deliverDate) {
		this.deliverDate = deliverDate;
	}
	public String getStartProvince() {
		return startProvince;
	}
	public void setStartProvince(String startProvince) {
		this.startProvince = startProvince;
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getStartArea() {
		return startArea;
	}
	public void setStartArea(String startArea) {
		this.startArea = startArea;
	}
	public String getStartDetailedAddr() {
		return startDetailedAddr;
	}
	public void setStartDetailedAddr(String startDetailedAddr) {
		this.startDetailedAddr = startDetailedAddr;
	}
	public String getFinishProvince() {
		return finishProvince;
	}
	public void setFinishProvince(String finishProvince) {
		this.finishProvince = finishProvince;
	}
	public String getFinishCity() {
		return finishCity;
	}
	public void setFinishCity(String finishCity) {
		this.finishCity = finishCity;
	}
	public String getFinishArea() {
		return finishArea;
	}
	public void setFinishArea(String finishArea) {
		this.finishArea = finishArea;
	}
	public String getFinishDetailedAddr() {
		return finishDetailedAddr;
	}
	public void setFinishDetailedAddr(String finishDetailedAddr) {
		this.finishDetailedAddr = finishDetailedAddr;
	}
	public String getConsignor() {
		return consignor;
	}
	public void setConsignor(String consignor) {
		this.consignor = consignor;
	}
	public String getConsignorTel() {
		return consignorTel;
	}
	public void setConsignorTel(String consignorTel) {
		this.consignorTel = consignorTel;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getReceiverTel() {
		return receiverTel;
	}
	public void setReceiverTel(String receiverTel) {
		this.receiverTel = receiverTel;
	}
	/**
	 * perPriceType and perPriceTypeCode are separate fields. Changing the type never rescales this
	 * value.
	 */
	public Double getPerPrice() {
		return perPrice;
	}
	public void setPerPrice(Double perPrice) {
		this.perPrice = perPrice;
	}
	public String getPerPriceType() {
		return perPriceType;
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
		return distributionPrice;
	}
	public void setDistributionPrice(Double distributionPrice) {
		this.distributionPrice = distributionPrice;
	}
	public Double getPickingPrice() {
		return pickingPrice;
	}
	public void setPickingPrice(Double pickingPrice) {
		this.pickingPrice = pickingPrice;
	}
	/**
	 * Returns the raw stored value. The class never adds pickingPrice, distributionPrice or the
	 * other fees into this field or into orderPrice.
	 */
	public Double getFreightPrice() {
		return freightPrice;
	}
	public void setFreightPrice(Double freightPrice) {
		this.freightPrice = freightPrice;
	}

	public Double getPremiumPrice() {
		return premiumPrice;
	}
	public void setPremiumPrice(Double premiumPrice) {
		this.premiumPrice = premiumPrice;
	}
	public Double getInvoicePrice() {
		return invoicePrice;
	}
	public void setInvoicePrice(Double invoicePrice) {
		this.invoicePrice = invoicePrice;
	}
	public Double getConferPrice() {
		return conferPrice;
	}
	public void setConferPrice(Double conferPrice) {
		this.conferPrice = conferPrice;
	}
	/**
	 * The sum of fees less any coupon, as described beside payablePrice, is not computed here.
	 * getOrderPrice and getPayablePrice return only what callers stored.
	 */
	public Double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public Double getPayablePrice() {
		return payablePrice;
	}
	public void setPayablePrice(Double payablePrice) {
		this.payablePrice = payablePrice;
	}
	public Double getPaidPrice() {
		return paidPrice;
	}
	public void setPaidPrice(Double paidPrice) {
		this.paidPrice = paidPrice;
	}
	public Double getRefundPrice() {
		return refundPrice;
	}
	public void setRefundPrice(Double refundPrice) {
		this.refundPrice = refundPrice;
	}
	public Double getReceiptPrice() {
		return receiptPrice;
	}
	public void setReceiptPrice(Double receiptPrice) {
		this.receiptPrice = receiptPrice;
	}
	public Timestamp getPayTime() {
		return payTime;
	}
	public void setPayTime(Timestamp payTime) {
		this.payTime = payTime;
	}

	/**
	 * The name and the code are separate fields. This getter and getOrderStateCode disagree if a
	 * caller sets only one of them.
	 */
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getOrderStateCode() {
		return orderStateCode;
	}
	public void setOrderStateCode(String orderStateCode) {
		this.orderStateCode = orderStateCode;
	}
	public String getTrading() {
		return trading;
	}
	public void setTrading(String trading) {
		this.trading = trading;
	}
	public String getTradingCode() {
		return tradingCode;
	}
	public void setTradingCode(String tradingCode) {
		this.tradingCode = tradingCode;
	}
	/**
	 * Held as a String, not a number. Callers parse it themselves, and any text, including null,
	 * is accepted.
	 */
	public String getMoneyProportion() {
		return moneyProportion;
	}
	public void setMoneyProportion(String moneyProportion) {
		this.moneyProportion = moneyProportion;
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
	public String getSettleState() {
		return settleState;
	}
	public void setSettleState(String settleState) {
		this.settleState = settleState;
	}
	public String getSettleStateCode() {
		return settleStateCode;
	}
	public void setSettleStateCode(String settleStateCode) {
		this.settleStateCode = settleStateCode;
	}
	public String getRefundState() {
		return refundState;
	}
	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}
	public String getRefundStateCode() {
		return refundStateCode;
	}
	public void setRefundStateCode(String refundStateCode) {
		this.refundStateCode = refundStateCode;
	}
	public String getReceiptState() {
		return receiptState;
	}
	public void setReceiptState(String receiptState) {
		this.receiptState = receiptState;
	}
	public String getReceiptStateCode() {
		return receiptStateCode;
	}
	public void setReceiptStateCode(String receiptStateCode) {
		this.receiptStateCode = receiptStateCode;
	}
	public String getHasBargin() {
		return hasBargin;
	}
	public void setHasBargin(String hasBargin) {
		this.hasBargin = hasBargin;
	}
	public String getHasBarginCode() {
		return hasBarginCode;
	}
	public void setHasBarginCode(String hasBarginCode) {
		this.hasBarginCode = hasBarginCode;
	}
	public String getHasCoupon() {
		return hasCoupon;
	}
	public void setHasCoupon(String hasCoupon) {
		this.hasCoupon = hasCoupon;
	}
	public String getHasCouponCode() {
		return hasCouponCode;
	}
	public void setHasCouponCode(String hasCouponCode) {
		this.hasCouponCode = hasCouponCode;
	}
	public String getHasInsu() {
		return hasInsu;
	}
	public void setHasInsu(String hasInsu) {
		this.hasInsu = hasInsu;
	}
	public String getHasInsuCode() {
		return hasInsuCode;
	}
	public void setHasInsuCode(String hasInsuCode) {
		this.hasInsuCode = hasInsuCode;
	}
	public String getHasInvoice() {
		return hasInvoice;
	}
	public void setHasInvoice(String hasInvoice) {
		this.hasInvoice = hasInvoice;
	}
	public String getHasInvoiceCode() {
		return hasInvoiceCode;
	}
	public void setHasInvoiceCode(String hasInvoiceCode) {
		this.hasInvoiceCode = hasInvoiceCode;
	}
	public String getCouName() {
		return couName;
	}
	public void setCouName(String couName) {
		this.couName = couName;
	}
	public String getCouponSn() {
		return couponSn;
	}
	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}
	/**
	 * Null when no coupon value was set. hasCouponCode is not consulted by this getter or by the
	 * setter.
	 */
	public Double getCouPrice() {
		return couPrice;
	}
	public void setCouPrice(Double couPrice) {
		this.couPrice = couPrice;
	}
	public String getSendEvaluate() {
		return sendEvaluate;
	}
	public void setSendEvaluate(String sendEvaluate) {
		this.sendEvaluate = sendEvaluate;
	}
	public String getSendEvaluateCode() {
		return sendEvaluateCode;
	}
	public void setSendEvaluateCode(String sendEvaluateCode) {
		this.sendEvaluateCode = sendEvaluateCode;
	}
	public String getTruckEvaluate() {
		return truckEvaluate;
	}
	public void setTruckEvaluate(String truckEvaluate) {
		this.truckEvaluate = truckEvaluate;
	}
	public String getTruckEvaluateCode() {
		return truckEvaluateCode;
	}
	public void setTruckEvaluateCode(String truckEvaluateCode) {
		this.truckEvaluateCode = truckEvaluateCode;
	}
	public String getInsuName() {
		return insuName;
	}
	public void setInsuName(String insuName) {
		this.insuName = insuName;
	}
	public String getInsuAddress() {
		return insuAddress;
	}
	public void setInsuAddress(String insuAddress) {
		this.insuAddress = insuAddress;
	}
	public String getInsuZipCode() {
		return insuZipCode;
	}
	public void setInsuZipCode(String insuZipCode) {
		this.insuZipCode = insuZipCode;
	}
	public String getInsuContact() {
		return insuContact;
	}
	public void setInsuContact(String insuContact) {
		this.insuContact = insuContact;
	}
	public String getInsuTel() {
		return insuTel;
	}
	public void setInsuTel(String insuTel) {
		this.insuTel = insuTel;
	}
	public String getInsuPlate() {
		return insuPlate;
	}
	public void setInsuPlate(String insuPlate) {
		this.insuPlate = insuPlate;
	}
	public String getElecContractNo() {
		return elecContractNo;
	}
	public void setElecContractNo(String elecContractNo) {
		this.elecContractNo = elecContractNo;
	}
	public Double getInsuMoney() {
		return insuMoney;
	}
	public void setInsuMoney(Double insuMoney) {
		this.insuMoney = insuMoney;
	}
	public String getHasCreditsCode() {
		return hasCreditsCode;
	}
	public void setHasCreditsCode(String hasCreditsCode) {
		this.hasCreditsCode = hasCreditsCode;
	}
	public String getHasCredits() {
		return hasCredits;
	}
	public void setHasCredits(String hasCredits) {
		this.hasCredits = hasCredits;
	}
	/**
	 * Boxed Double, while usedCredits is a primitive double. On a fresh instance this returns null
	 * but getUsedCredits returns 0.0.
	 */
	public Double getCreditsPrice() {
		return creditsPrice;
	}
	public void setCreditsPrice(Double creditsPrice) {
		this.creditsPrice = creditsPrice;
	}
	public double getUsedCredits() {
		return usedCredits;
	}
	public void setUsedCredits(double usedCredits) {
		this.usedCredits = usedCredits;
	}

	public Timestamp getMindeliverDate() {
		return mindeliverDate;
	}
	public void setMindeliverDate(Timestamp mindeliverDate) {
		this.mindeliverDate = mindeliverDate;
	}
	public Timestamp getMaxdeliverDate() {
		return maxdeliverDate;
	}
	public void setMaxdeliverDate(Timestamp maxdeliverDate) {
		this.maxdeliverDate = maxdeliverDate;
	}
	public double getFirstpay() {
		return firstpay;
	}
	public void setFirstpay(double firstpay) {
		this.firstpay = firstpay;
	}

	private String attachmentIds;
	private List<TAttachmentVo> tattachmentVoList;

	/**
	 * Unlike appEvaluateLists and orderBarginList, this list has no initializer, so a fresh
	 * instance returns null here. attachmentIds is never parsed into it.
	 */
	public List<TAttachmentVo> getTattachmentVoList() {
		return tattachmentVoList;
	}
	/**
	 * Stores the passed list itself, so later changes to that list show through the getter.
	 */
	public void setTattachmentVoList(List<TAttachmentVo> attachmentVo) {
		this.tattachmentVoList = attachmentVo;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public Timestamp getMincreateOrderDate() {
		return mincreateOrderDate;
	}
	public void setMincreateOrderDate(Timestamp mincreateOrderDate) {
		this.mincreateOrderDate = mincreateOrderDate;
	}
	public Timestamp getMaxcreateOrderDate() {
		return maxcreateOrderDate;
	}
	public void setMaxcreateOrderDate(Timestamp maxcreateOrderDate) {
		this.maxcreateOrderDate = maxcreateOrderDate;
	}
	/**
	 * Reads leftDays, which is declared just below; Java lets methods use fields declared later in
	 * the class body. Being primitive, it returns 0.0 until set.
	 */
	public double getLeftDays() {
		return leftDays;
	}
	public void setLeftDays(double leftDays) {
		this.leftDays = leftDays;
	}
	private double leftDays;
	/**
	 * Starts empty. orderBargin is a separate single reference and need not be an element of this
	 * list.
	 */
	private List <OrderBargainVo> orderBarginList = new ArrayList<OrderBargainVo>();
	private OrderBargainVo orderBargin;
	public List<OrderBargainVo> getOrderBarginList() {
		return orderBarginList;
	}
	/**
	 * The parameter name is spelled differently from the field but is assigned to it directly.
	 * Passing null replaces the initial empty list with null.
	 */
	public void setOrderBarginList(List<OrderBargainVo> orderBargianList) {
		this.orderBarginList = orderBargianList;
	}
	public OrderBargainVo getOrderBargin() {
		return orderBargin;
	}
	public void setOrderBargin(OrderBargainVo orderBargin) {
		this.orderBargin = orderBargin;
	}

	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getSupplementaryDescription() {
		return supplementaryDescription;
	}

	public void setSupplementaryDescription(String supplementaryDescription) {
		this.supplementaryDescription = supplementaryDescription;
	}

	public String getIsReceiptOfPaymentCode() {
		return isReceiptOfPaymentCode;
	}

	public void setIsReceiptOfPaymentCode(String isReceiptOfPaymentCode) {
		this.isReceiptOfPaymentCode = isReceiptOfPaymentCode;
	}

	public String getIsReceiptOfPayment() {
		return isReceiptOfPayment;
	}

	public void setIsReceiptOfPayment(String isReceiptOfPayment) {
		this.isReceiptOfPayment = isReceiptOfPayment;
	}
	/**
	 * A String stored apart from the numeric distributionPrice, just as pickingPriceState is apart
	 * from pickingPrice. Setting either one leaves its partner unchanged.
	 */
	public String getDistributionPriceState() {
		return distributionPriceState;
	}
	public void setDistributionPriceState(String distributionPriceState) {
		this.distributionPriceState = distributionPriceState;
	}

	public String getPickingPriceState() {
		return pickingPriceState;
	}

	public void setPickingPriceState(String pickingPriceState) {
		this.pickingPriceState = pickingPriceState;
	}

	/**
	 * Returns the String bound, not a Timestamp. Nothing here parses it, so the date format is up
	 * to the caller.
	 */
	public String getPayDateMin() {
		return payDateMin;
	}

	public void setPayDateMin(String payDateMin) {
		this.payDateMin = payDateMin;
	}

	public String getPayDateMax() {
		return payDateMax;
	}

	public void setPayDateMax(String payDateMax) {
		this.payDateMax = payDateMax;
	}

	/**
	 * Lower freight bound. No check keeps it at or below freightPriceMax, and the same holds for
	 * the cargo volume and weight bounds below.
	 */
	public Double getFreightPriceMin() {
		return freightPriceMin;
	}

	public void setFreightPriceMin(Double freightPriceMin) {
		this.freightPriceMin = freightPriceMin;
	}

	public Double getFreightPriceMax() {
		return freightPriceMax;
	}

	public void setFreightPriceMax(Double freightPriceMax) {
		this.freightPriceMax = freightPriceMax;
	}

	public Double getCargoVolumeMin() {
		return cargoVolumeMin;
	}

	public void setCargoVolumeMin(Double cargoVolumeMin) {
		this.cargoVolumeMin = cargoVolumeMin;
	}

	public Double getCargoVolumeMax() {
		return cargoVolumeMax;
	}

	public void setCargoVolumeMax(Double cargoVolumeMax) {
		this.cargoVolumeMax = cargoVolumeMax;
	}

	public Double getCargoWeightMin() {
		return cargoWeightMin;
	}

	public void setCargoWeightMin(Double cargoWeightMin) {
		this.cargoWeightMin = cargoWeightMin;
	}

	public Double getCargoWeightMax() {
		return cargoWeightMax;
	}

	public void setCargoWeightMax(Double cargoWeightMax) {
		this.cargoWeightMax = cargoWeightMax;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getTransportType() {
		return transportType;
	}

	public void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	public String getPickingType() {
		return pickingType;
	}

	public void setPickingType(String pickingType) {
		this.pickingType = pickingType;
	}

	public String getDistributionType() {
		return distributionType;
	}

	public void setDistributionType(String distributionType) {
		this.distributionType = distributionType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBargainApply() {
		return bargainApply;
	}

	public void setBargainApply(String bargainApply) {
		this.bargainApply = bargainApply;
	}

	public Double getOrderPriceTruck() {
		return orderPriceTruck;
	}

	public void setOrderPriceTruck(Double orderPriceTruck) {
		this.orderPriceTruck = orderPriceTruck;
	}

	public Double getPayablePriceTruck() {
		return payablePriceTruck;
	}

	public void setPayablePriceTruck(Double payablePriceTruck) {
		this.payablePriceTruck = payablePriceTruck;
	}

	public Double getPaidPriceTruck() {
		return paidPriceTruck;
	}

	public void setPaidPriceTruck(Double paidPriceTruck) {
		this.paidPriceTruck = paidPriceTruck;
	}

	/**
	 * Reads totalPrice, declared after its accessors. It is primitive, so it is 0.0 until set, and
	 * it is never computed from any of the price fields.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	private double totalPrice;

	/**
	 * Returns a Long that is null until set. A caller that unboxes it to long without a check gets
	 * a NullPointerException.
	 */
	public Long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}
	private Long totalCount;

	public Timestamp getMaxPayTime() {
		return maxPayTime;
	}

	public void setMaxPayTime(Timestamp maxPayTime) {
		this.maxPayTime = maxPayTime;
	}

	public Timestamp getMinPayTime() {
		return minPayTime;
	}

	public void setMinPayTime(Timestamp minPayTime) {
		this.minPayTime = minPayTime;
	}


	public Double getFreightPriceTruck() {
		return freightPriceTruck;
	}

	public void setFreightPriceTruck(Double freightPriceTruck) {
		this.freightPriceTruck = freightPriceTruck;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * The property type is String, so the getter uses the get prefix. The is-prefix getter form
	 * applies only to boolean properties.
	 */
	public String getIsPlatformPicking() {
		return isPlatformPicking;
	}

	public void setIsPlatformPicking(String isPlatformPicking) {
		this.isPlatformPicking = isPlatformPicking;
	}

	private String isPlatformPicking;


	/**
	 * A single String, separate from tattachmentVoList. Nothing here keeps the two in step.
	 */
	public String getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public String getSendId() {
		return sendId;
	}

	/**
	 * Like every setter here, it stores the value with no validation, so null and empty strings
	 * are accepted.
	 */
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
}
