/*
 * Holds one cargo listing for display and search: the goods' size and weight, pickup and delivery
 * route, sender and receiver, fees and bargained prices, counters, and linked quote and order
 * data. Many getters turn a stored code into display text through the lookup maps in ZbzStatics.
 * Each of those getters has its own rule on whether the code or the stored text wins. The
 * contentIsHide flag is read at call time, and while it is true four address and contact getters
 * return masked text from StringUtil.doHidecontent. Route helpers split and join region strings
 * through SerachUtils, and getLeftDays works out days until delivery from the current clock.
 */
package com.valravik.vo.cargo;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.SerachUtils;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.user.UserVo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bean whose setters store values as given, while several getters compute their result, so a
 * getter can return something other than what its setter last received.
 */
public class CargoVo extends BaseObject{
	private static final long serialVersionUID = 9148692433269689738L;
	private String userId;//会员ID
	private String cargoName;//货物名称
	private Double cargoWeight;//货物重量
	private Double cargoVolume;//货物体积
	private Double cargoAmount;//货物数量
	private Double cargoLength;//货物长
	private Double cargoWide;//货物宽
	private Double cargoHigh;//货物高
	private String cargoAttribute;//货物属性
	private String cargoType;//货物类型
	private Date deliverDate;//交货时间
	private String cargoPictureUrl;//货物图片
	private String remark;//备注
	private String cargoState;//货物状态
	/**
	 * When not null, this code wins over cargoState in getCargoState.
	 */
	private String cargoStateCode;
	private String releaseMobile;//联系电话
	private String startProvince;//起始省份
	private String startCity;//起始城市
	private String startArea;//起始区县
	private String startDetailedAddr;//起始地址
	private String finishProvince;//结束省份
	private String finishCity;//结束城市
	private String finishArea;//结束区县
	private String finishDetailedAddr;//结束地址
	private String consignor;//发货人
	private String consignorTel;//发货人电话
	private String receiver;//收货人
	private String receiverTel;//收货人电话
	private String pickingType;//提货方式
	private String pickingTypeCode;//提货方式Code
	private String distributionType;//配送方式
	private String distributionTypeCode;//配送方式Code
	private String transportType;//运输方式
	private String transportTypeCode;//运输方式Code
	private String paymentRoleCode;//付款类型角色code
	private String paymentType;//支付方式
	private String paymentTypeCode;//支付方式code
	/**
	 * Starts as "01", so getIsDeposit looks up this code unless it is set to null.
	 */
	private String isDepositCode = "01";//是否先收押金
	private String balanceCycle;//结算周期
	private String balanceCycleCode;//结算周期code
	private String isLock;//是否锁定
	private String needInvoice;//是否需要发票
	private String needInvoiceCode;//是否需要发票Code
	private String userApproved;
	private String userApprovedCode;
	private String userDeposit;
	private String userDepositCode;
	private String marriedState;
	private String marriedId;//身份证号
	private String marriedName;//身份证姓名
	private String startAddrs;//起始地址
	private String finishAddrs;//结束地址
	private String truckUserId;//选择车主ID
	private String truckLindId;//选择车辆ID
	private String trucksourceId;//选择车资ID
	private Double transportFee;//运费
	private Double distributionPrice;//装卸货费用（提货费）
	private Double pickingPrice;//配送费调价费
	private Double dickerDistributionPrice;//讨价装卸货费用（提货费）
	private Double dickerPickingPrice;//讨价配送费调价费
	private Double dickerTransportFee;//讨价运费
	private String isReceiptOfPayment;
	/**
	 * Starts as "01", so getIsReceiptOfPayment looks up this code unless it is set to null.
	 */
	private String isReceiptOfPaymentCode="01";
	private String isDeposit;
	private String sort;//查询主要条件
	private String deliverrange;//时间范围
	private String cargoVolumnrange;//体积范围
	private String cargoWeightrange;//重量范围
	private String mindeliverDate;//最小到货时间
	private String maxdeliverDate;//最大到货时间
	private Integer quotaCount;//报价条数
	private Integer replyCount;
	private String cargoTypeCode;//货物类型Code
	private String userName;
	private String mobileNum;
	private String cargoId;
	private Double cargoVolumeMin;//体积下限
	private Double cargoVolumeMax;//体积上限
	private String deliverDateMin;//交货下限
	private String deliverDateMax;//交货上限
	private Double cargoWeightMin;//重量下限
	private Double cargoWeightMax;//重量上限
	private Long noMatchResult;//未匹配到货源
	private String marriedStateCode;
	private Long totalOrder;//所有订单
	private UserVo userVo;
	private List<TAttachmentVo> attachmentSVo;
	private String showTime;
	private Double cargoQuantity; //货物数量
	
	private Long oneCargoInviteCount;
	private Long oneCargoInviteNoReponseCount;
	/**
	 * Starts at 0 rather than null, so callers reading it before any set get a number.
	 */
	private Long oneCargoQuotationCount=0l;
	private Long oneCargoQuotationNoReponseCount;
	private Double perPrice;//运费
	private String perPriceType;//运费类型
	private String perPriceTypeCode;//运费类型Code
	private Double dickerPrice;//讨价运费
	private String dickerPriceType;//讨价运费类型
	private String dickerPriceTypeCode;//讨价运费类型Code
	/**
	 * Starts at 0 rather than null, like oneCargoQuotationCount.
	 */
	private Long truckAcceptCount=0l;//被承运几次
	private String countdown;//订单过期时间
	private String quoteState;//报价状态
	private String quoteStateCode;
	/**
	 * Returned by getLeftDays only while deliverDate is null; otherwise it is worked out from
	 * deliverDate.
	 */
	private double leftDays;
	private String quotationId;
	private Long cargoAllCount;
	private Long cargoInviteCount;
	private Long cargoQuotaionCount;
	/**
	 * Capitalised name; it is read and written only through getCargoPositionCount and
	 * setCargoPositionCount.
	 */
	private Long CargoPositionCount;
	private Integer transportHours;//用时
	private String orderId;//订单ID
	private String orderState;//订单状态
	private String orderStateCode;//订单状态Code
	/**
	 * While true, getStartDetailedAddr, getFinishDetailedAddr, getConsignor and getConsignorTel
	 * return masked text; the stored fields are never changed.
	 */
	private boolean contentIsHide=false;
	public List<TAttachmentVo> getAttachmentSVo() {
		return attachmentSVo;
	}
	public void setAttachmentSVo(List<TAttachmentVo> attachmentSVo) {
		this.attachmentSVo = attachmentSVo;
	}
	public Long getNoMatchResult() {
		return noMatchResult;
	}
	public void setNoMatchResult(Long noMatchResult) {
		this.noMatchResult = noMatchResult;
	}
	public UserVo getUserVo() {
		return userVo;
	}
	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}
	public Long getTotalOrder() {
		return totalOrder;
	}
	public void setTotalOrder(Long totalOrder) {
		this.totalOrder = totalOrder;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public Integer getQuotaCount() {
		return quotaCount;
	}
	public void setQuotaCount(Integer quotaCount) {
		this.quotaCount = quotaCount;
	}
	public String getIsLock() {
		return isLock;
	}
	public String getCargoAttribute() {
		return cargoAttribute;
	}
	public void setCargoAttribute(String cargoAttribute) {
		this.cargoAttribute = cargoAttribute;
	}
	public Double getCargoQuantity() {
		return cargoQuantity;
	}
	public void setCargoQuantity(Double cargoQuantity) {
		this.cargoQuantity = cargoQuantity;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	public String getReleaseMobile() {
		return releaseMobile;
	}
	public void setReleaseMobile(String releaseMobile) {
		this.releaseMobile = releaseMobile;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
	
	public String getCargoType() {
		// The lookup runs only when a code is present and no type text has been set, so a value
		// from setCargoType always wins over the code.
		if(cargoTypeCode!=null&&cargoType==null){
			// This local shadows the field of the same name inside the block; the map goes from
			// display name to code, so it is searched by value.
			Set<Map.Entry<String, String>> cargoType=ZbzStatics.cargotypeMap.entrySet();
		    for(Map.Entry<String, String> mapentry:cargoType){
		    	// Scans entries in order and returns the first key whose value equals the code; if
		    	// several names share a code, the map's iteration order decides which one is
		    	// returned.
		    	if(mapentry.getValue().equals(cargoTypeCode)){
		    		return mapentry.getKey().toString();
		    	}
		    }
		}
		// Reached when the code is null, when the type text is already set, or when no map entry
		// matches the code; in the last case the result is null.
		return this.cargoType;
	}
	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}
	public Date getDeliverDate() {
		return deliverDate;
	}
	public void setDeliverDate(Date deliverDate) {
		this.deliverDate = deliverDate;
	}
	public String getCargoPictureUrl() {
		return cargoPictureUrl;
	}
	public void setCargoPictureUrl(String cargoPictureUrl) {
		this.cargoPictureUrl = cargoPictureUrl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCargoState() {
		// The code wins: with a non-null code the map result is returned even if it is null and
		// cargoState holds text, and cargoState is used only when the code is null.
		return this.cargoStateCode!= null ?ZbzStatics.cargoStateMap.get(cargoStateCode):cargoState;
	}
	public void setCargoState(String cargoState) {
		this.cargoState = cargoState;
	}
	public String getCargoStateCode() {
		return cargoStateCode;
	}
	public void setCargoStateCode(String cargoStateCode) {
		this.cargoStateCode = cargoStateCode;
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
		 // The same masking rule applies to finishDetailedAddr, consignor and consignorTel.
		 return contentIsHide ? StringUtil.doHidecontent(startDetailedAddr) : startDetailedAddr;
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
		 return contentIsHide ? StringUtil.doHidecontent(finishDetailedAddr) : finishDetailedAddr;
	}
	public void setFinishDetailedAddr(String finishDetailedAddr) {
		this.finishDetailedAddr = finishDetailedAddr;
	}
	public String getConsignor() {
		 return contentIsHide ? StringUtil.doHidecontent(consignor) : consignor;
	}
	public void setConsignor(String consignor) {
		this.consignor = consignor;
	}
	public String getConsignorTel() {
		 // With contentIsHide false the raw number is returned; with it true the number goes
		 // through doHidecontent.
		 return contentIsHide ? StringUtil.doHidecontent(consignorTel) : consignorTel;
	}
	public void setConsignorTel(String consignorTel) {
		this.consignorTel = consignorTel;
	}
	public String getReceiver() {
		// Not masked by contentIsHide; only the four getters above check the flag.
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
	public String getPickingType() {
		// Built only from pickingTypeCode through deliveryTypeMap; a null code or one not in the
		// map gives the map's result for that key, and the pickingType field is not read.
		return ZbzStatics.deliveryTypeMap.get(pickingTypeCode);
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
	public String getDistributionType() {
		// Built only from distributionTypeCode through unloadingTypeMap, in the same way as
		// getPickingType.
		return ZbzStatics.unloadingTypeMap.get(distributionTypeCode);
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
	public String getTransportType() {
		// Here the stored text wins: the code is looked up only when transportType is null. This
		// is the opposite of getCargoState and getPaymentType.
		if(transportType==null&&this.getTransportTypeCode()!=null){
			return ZbzStatics.transportTypeMap.get(this.transportTypeCode);
		}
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
	public String getPaymentRoleCode() {
		return paymentRoleCode;
	}
	public void setPaymentRoleCode(String paymentRoleCode) {
		this.paymentRoleCode = paymentRoleCode;
	}
	public String getPaymentType() {
		// The code wins, as in getCargoState: the stored paymentType is returned only when
		// paymentTypeCode is null.
		return paymentTypeCode!=null ? ZbzStatics.paymentTypeMap.get(paymentTypeCode):paymentType;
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
	public String getNeedInvoice() {
		// Built only from needInvoiceCode through invoiceIsNoodMap; the needInvoice field is not
		// read.
		return ZbzStatics.invoiceIsNoodMap.get(needInvoiceCode);
	}
	public void setNeedInvoice(String needInvoice) {
		this.needInvoice = needInvoice;
	}
	public String getNeedInvoiceCode() {
		return needInvoiceCode;
	}
	public void setNeedInvoiceCode(String needInvoiceCode) {
		this.needInvoiceCode = needInvoiceCode;
	}
	public String getUserApproved() {
		// Built only from userApprovedCode through userApprovedMap; the userApproved field is not
		// read.
		return ZbzStatics.userApprovedMap.get(userApprovedCode);
	}
	public void setUserApproved(String userApproved) {
		this.userApproved = userApproved;
	}
	public String getUserDeposit() {
		// Built only from userDepositCode through userDepositMap; the userDeposit field is not
		// read.
		return ZbzStatics.userDepositMap.get(this.userDepositCode);
	}
	public void setUserDeposit(String userDeposit) {
		this.userDeposit = userDeposit;
	}
	public String getMarriedState() {
		return marriedState;
	}
	public void setMarriedState(String marriedState) {
		this.marriedState = marriedState;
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
	public String getUserApprovedCode() {
		return userApprovedCode;
	}
	public void setUserApprovedCode(String userApprovedCode) {
		this.userApprovedCode = userApprovedCode;
	}
	public String getUserDepositCode() {
		return userDepositCode;
	}
	public void setUserDepositCode(String userDepositCode) {
		this.userDepositCode = userDepositCode;
	}
	public void setStartingPoint(String startingPoint) {
		// splitAddress breaks one region string into parts, and the "Province", "City" and "Area"
		// keys fill the three start fields; a key absent from the map leaves that field null.
		Map<String,String> map=SerachUtils.splitAddress(startingPoint);
		this.startProvince=map.get("Province");
		this.startCity=map.get("City");
		this.startArea=map.get("Area");
	}
	public void setEndingPoint(String endingPoint) {
		Map<String,String> map=SerachUtils.splitAddress(endingPoint);
		// Writes the finish fields, the first and last through their setters, which only assign,
		// so the result is the same as setPoint.
		this.setFinishProvince(map.get("Province"));
		this.finishCity=map.get("City");
		this.setFinishArea(map.get("Area"));
	}
	public String getStartingPoint() {
		// Joins the three start parts again through getMerge, so a string split by
		// setStartingPoint can be read back here in merged form.
		return SerachUtils.getMerge(this.startProvince,this.startCity,this.startArea);
	}
	public String getEndingPoint() {
		return SerachUtils.getMerge(this.finishProvince,this.finishCity,this.finishArea);
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getDeliverrange() {
		return deliverrange;
	}
	public void setDeliverrange(String deliverrange) {
		this.deliverrange = deliverrange;
	}
	public String getCargoVolumnrange() {
		return cargoVolumnrange;
	}
	public void setCargoVolumnrange(String cargoVolumnrange) {
		this.cargoVolumnrange = cargoVolumnrange;
	}
	public String getCargoWeightrange() {
		return cargoWeightrange;
	}
	public void setCargoWeightrange(String cargoWeightrange) {
		this.cargoWeightrange = cargoWeightrange;
	}
	public String getStartAddrs() {
		return startAddrs;
	}
	public void setStartAddrs(String startAddrs) {
		this.startAddrs = startAddrs;
	}
	public String getFinishAddrs() {
		return finishAddrs;
	}
	public void setFinishAddrs(String finishAddrs) {
		this.finishAddrs = finishAddrs;
	}
	public String getTruckUserId() {
		return truckUserId;
	}
	public void setTruckUserId(String truckUserId) {
		this.truckUserId = truckUserId;
	}
	public String getTruckLindId() {
		return truckLindId;
	}
	public void setTruckLindId(String truckLindId) {
		this.truckLindId = truckLindId;
	}
	public String getTrucksourceId() {
		return trucksourceId;
	}
	public void setTrucksourceId(String trucksourceId) {
		this.trucksourceId = trucksourceId;
	}
	public String getCargoTypeCode() {
		return cargoTypeCode;
	}
	public void setCargoTypeCode(String cargoTypeCode) {
		this.cargoTypeCode = cargoTypeCode;
	}
	public String getMindeliverDate() {
		return mindeliverDate;
	}
	public void setMindeliverDate(String mindeliverDate) {
		this.mindeliverDate = mindeliverDate;
	}
	public String getMaxdeliverDate() {
		return maxdeliverDate;
	}
	public void setMaxdeliverDate(String maxdeliverDate) {
		this.maxdeliverDate = maxdeliverDate;
	}
	public Long getCargoAllCount() {
		return cargoAllCount;
	}
	public void setCargoAllCount(Long cargoAllCount) {
		this.cargoAllCount = cargoAllCount;
	}
	public Long getCargoInviteCount() {
		return cargoInviteCount;
	}
	public void setCargoInviteCount(Long cargoInviteCount) {
		this.cargoInviteCount = cargoInviteCount;
	}
	public Long getCargoQuotaionCount() {
		return cargoQuotaionCount;
	}
	public void setCargoQuotaionCount(Long cargoQuotaionCount) {
		this.cargoQuotaionCount = cargoQuotaionCount;
	}
	public Long getCargoPositionCount() {
		return CargoPositionCount;
	}
	public void setCargoPositionCount(Long cargoPositionCount) {
		CargoPositionCount = cargoPositionCount;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getCargoId() {
		return cargoId;
	}
	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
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
	public String getDeliverDateMin() {
		return deliverDateMin;
	}
	public void setDeliverDateMin(String deliverDateMin) {
		this.deliverDateMin = deliverDateMin;
	}
	public String getDeliverDateMax() {
		return deliverDateMax;
	}
	public void setDeliverDateMax(String deliverDateMax) {
		this.deliverDateMax = deliverDateMax;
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
	public String getMarriedStateCode() {
		return marriedStateCode;
	}
	public void setMarriedStateCode(String marriedStateCode) {
		this.marriedStateCode = marriedStateCode;
	}
	public String getPoint() {
		// Reads the same three finish fields as getEndingPoint, so both getters give the same
		// result.
		return SerachUtils.getMerge(this.finishProvince,this.finishCity,this.finishArea);
	}
	public void setPoint(String point) {
		// Splits the string with splitAddress and writes the finish region, as setEndingPoint
		// does; point and endingPoint are two names for the same three fields.
		Map<String,String>map=SerachUtils.splitAddress(point);
		this.finishProvince=map.get("Province");
		this.finishCity=map.get("City");
		this.finishArea=map.get("Area");
	}
	public Long getOneCargoInviteCount() {
		return oneCargoInviteCount;
	}
	public void setOneCargoInviteCount(Long oneCargoInviteCount) {
		this.oneCargoInviteCount = oneCargoInviteCount;
	}
	public Long getOneCargoInviteNoReponseCount() {
		return oneCargoInviteNoReponseCount;
	}
	public void setOneCargoInviteNoReponseCount(Long oneCargoInviteNoReponseCount) {
		this.oneCargoInviteNoReponseCount = oneCargoInviteNoReponseCount;
	}
	public Long getOneCargoQuotationCount() {
		return oneCargoQuotationCount;
	}
	public void setOneCargoQuotationCount(Long oneCargoQuotationCount) {
		this.oneCargoQuotationCount = oneCargoQuotationCount;
	}
	public Long getOneCargoQuotationNoReponseCount() {
		return oneCargoQuotationNoReponseCount;
	}
	public void setOneCargoQuotationNoReponseCount(
			Long oneCargoQuotationNoReponseCount) {
		this.oneCargoQuotationNoReponseCount = oneCargoQuotationNoReponseCount;
	}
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
	public Double getDickerPrice() {
		return dickerPrice;
	}
	public void setDickerPrice(Double dickerPrice) {
		this.dickerPrice = dickerPrice;
	}
	public String getDickerPriceType() {
		return dickerPriceType;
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
	public Long getTruckAcceptCount() {
		return truckAcceptCount;
	}
	public void setTruckAcceptCount(Long truckAcceptCount) {
		this.truckAcceptCount = truckAcceptCount;
	}
	public String getQuoteState() {
		// The code wins: a non-null quoteStateCode is looked up in quotationStatusMaps, and
		// quoteState is returned only when the code is null.
		return this.quoteStateCode!= null ?ZbzStatics.quotationStatusMaps.get(quoteStateCode):quoteState;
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
	public double getLeftDays() {
		if(deliverDate!=null){
			// Milliseconds from now until delivery; negative once the date has passed. Because it
			// reads the clock, two calls can give different results.
			Long result=deliverDate.getTime()-System.currentTimeMillis();
			// Long divided by the int 86,400,000 is whole-number division, cut toward zero, then
			// widened to double. Example: 36 hours ahead is 129,600,000 ms, giving 1.0; 36 hours
			// past gives -1.0; 20 hours ahead gives 0.0.
			return result/(1000*60*60*24);
		}
		// Reached only when deliverDate is null; then the value last passed to setLeftDays, or 0.0
		// by default.
		return this.leftDays;
	}
	public void setLeftDays(double leftDays) {
		this.leftDays = leftDays;
	}
	public String getQuotationId() {
		return quotationId;
	}
	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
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
	public Double getDickerDistributionPrice() {
		return dickerDistributionPrice;
	}
	public void setDickerDistributionPrice(Double dickerDistributionPrice) {
		this.dickerDistributionPrice = dickerDistributionPrice;
	}
	public Double getDickerPickingPrice() {
		return dickerPickingPrice;
	}
	public void setDickerPickingPrice(Double dickerPickingPrice) {
		this.dickerPickingPrice = dickerPickingPrice;
	}
	public Double getTransportFee() {
		return transportFee;
	}
	public void setTransportFee(Double transportFee) {
		this.transportFee = transportFee;
	}
	public Double getDickerTransportFee() {
		return dickerTransportFee;
	}
	public void setDickerTransportFee(Double dickerTransportFee) {
		this.dickerTransportFee = dickerTransportFee;
	}
	public String getIsReceiptOfPaymentCode() {
		return isReceiptOfPaymentCode;
	}
	public void setIsReceiptOfPaymentCode(String isReceiptOfPaymentCode) {
		this.isReceiptOfPaymentCode = isReceiptOfPaymentCode;
	}
	public String getIsDepositCode() {
		return isDepositCode;
	}
	public void setIsDepositCode(String isDepositCode) {
		this.isDepositCode = isDepositCode;
	}
	public String getIsReceiptOfPayment() {
		// With the default code "01" this returns the yesOrNomap text for that code; the stored
		// isReceiptOfPayment is used only after the code is set to null.
		return isReceiptOfPaymentCode!=null?ZbzStatics.yesOrNomap.get(isReceiptOfPaymentCode):isReceiptOfPayment;
	}
	public void setIsReceiptOfPayment(String isReceiptOfPayment) {
		this.isReceiptOfPayment = isReceiptOfPayment;
	}
	public String getIsDeposit() {
		// Same rule as getIsReceiptOfPayment: isDepositCode starts as "01", so isDeposit is
		// returned only when the code has been set to null.
		return this.isDepositCode!=null?ZbzStatics.yesOrNomap.get(isDepositCode):isDeposit;
	}
	public void setIsDeposit(String isDeposit) {
		this.isDeposit = isDeposit;
	}
	public Integer getTransportHours() {
		return transportHours;
	}
	public void setTransportHours(Integer transportHours) {
		this.transportHours = transportHours;
	}
	public String getCountdown() {
		return countdown;
	}
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderState() {
		// The code wins: orderStatusMap gives the text for a non-null orderStateCode, and
		// orderState is returned only when the code is null.
		return this.orderStateCode!= null ?ZbzStatics.orderStatusMap.get(orderStateCode):orderState;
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
	public boolean isContentIsHide() {
		return contentIsHide;
	}
	public void setContentIsHide(boolean contentIsHide) {
		// Masking happens in the getters on each read, so turning this on or off changes later
		// reads of the four masked fields without touching the stored values.
		this.contentIsHide = contentIsHide;
	}
	public Integer getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}
}
