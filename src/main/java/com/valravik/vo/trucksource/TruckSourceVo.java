/*
 * A serializable value object holding one truck-availability listing: the route as province, city,
 * area and detail for each end, truck attributes, several prices, publisher and contact data, and
 * the publisher's order and evaluation counts. Most accessors are plain, but some getters derive
 * their result. Truck type, approval and deposit labels come from ZbzStatics maps whenever the
 * matching code field is non-null. Contact name and phone are masked through
 * StringUtil.doHidecontent while contentIsHide is set. Starting and ending points are merged from
 * the three address parts on read and split back into them on write, both through SerachUtils.
 */
package com.valravik.vo.trucksource;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.SerachUtils;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.user.UserVo;

import java.io.Serializable;
import java.util.Map;

/**
 * Any field added here becomes part of the serialized form, so its type must itself be
 * serializable.
 */
public class TruckSourceVo extends BaseObject implements Serializable {
	/**
	 * A fixed version id keeps previously serialized instances readable; changing it makes old
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = -4458779053560252825L;
	
	private String truckSourceId;  //车源主键;
	private String sort;
	/**
	 * When non-null, this code takes precedence over the truckType text in getTruckType.
	 */
	private String truckTypeCode;//车辆类型代码
	private String truckSourceState;  //车源状态   
	private String truckSourceStateCode;  //车源状态代码
	//发货地址省/市/区
	private String startProvince;
	private String startCity;
	private String startArea;
	private String startDetailedAddr;
	/**
	 * Stored on its own: setStartingPoint does not update it, and getStartingPoint recomputes its
	 * value from the separate parts instead of reading this field.
	 */
	private String startAddrs;//合并后的发货地址省/市/区
	//到货地址省市区
	private String finishProvince;
	private String finishCity;
	private String finishArea;
	private String finishDetailedAddr;
	/**
	 * Like startAddrs, independent of the finish parts and of getEndingPoint.
	 */
	private String finishAddrs;//合并后的到货地址省/市/区
	private String truckType;
	private Double truckLength ; //车长
	private Double deadweight; //载重量
	private String deadweightrange;
	private String deliverrange;
	private String perPriceType;
	private Double perPrice; // 单价/元
	private String perPriceTypeCode;//单价类型代码
	private Double heavyPrice; // 跑重单价/元
	private Double lightPrice; // 跑空单价/元
	private Double pickingPrice; // 提货单价/元
	private Double  distributionPrice;// 配货单价/元
	private Double packagePrice; // 超方包装费/元
	private Integer transportHours; // 提货后 x小时送达
	private String remark; // 备注
	private String releaseMobile;//发布手机号
	private String userName; //发布人
	private String userId ; //信息发布人用户主键ID;
	private String mobileNum; // 联系电话/手机账号
	private String truckName; //车牌号码
	private String truckTel;
	private String truckId; //车辆主键;
	private String quotaId;
	/**
	 * Held by reference; the setter stores the caller's object as given.
	 */
	private UserVo userVo;
	/**
	 * Primitive, so an unset count reads as 0 rather than null.
	 */
	private long orderCount; //该用户历史订单数量
	private long evaluteCount;//该用户历史评价数量
	
	private String contact;
	private  String contactTel;
	/**
	 * Free-text label, used only while userApprovedCode is null.
	 */
	private String userApproved;
	private String userApprovedCode;
	/**
	 * Free-text label, used only while userDepositCode is null.
	 */
	private String userDeposit;
	private String userDepositCode;
	private Double prestigeScore;
	/**
	 * Boxed, unlike orderCount, so null can mean the total was never filled in.
	 */
	private  Long totalOrder;
	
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Double getDeadweight() {
		return deadweight;
	}

	public void setDeadweight(Double deadweight) {
		this.deadweight = deadweight;
	}

	public Double getTruckLength() {
		return truckLength;
	}

	public void setTruckLength(Double truckLength) {
		this.truckLength = truckLength;
	}

  

	public String getTruckType() {
		// With a code set, the map result is returned even if the lookup yields nothing, and the
		// stored truckType is ignored. For example, after setTruckType with some text and a
		// non-null code, the getter does not return that text, so the setter and getter do not
		// round-trip.
		return truckTypeCode!=null?ZbzStatics.truckTypeMap.get(truckTypeCode):truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getTruckTypeCode() {
		return truckTypeCode;
	}

	public void setTruckTypeCode(String truckTypeCode) {
		this.truckTypeCode = truckTypeCode;
	}

	public Double getHeavyPrice() {
		return heavyPrice;
	}

	public void setHeavyPrice(Double heavyPrice) {
		this.heavyPrice = heavyPrice;
	}

	public Double getLightPrice() {
		return lightPrice;
	}

	public void setLightPrice(Double lightPrice) {
		this.lightPrice = lightPrice;
	}

	public Double getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(Double packagePrice) {
		this.packagePrice = packagePrice;
	}

	public Integer getTransportHours() {
		return transportHours;
	}

	public void setTransportHours(Integer transportHours) {
		this.transportHours = transportHours;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTruckSourceState() {
		return truckSourceState;
	}

	public void setTruckSourceState(String truckSourceState) {
		this.truckSourceState = truckSourceState;
	}

	public String getTruckSourceStateCode() {
		return truckSourceStateCode;
	}

	public void setTruckSourceStateCode(String truckSourceStateCode) {
		this.truckSourceStateCode = truckSourceStateCode;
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


	public String getContact() {
		
		// Masking happens only on read; the stored contact stays unmasked, so clearing
		// contentIsHide shows the full value again.
		return contentIsHide?StringUtil.doHidecontent(contact):contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactTel() {
		
		// Same read-time masking as getContact, applied to the phone number.
		return contentIsHide?StringUtil.doHidecontent(contactTel):contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getUserApproved() {
		// Code wins over text: with a non-null userApprovedCode the ZbzStatics label is returned
		// and the value passed to setUserApproved is ignored.
		return this.userApprovedCode!=null?ZbzStatics.userApprovedMap.get(this.userApprovedCode):this.userApproved;
	}

	public void setUserApproved(String userApproved) {
		this.userApproved = userApproved;
	}

	public String getUserDeposit() {
		// Same precedence rule as getUserApproved, using userDepositMap.
		return this.userDepositCode!=null?ZbzStatics.userDepositMap.get(this.userDepositCode):this.userDeposit;
	}

	public void setUserDeposit(String userDeposit) {
		this.userDeposit = userDeposit;
	}

	public String getUserDepositCode() {
		return userDepositCode;
	}

	public void setUserDepositCode(String userDepositCode) {
		this.userDepositCode = userDepositCode;
	}

	public String getUserApprovedCode() {
		return userApprovedCode;
	}

	public void setUserApprovedCode(String userApprovedCode) {
		this.userApprovedCode = userApprovedCode;
	}

	public Double getPrestigeScore() {
		return prestigeScore;
	}

	public void setPrestigeScore(Double prestigeScore) {
		this.prestigeScore = prestigeScore;
	}

	public String getStartingPoint() {
		// Recomputed on every call from the current start parts, so it always reflects later
		// setter calls.
		return SerachUtils.getMerge(this.startProvince,this.startCity,this.startArea);
	}

	public String getEndingPoint() {
		return SerachUtils.getMerge(this.finishProvince,this.finishCity,this.finishArea);
	}

	public void setStartingPoint(String startingPoint) {
		// All three start fields are overwritten with whatever the split map holds under these
		// keys, so a part the split omits replaces any earlier value instead of keeping it.
		// startDetailedAddr is left untouched.
		Map<String,String> map= SerachUtils.splitAddress(startingPoint);
		this.startProvince=map.get("Province");
		this.startCity=map.get("City");
		this.startArea=map.get("Area");
	}

	/**
	 * Goes through the plain setters, so the effect matches the direct assignments in
	 * setStartingPoint; finishDetailedAddr is left untouched.
	 */
	public void setEndingPoint(String endingPoint) {
		Map<String,String> map= SerachUtils.splitAddress(endingPoint);
		this.setFinishProvince(map.get("Province"));
		this.setFinishCity(map.get("City"));
		this.setFinishArea(map.get("Area"));
	}
	public String getReleaseMobile() {
		return releaseMobile;
	}

	public void setReleaseMobile(String releaseMobile) {
		this.releaseMobile = releaseMobile;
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

	public String getDeadweightrange() {
		return deadweightrange;
	}

	public void setDeadweightrange(String deadweightrange) {
		this.deadweightrange = deadweightrange;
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

	public long getEvaluteCount() {
		return evaluteCount;
	}

	public void setEvaluteCount(long evaluteCount) {
		this.evaluteCount = evaluteCount;
	}

	public long getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(long orderCount) {
		this.orderCount = orderCount;
	}
	
	public String getTruckSourceId() {
		return truckSourceId;
	}

	public void setTruckSourceId(String truckSourceId) {
		this.truckSourceId = truckSourceId;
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
	public Double getPerPrice() {
		return perPrice;
	}

	public void setPerPrice(Double perPrice) {
		this.perPrice = perPrice;
	}
	

	public String getQuotaId() {
		return quotaId;
	}

	public void setQuotaId(String quotaId) {
		this.quotaId = quotaId;
	}
	

	/**
	 * Controls masking in getContact and getContactTel only; no other getter checks it.
	 */
	public boolean isContentIsHide() {
		return contentIsHide;
	}

	public void setContentIsHide(boolean contentIsHide) {
		this.contentIsHide = contentIsHide;
	}
	/**
	 * Declared below its accessors but initialized to false, so contact data reads unmasked unless
	 * a caller opts in.
	 */
	private boolean contentIsHide=false;
    
	
	

	public String getPerPriceTypeCode() {
		return perPriceTypeCode;
	}

	public void setPerPriceTypeCode(String perPriceTypeCode) {
		this.perPriceTypeCode = perPriceTypeCode;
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
	public String getTruckId() {
		return truckId;
	}

	public void setTruckId(String truckId) {
		this.truckId = truckId;
	}

	public Double getPickingPrice() {
		return pickingPrice;
	}

	public void setPickingPrice(Double pickingPrice) {
		this.pickingPrice = pickingPrice;
	}

	public Double getDistributionPrice() {
		return distributionPrice;
	}

	public void setDistributionPrice(Double distributionPrice) {
		this.distributionPrice = distributionPrice;
	}

	/**
	 * Unlike truck type, approval and deposit, no lookup uses perPriceTypeCode here; the stored
	 * text is returned as is.
	 */
	public String getPerPriceType() {
		return perPriceType;
	}

	public void setPerPriceType(String perPriceType) {
		this.perPriceType = perPriceType;
	}	
}
