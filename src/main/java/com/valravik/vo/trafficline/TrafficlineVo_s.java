/*
 * Holds one traffic line record: origin and destination address parts, prices, truck and contact
 * details, deposit and approval status, plus an attached user and file. Most members are plain
 * accessors, but some getters compute their result. The detailed addresses and the origin and
 * destination contacts pass through StringUtil.doHidecontent while contentIsHide is true. The
 * deposit and approval texts are looked up in ZbzStatics maps whenever a code is set. The starting
 * and ending points are merged from, or split into, province, city and area through SerachUtils.
 * Because these rules live in getters, the stored fields always keep the raw values.
 */
package com.valravik.vo.trafficline;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.SerachUtils;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.user.UserVo;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class TrafficlineVo_s extends BaseObject implements Serializable{
	
	/**
	 * Identifier of the line; nothing in this class generates or checks it.
	 */
	private String trafficLineId;
	private String userId;
	private String userName;
	private String mobileNum;
	private String startProvince;
	private String startCity;
	private String startArea;
	/**
	 * Raw detailed origin address; getStartDetailedAddr may return a hidden form of it, but this
	 * field is never altered.
	 */
	private String startDetailedAddr;

	private String finishProvince;
	private String finishCity;
	private String finishArea;
	private String finishDetailedAddr;
	/**
	 * Status text is returned as stored; unlike deposit and approval, no code lookup replaces it.
	 */
	private String trafficLineState;
	private String trafficLineStateCode;
	private String trafficLineName;		
	private Double perPrice;
	/**
	 * getPerPriceType returns this stored text directly and never consults perPriceTypeCode, so
	 * the two can disagree if only one is set.
	 */
	private String perPriceType;	
	private String perPriceTypeCode;
	
	private Double transportHours;
	
	
	private String extendName;
	private Double heavyPrice;//标准车型50公里公斤价
	private Double lightPrice;//标准车型50公里公斤价
	private Double heavyPriceKg;//日租车重柜
	private Double lightPriceGe;//日租车轻柜
	
	private Double pickingPrice;
	private Double distributionPrice;
	
	private String remark;//费用备注
	
	/**
	 * Kept apart from the province, city and area fields: setStartingPoint and getStartingPoint
	 * neither read nor write it.
	 */
	private String startAddrs;
	private String finishAddrs;
	//车源车牌
	private String truckName;
	private String truckTel;
	private String releaseMobile;
	private String truckId;
	private String sort;
	private String quotaId;
	
	//货源信息是否隐藏内容
	private boolean contentIsHide = false;
	
	private String deliverrange;

	/**
	 * Returned by getUserDeposit only while userDepositCode is null; once a code is set, this
	 * stored text is ignored.
	 */
	private String userDeposit;
	/**
	 * Returned by getUserApproved only while userApprovedCode is null, mirroring the deposit rule.
	 */
	private String userApproved;
	private String userDepositCode;
	private String userApprovedCode;
	
	private UserVo userVo;
	
	private File excelFile;
	
	/**
	 * This general contact and contactTel are returned unmasked, unlike the start and end
	 * contacts, whatever contentIsHide says.
	 */
	private String contact;
	private String contactTel;
	
	private String startContact;
	private String startContactTel;
	private String endContact;
	private String endContactTel;
	
	//相同起运终点的货源数量
	private Long totalOrder;
	
	// 信誉积分
	private Double prestigeScore;
	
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


	public Double getTransportHours() {
		return transportHours;
	}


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
		// Hidden or raw is decided at each read, so flipping contentIsHide after the address is
		// set changes what callers see without touching the field.
		return contentIsHide?StringUtil.doHidecontent(startDetailedAddr):this.startDetailedAddr;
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
		return contentIsHide?StringUtil.doHidecontent(finishDetailedAddr):this.finishDetailedAddr;
	}


	public void setFinishDetailedAddr(String finishDetailedAddr) {
		this.finishDetailedAddr = finishDetailedAddr;
	}
	
	public String getStartContact() {
		// Same masking rule as the addresses: with contentIsHide true the stored name goes through
		// StringUtil.doHidecontent before being returned.
		return contentIsHide?StringUtil.doHidecontent(startContact):this.startContact;
	}

	public void setStartContact(String startContact) {
		this.startContact = startContact;
	}

	public String getStartContactTel() {
		// Origin phone is masked under the same switch; mobileNum, truckTel and releaseMobile are
		// not.
		return contentIsHide?StringUtil.doHidecontent(startContactTel):this.startContactTel;
	}

	public void setStartContactTel(String startContactTel) {
		this.startContactTel = startContactTel;
	}

	public String getEndContact() {
		return contentIsHide?StringUtil.doHidecontent(endContact):this.endContact;
	}

	public void setEndContact(String endContact) {
		this.endContact = endContact;
	}

	public String getEndContactTel() {
		return contentIsHide?StringUtil.doHidecontent(endContactTel):this.endContactTel;
	}

	public void setEndContactTel(String endContactTel) {
		this.endContactTel = endContactTel;
	}

	public String getUserDeposit() {
		// The code takes priority: a non-null userDepositCode is resolved through
		// ZbzStatics.userDepositMap, otherwise the stored userDeposit text is returned.
		if(this.getUserDepositCode() != null){
			return ZbzStatics.userDepositMap.get(this.userDepositCode);
		}else{
			return this.userDeposit;
		}
	}


	public void setUserDeposit(String userDeposit) {
		this.userDeposit = userDeposit;
	}


	public String getUserApproved() {
		if(this.getUserApprovedCode() != null){
			// Same priority as getUserDeposit, here through ZbzStatics.userApprovedMap; reading
			// the code through its getter or the field gives the same value.
			return ZbzStatics.userApprovedMap.get(this.getUserApprovedCode());
		}else{
			return this.userApproved;
		}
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


	/**
	 * No startingPoint field exists; the value is rebuilt on every call, so it always reflects the
	 * current province, city and area.
	 */
	public String getStartingPoint() {
		return SerachUtils.getMerge(startProvince, startCity, startArea);
	}


	public String getEndingPoint() {
		return SerachUtils.getMerge(finishProvince, finishCity, finishArea);
	}


	/**
	 * Replaces all three origin parts at once from the map keys "Province", "City" and "Area", so
	 * none keeps its earlier value.
	 */
	public void setStartingPoint(String startingPoint) {
		Map<String, String> map = SerachUtils.splitAddress(startingPoint);
		this.startProvince = map.get("Province");
		this.startCity = map.get("City");
		this.startArea = map.get("Area");
	}


	/**
	 * Mixing setters and direct field writes has the same effect here, because these setters only
	 * assign the field.
	 */
	public void setEndingPoint(String endingPoint) {
		Map<String, String> map = SerachUtils.splitAddress(endingPoint);
		this.setFinishProvince(map.get("Province"));
		this.finishCity = map.get("City");
		this.setFinishArea(map.get("Area"));
	}


	public String getSort() {
		return sort;
	}


	public void setSort(String sort) {
		this.sort = sort;
	}


	/**
	 * Plain stored value with no parsing or validation in this class.
	 */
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
	 * Read by exactly six getters: both detailed addresses and the start and end contact names and
	 * phones.
	 */
	public boolean isContentIsHide() {
		return contentIsHide;
	}


	/**
	 * Defaults to false, so values come back as stored until this is called with true.
	 */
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

	/**
	 * Holds the attached UserVo reference as given; no fields are copied between it and this
	 * record's own user fields.
	 */
	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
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


	/**
	 * Stored as a boxed Long, so it may be null when never set rather than zero.
	 */
	public Long getTotalOrder() {
		return totalOrder;
	}


	public void setTotalOrder(Long totalOrder) {
		this.totalOrder = totalOrder;
	}
	
}
