/*
 * Carries one transport line record: its id, name and state, start and finish addresses with
 * contacts, carrier and vehicle details, many optional pricing figures, and min and max bounds for
 * create time and price. Nearly every member is a plain getter and setter over a nullable boxed
 * field, with no validation or conversion. There are three exceptions. The transport time getters
 * fill a missing days or hours value from the other on first read and keep it. The delivery fee
 * map starts empty instead of null. The content-hide flag is a primitive that defaults to false.
 */
package com.valravik.zbzwlapp.model;

import com.valravik.vo.user.UserVo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds values only. Apart from the two transport time getters, no method reads one field to
 * produce another. Paired fields, such as a state text and its code or an address string and its
 * address array, stay consistent only if callers set both.
 */
public class TrafficlineVo extends BaseObject implements Serializable  {

	/**
	 * Fixed serialization version id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3840940749128261690L;

	private String trafficLineId;

	private String trafficLineName;

	/**
	 * The state text and the state code below are set separately; neither setter updates the
	 * other, so the two can disagree.
	 */
	private String trafficLineState;

	private String trafficLineStateCode;

	private String startProvince;

	private String startCity;

	private String startArea;

	private String startDetailedAddr;

	private String finishProvince;

	private String finishCity;

	private String finishArea;

	private String finishDetailedAddr;

	private String startContact;
    
	private String startContactTel;
	
	private String endContact;

	private String endContactTel;

    /**
     * Deposit and approval each come as a text field and a code field, set independently in the
     * same way as the line state pair.
     */
    private  String userDeposit;
    
    private  String userApproved;
    
    private  String userDepositCode;
    
    private  String userApprovedCode;
    
    /**
     * Boxed Double, so an unset score reads as null rather than zero; unboxing it without a null
     * check throws NullPointerException.
     */
    private Double prestigeScore;
    
    private String sort;
	
    private String deliverrange;
	
	/**
	 * Start addresses exist both as one string and as the separate array below, and finish
	 * addresses likewise. No method splits or joins one into the other, so callers must fill
	 * whichever form the consumer reads.
	 */
	private String startAddrs;
	
	private String[] pickAddresses;
	
	private String finishAddrs;
	
	private String[] deliveryAddresses;
	
	/**
	 * The stand-alone user id, name and mobile number are kept apart from userVo; nothing here
	 * copies values between them.
	 */
	private String userId;

	private String userName;
	
	private String mobileNum;
	
	private String truckName;
	
	private String truckTel;
	
	private  String truckId;
	
	private String isSign;
	
	private String releaseMobile;

    private String contact;

    private String contactTel;
   
	/**
	 * These lists stay null until set. The setter stores the caller's list reference, so later
	 * changes to that list show through the getter.
	 */
	private List<String> startAreas;
	
	private List<String> endAreas;
	
	/**
	 * The range and price fields from here down to maxwPrice are interleaved boxed Doubles. This
	 * class does no computation on them, any of them may be null, and how they pair up is left to
	 * callers.
	 */
	private Double oneRange;
	
	private Double zero_twenty;
	
	private Double twoRange;
	
	private Double twenty_thirty;
	
	private Double threeRange;
	
	private Double thirty_fifty;
	
	private Double fourRange;
	
	private Double minwPrice;
	
	private Double fiveRange;
	
	private Double middlewPrice;
	
	private Double sixRange;
	
	private Double maxwPrice;
	
	/**
	 * Each proportionality field sits beside a price field. Both are stored as given, with no
	 * check that a ratio falls in any range.
	 */
	private Double pureHeavyproportionality;
	
	private Double pureHeavyPrice;
	
	private Double nopureHeavyproportionality;
	
	private Double noPureHeavyPrice;
	
	private Double pureLightproportionality;
	
	private Double pureLightPrice;
	
	private Double nopureLightproportionality;
	
	private Double noPureLightPrice;

	private Double frePrice;

	private Double heavyPriceKg;

	private Double lightPriceGe;
    
	private Double freightPrice;

	/**
	 * transportDays and transportHours describe one duration in two units; each getter fills its
	 * own field from the other when its own is null.
	 */
	private Integer transportDays;

    private Double heavyPrice;

    private Double lightPrice;
    
    private Double transportHours;
    
    private String pickinginfo;
    
	private Double distributionPrice;

    private Double pickingPrice;
    
    private String distributionDeatailAddress;
    
    private String isSelectedProperties;

	private String supplement;
	
	private String remark;
	
	/**
	 * perPriceType and perPriceTypeCode form another text and code pair beside this amount, each
	 * set independently.
	 */
	private Double perPrice;
	
	private String perPriceType;
	
	private String perPriceTypeCode;
	
	private String quotaId;
	
	/**
	 * Primitive boolean, so it reads false until set and can never be null, unlike the boxed
	 * fields around it.
	 */
	private  boolean contentIsHide = false;
	
	private Integer cnt;
	
	private Long totalOrder;
	
	private String isUsedptPikingUp;
	
	/**
	 * Create-time bounds are kept as raw strings; no parsing and no check that min comes before
	 * max happens here.
	 */
	private String minCreateTime;
	
	private String maxCreateTime;
	
	private Double fixedPrice;
	
	private String priceTypeCode;
	
	private Double packagePrice;
	
	/**
	 * The vehicle type text and code are set separately, and the dimension fields below are
	 * nullable Doubles with no unit or sign checks.
	 */
	private String trafficTypeCode;
	
	private String trafficType;
	
	private Double trafficLength;
	
	private Double trafficDeadweight;
	
	private Double trafficSize;
	
	private Double trafficWide;
	
	private Double trafficHigh;
	
    /**
     * Price bounds are Strings while the other prices are Doubles; nothing here parses them or
     * checks that min does not exceed max.
     */
    private String minPrice;
    
    private String maxPrice;
    
    //货物重量
    private Double cargoWeight;
    
    /**
     * java.io.File implements Serializable, so this field goes out with the object, but only its
     * path is written, not the file's content.
     */
    private File excelFile;
    
    private String extendName;
    
    //货物体积
    private Double cargoVolume;
    
	/**
	 * When this reference is non-null during Java serialization, UserVo must itself be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private UserVo userVo;

	//配送费用
	private Map<String,Double> deliverMap=new HashMap<String,Double>();
    
	/**
	 * Returns the live map, not a copy, so callers that put fees into it change this object. It
	 * starts as an empty HashMap and stays non-null unless the setter is given null.
	 */
	public Map<String, Double> getDeliverMap() {
		return deliverMap;
	}

	/**
	 * Replaces the map reference as passed, dropping the previous map; passing null makes the
	 * getter return null.
	 */
	public void setDeliverMap(Map<String, Double> deliverMap) {
		this.deliverMap = deliverMap;
	}



	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}

	/**
	 * Reads a field declared further down; Java resolves fields regardless of declaration order
	 * within the class.
	 */
	public Double getPickingPriceFinal() {
		return pickingPriceFinal;
	}

	public void setPickingPriceFinal(Double pickingPriceFinal) {
		this.pickingPriceFinal = pickingPriceFinal;
	}

	// 配送费
		private Double distributionPriceFinal;
		//提货费
		private Double pickingPriceFinal;

	/**
	 * The final distribution fee is separate from distributionPrice; neither is derived from the
	 * other here.
	 */
	public Double getDistributionPriceFinal() {
		return distributionPriceFinal;
	}

	public void setDistributionPriceFinal(Double distributionPriceFinal) {
		this.distributionPriceFinal = distributionPriceFinal;
	}



	public String getDistributionDeatailAddress() {
		return distributionDeatailAddress;
	}

	public void setDistributionDeatailAddress(String distributionDeatailAddress) {
		this.distributionDeatailAddress = distributionDeatailAddress;
	}

	public String getIsSelectedProperties() {
		return isSelectedProperties;
	}

	public void setIsSelectedProperties(String isSelectedProperties) {
		this.isSelectedProperties = isSelectedProperties;
	}

	public Double getFrePrice() {
		return frePrice;
	}

	public void setFrePrice(Double frePrice) {
		this.frePrice = frePrice;
	}

	public Double getFreightPrice() {
		return freightPrice;
	}

	public void setFreightPrice(Double freightPrice) {
		this.freightPrice = freightPrice;
	}

	public List<String> getStartAreas() {
		return startAreas;
	}

	public void setStartAreas(List<String> startAreas) {
		this.startAreas = startAreas;
	}

	public List<String> getEndAreas() {
		return endAreas;
	}

	public void setEndAreas(List<String> endAreas) {
		this.endAreas = endAreas;
	}

	public Double getOneRange() {
		return oneRange;
	}

	public void setOneRange(Double oneRange) {
		this.oneRange = oneRange;
	}

	public Double getZero_twenty() {
		return zero_twenty;
	}

	public void setZero_twenty(Double zero_twenty) {
		this.zero_twenty = zero_twenty;
	}

	public Double getTwoRange() {
		return twoRange;
	}

	public void setTwoRange(Double twoRange) {
		this.twoRange = twoRange;
	}

	public Double getTwenty_thirty() {
		return twenty_thirty;
	}

	public void setTwenty_thirty(Double twenty_thirty) {
		this.twenty_thirty = twenty_thirty;
	}

	public Double getThreeRange() {
		return threeRange;
	}

	public String getPickinginfo() {
		return pickinginfo;
	}

	public void setPickinginfo(String pickinginfo) {
		this.pickinginfo = pickinginfo;
	}

	public void setThreeRange(Double threeRange) {
		this.threeRange = threeRange;
	}

	public Double getThirty_fifty() {
		return thirty_fifty;
	}

	public void setThirty_fifty(Double thirty_fifty) {
		this.thirty_fifty = thirty_fifty;
	}

	public Double getFourRange() {
		return fourRange;
	}

	public void setFourRange(Double fourRange) {
		this.fourRange = fourRange;
	}

	public Double getMinwPrice() {
		return minwPrice;
	}

	public void setMinwPrice(Double minwPrice) {
		this.minwPrice = minwPrice;
	}

	public Double getFiveRange() {
		return fiveRange;
	}

	public void setFiveRange(Double fiveRange) {
		this.fiveRange = fiveRange;
	}

	public Double getMiddlewPrice() {
		return middlewPrice;
	}

	public void setMiddlewPrice(Double middlewPrice) {
		this.middlewPrice = middlewPrice;
	}

	public Double getSixRange() {
		return sixRange;
	}

	public void setSixRange(Double sixRange) {
		this.sixRange = sixRange;
	}

	public Double getMaxwPrice() {
		return maxwPrice;
	}

	public void setMaxwPrice(Double maxwPrice) {
		this.maxwPrice = maxwPrice;
	}

	public Double getPureHeavyproportionality() {
		return pureHeavyproportionality;
	}

	public void setPureHeavyproportionality(Double pureHeavyproportionality) {
		this.pureHeavyproportionality = pureHeavyproportionality;
	}

	public Double getPureHeavyPrice() {
		return pureHeavyPrice;
	}

	public void setPureHeavyPrice(Double pureHeavyPrice) {
		this.pureHeavyPrice = pureHeavyPrice;
	}

	public Double getNopureHeavyproportionality() {
		return nopureHeavyproportionality;
	}

	public void setNopureHeavyproportionality(Double nopureHeavyproportionality) {
		this.nopureHeavyproportionality = nopureHeavyproportionality;
	}

	public Double getNoPureHeavyPrice() {
		return noPureHeavyPrice;
	}

	public void setNoPureHeavyPrice(Double noPureHeavyPrice) {
		this.noPureHeavyPrice = noPureHeavyPrice;
	}

	public Double getPureLightproportionality() {
		return pureLightproportionality;
	}

	public void setPureLightproportionality(Double pureLightproportionality) {
		this.pureLightproportionality = pureLightproportionality;
	}

	public Double getPureLightPrice() {
		return pureLightPrice;
	}

	public void setPureLightPrice(Double pureLightPrice) {
		this.pureLightPrice = pureLightPrice;
	}

	public Double getNopureLightproportionality() {
		return nopureLightproportionality;
	}

	public void setNopureLightproportionality(Double nopureLightproportionality) {
		this.nopureLightproportionality = nopureLightproportionality;
	}

	public Double getNoPureLightPrice() {
		return noPureLightPrice;
	}

	public void setNoPureLightPrice(Double noPureLightPrice) {
		this.noPureLightPrice = noPureLightPrice;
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

	public String getTrafficLineName() {
		return trafficLineName;
	}

	public void setTrafficLineName(String trafficLineName) {
		this.trafficLineName = trafficLineName;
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

	/**
	 * Returns hours, deriving them from transportDays when hours were never set: 3 days gives 3 *
	 * 24.0 = 72.0. The result is written into the field, so later reads return it even after
	 * setTransportDays changes the days, until setTransportHours(null) clears it. Returns null
	 * when both are null.
	 */
	public Double getTransportHours() {
		// Hours that are already present win over days, so when both were set the two may disagree
		// and neither is corrected.
		if(transportHours == null && transportDays != null){
			// Multiplying by 24.0 unboxes the Integer into double arithmetic, so large day counts
			// cannot overflow an int here.
			transportHours = transportDays * 24.0;
		}
		return transportHours;
	}

	/**
	 * Sets hours only; a transportDays value already cached by getTransportDays keeps its old
	 * value.
	 */
	public void setTransportHours(Double transportHours) {
		this.transportHours = transportHours;
	}

	public Double getHeavyPriceKg() {
		return heavyPriceKg;
	}

	public void setHeavyPriceKg(Double heavyPriceKg) {
		this.heavyPriceKg = heavyPriceKg;
	}

	public Double getLightPriceGe() {
		return lightPriceGe;
	}

	public void setLightPriceGe(Double lightPriceGe) {
		this.lightPriceGe = lightPriceGe;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTrafficLineState() {
		return trafficLineState;
	}

	public void setTrafficLineState(String trafficLineState) {
		this.trafficLineState = trafficLineState;
	}

	public String getTrafficLineStateCode() {
		return trafficLineStateCode;
	}

	public void setTrafficLineStateCode(String trafficLineStateCode) {
		this.trafficLineStateCode = trafficLineStateCode;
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

	public String getStartContact() {
		return startContact;
	}

	public void setStartContact(String startContact) {
		this.startContact = startContact;
	}

	public String getStartContactTel() {
		return startContactTel;
	}

	public void setStartContactTel(String startContactTel) {
		this.startContactTel = startContactTel;
	}

	public String getEndContact() {
		return endContact;
	}

	public void setEndContact(String endContact) {
		this.endContact = endContact;
	}

	public String getEndContactTel() {
		return endContactTel;
	}

	public void setEndContactTel(String endContactTel) {
		this.endContactTel = endContactTel;
	}

	public String getUserDeposit() {
		return userDeposit;
	}

	public void setUserDeposit(String userDeposit) {
		this.userDeposit = userDeposit;
	}

	public String getUserApproved() {
		return userApproved;
	}

	public void setUserApproved(String userApproved) {
		this.userApproved = userApproved;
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

	public String getTrafficLineId() {
		return trafficLineId;
	}

	public void setTrafficLineId(String trafficLineId) {
		this.trafficLineId = trafficLineId;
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

	public String getPerPriceType() {
		return perPriceType;
	}

	public void setPerPriceType(String perPriceType) {
		this.perPriceType = perPriceType;
	}

	public String getQuotaId() {
		return quotaId;
	}

	public void setQuotaId(String quotaId) {
		this.quotaId = quotaId;
	}

	/**
	 * The boolean accessor uses the is prefix, so bean-property readers see a property named
	 * contentIsHide.
	 */
	public boolean isContentIsHide() {
		return contentIsHide;
	}

	public void setContentIsHide(boolean contentIsHide) {
		this.contentIsHide = contentIsHide;
	}

	
	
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

	

	public File getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(File excelFile) {
		this.excelFile = excelFile;
	}

	public String getExtendName() {
		return extendName;
	}

	public void setExtendName(String extendName) {
		this.extendName = extendName;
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

	public Long getTotalOrder() {
		return totalOrder;
	}

	public void setTotalOrder(Long totalOrder) {
		this.totalOrder = totalOrder;
	}

	public Double getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(Double packagePrice) {
		this.packagePrice = packagePrice;
	}

	public Double getFixedPrice() {
		return fixedPrice;
	}

	public void setFixedPrice(Double fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public String getTrafficTypeCode() {
		return trafficTypeCode;
	}

	public void setTrafficTypeCode(String trafficTypeCode) {
		this.trafficTypeCode = trafficTypeCode;
	}

	public String getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(String trafficType) {
		this.trafficType = trafficType;
	}

	public Double getTrafficLength() {
		return trafficLength;
	}

	public void setTrafficLength(Double trafficLength) {
		this.trafficLength = trafficLength;
	}

	public Double getTrafficDeadweight() {
		return trafficDeadweight;
	}

	public void setTrafficDeadweight(Double trafficDeadweight) {
		this.trafficDeadweight = trafficDeadweight;
	}

	public Double getTrafficSize() {
		return trafficSize;
	}

	public void setTrafficSize(Double trafficSize) {
		this.trafficSize = trafficSize;
	}

	public Double getTrafficWide() {
		return trafficWide;
	}

	public void setTrafficWide(Double trafficWide) {
		this.trafficWide = trafficWide;
	}

	public Double getTrafficHigh() {
		return trafficHigh;
	}

	public void setTrafficHigh(Double trafficHigh) {
		this.trafficHigh = trafficHigh;
	}

	public String getSupplement() {
		return supplement;
	}

	public void setSupplement(String supplement) {
		this.supplement = supplement;
	}

	/**
	 * Returns the stored array itself, so writing into its elements alters this object; the setter
	 * likewise keeps the caller's array. It is null until set.
	 */
	public String[] getPickAddresses() {
		return pickAddresses;
	}

	public void setPickAddresses(String[] pickAddresses) {
		this.pickAddresses = pickAddresses;
	}

	public String[] getDeliveryAddresses() {
		return deliveryAddresses;
	}

	public void setDeliveryAddresses(String[] deliveryAddresses) {
		this.deliveryAddresses = deliveryAddresses;
	}

	/**
	 * Returns days, deriving them from transportHours when days were never set by dividing by 24
	 * and dropping the fraction: 50.0 hours gives 2.083 and then 2, and 23.0 hours gives 0. The
	 * derived value is stored, so a later setTransportHours does not change the result until
	 * setTransportDays(null) is called.
	 */
	public Integer getTransportDays() {
		if(transportDays ==null && transportHours != null){
			// A Double divided by the int 24 is floating-point division, so the fraction survives
			// until intValue.
			Double ds = new Double(transportHours/24);
			// intValue truncates toward zero, so -30.0 hours gives -1.25 and then -1. Quotients
			// beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
			transportDays = ds.intValue();
		}
		return transportDays;
	}

	/**
	 * Sets days only; hours cached earlier by getTransportHours stay as they were.
	 */
	public void setTransportDays(Integer transportDays) {
		this.transportDays = transportDays;
	}

	public Integer getCnt() {
		return cnt;
	}

	public void setCnt(Integer cnt) {
		this.cnt = cnt;
	}

	/**
	 * This flag is a String, so its accepted values are whatever callers store; nothing here
	 * restricts them.
	 */
	public String getIsUsedptPikingUp() {
		return isUsedptPikingUp;
	}

	public void setIsUsedptPikingUp(String isUsedptPikingUp) {
		this.isUsedptPikingUp = isUsedptPikingUp;
	}

	public String getMinCreateTime() {
		return minCreateTime;
	}

	public void setMinCreateTime(String minCreateTime) {
		this.minCreateTime = minCreateTime;
	}

	public String getMaxCreateTime() {
		return maxCreateTime;
	}

	public void setMaxCreateTime(String maxCreateTime) {
		this.maxCreateTime = maxCreateTime;
	}

	public String getPriceTypeCode() {
		return priceTypeCode;
	}

	public void setPriceTypeCode(String priceTypeCode) {
		this.priceTypeCode = priceTypeCode;
	}

	/**
	 * Returns the raw string bound as set; callers that compare prices must parse it themselves
	 * and handle null or non-numeric text.
	 */
	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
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

	/**
	 * Like the other flags held as String, isSign is not limited to any set of values by this
	 * class.
	 */
	public String getIsSign() {
		return isSign;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
	
	
	
	
}
