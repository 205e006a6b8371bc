/*
 * Carries one freight line's route, prices, vehicle, contacts and publisher details as a
 * serializable value object, made mostly of plain get/set pairs. Some getters derive their result
 * instead of returning the stored field. State, deposit and approval text are looked up in
 * ZbzStatics maps whenever the matching code field is set. The start and end points are merged
 * from, and split into, the province, city and area fields through SerachUtils. Contact and
 * detailed-address getters pass their values through StringUtil.doHidecontent while contentIsHide
 * is true. Transport time is held in both hours and days, and each getter fills its own null field
 * from the other on first read, so results depend on which setters ran before.
 */
package com.valravik.vo.trafficline;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.SerachUtils;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.user.UserVo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficlineVo extends BaseObject implements Serializable {
	/**
	 * Fixed value, so serialized instances stay readable after recompiling as long as the field
	 * set stays compatible; change it only together with an incompatible field change.
	 */
	private static final long serialVersionUID = -3840940749128261690L;
	
	
	private Double frePrice;	//运费
	/**
	 * Both area lists start as null rather than empty, so callers must null-check them before
	 * iterating unless a setter has run.
	 */
	private List<String> startAreas = null;
	private List<String> endAreas = null;
	/**
	 * The range and weight-price fields from here on are stored and returned unchanged; nothing in
	 * this class reads them, so any relation between tiers is kept by the code that fills them.
	 */
	private Double oneRange;
	private Double zero_twenty;
	private Double twoRange;
	private Double twenty_thirty;
	private Double threeRange;
	private Double thirty_fifty;
	private Double fourRange;
	private Double fiveRange ;
	private Double sixRange ;
	private Double middlewPrice ;
	private Double minwPrice;
	private Double maxwPrice ;
	/**
	 * The pure/non-pure heavy and light pairs are likewise plain values, with no check of sign or
	 * range.
	 */
	private Double pureHeavyproportionality;
	private Double pureHeavyPrice;
	private Double nopureHeavyproportionality;
	private Double noPureHeavyPrice;
	private Double pureLightproportionality;
	private Double pureLightPrice;
	private Double nopureLightproportionality;
	private Double noPureLightPrice;
	
    private String isSelectedProperties;
	private String userApprovedCode;
	private String releaseMobile;//发布电话
	private Double prestigeScore;//信誉评分
	private String userApproved;//是否认证
	private String userDeposit;//是否交押金的
	private String userId;//用户id
	private String userDepositCode;//保证金code
	private String trafficLineName;//路线名字 
	private String priceTypeCode;//价格类型code
	private  Double heavyPrice;
	private  Double lightPrice;
	private  Double heavyPriceKg;
	private  Double lightPriceGe;
	/**
	 * Linked to transportDays only through the two getters, which fill whichever field is still
	 * null from the other when it is first read.
	 */
	private  Double transportHours;//运输时间小时
	private  Double distributionPrice;//送货价格
	private  Double pickingPrice;//提货价格
	private  Double distributionPriceFinal;//送货最终价格
	private  Double pickingPriceFinal;//提货最终价格
	/**
	 * Starts as an empty map, so getDeliverMap returns null only if setDeliverMap is handed null;
	 * the setter replaces the reference instead of copying entries.
	 */
	private  Map<String,Double> deliverMap = new HashMap<String,Double>();//运费拆分
	/**
	 * Changes only what the masking getters return; stored values are never altered, so setting
	 * this back to false exposes the raw text again.
	 */
	private  boolean contentIsHide = false;//为true时联系人与详细地址以隐藏形式返回
	
	/**
	 * Returns the live map, so entries a caller adds or removes change this object's state
	 * directly.
	 */
	public Map<String, Double> getDeliverMap() {
		return deliverMap;
	}
	public void setDeliverMap(Map<String, Double> deliverMap) {
		this.deliverMap = deliverMap;
	}
	
	public Double getDistributionPriceFinal() {
		return distributionPriceFinal;
	}
	public void setDistributionPriceFinal(Double distributionPriceFinal) {
		this.distributionPriceFinal = distributionPriceFinal;
	}
	public Double getPickingPriceFinal() {
		return pickingPriceFinal;
	}
	public void setPickingPriceFinal(Double pickingPriceFinal) {
		this.pickingPriceFinal = pickingPriceFinal;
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
	 * Fills hours from days only while hours is null, and stores the result. Example:
	 * transportDays 2 gives 48.0, which is kept, so a later setTransportDays(3) no longer changes
	 * this value unless hours is reset to null. transportDays is declared further down, which Java
	 * allows inside methods.
	 */
	public Double getTransportHours() {
		if(transportHours==null && transportDays!=null){
			transportHours = transportDays*24.0;
		}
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
	/**
	 * A non-null code always wins. The result then comes from ZbzStatics.trafficLineStatusMap, and
	 * the text stored by setTrafficLineState is ignored even when the code has no entry in that
	 * map. The stored text is returned only while the code is null.
	 */
	public String getTrafficLineState() {
		return trafficLineStateCode!=null?ZbzStatics.trafficLineStatusMap.get(trafficLineStateCode):trafficLineState;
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
	/**
	 * Masking happens at read time on every call. The field keeps the raw address, and the setter
	 * never masks, so a value read while hidden and then set back would replace the original with
	 * masked text.
	 */
	public String getStartDetailedAddr() {
		return contentIsHide ? StringUtil.doHidecontent(startDetailedAddr):startDetailedAddr;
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
		return contentIsHide ? StringUtil.doHidecontent(finishDetailedAddr):finishDetailedAddr;
	}
	public void setFinishDetailedAddr(String finishDetailedAddr) {
		this.finishDetailedAddr = finishDetailedAddr;
	}
	/**
	 * Same read-time masking as the address getters. Unlike these, getContact and getContactTel
	 * further down return their values unmasked whatever contentIsHide holds.
	 */
	public String getStartContact() {
		return contentIsHide ? StringUtil.doHidecontent(startContact):startContact;
	}
	public void setStartContact(String startContact) {
		this.startContact = startContact;
	}
	public String getStartContactTel() {
		return contentIsHide ? StringUtil.doHidecontent(startContactTel):startContactTel;
	}
	public void setStartContactTel(String startContactTel) {
		this.startContactTel = startContactTel;
	}
	public String getEndContact() {
		return contentIsHide ? StringUtil.doHidecontent(endContact):endContact;
	}
	public void setEndContact(String endContact) {
		this.endContact = endContact;
	}
	public String getEndContactTel() {
		return contentIsHide ? StringUtil.doHidecontent(endContactTel):endContactTel;
	}
	public void setEndContactTel(String endContactTel) {
		this.endContactTel = endContactTel;
	}
	/**
	 * Same precedence as the state getter: when userDepositCode is non-null the text comes from
	 * ZbzStatics.userDepositMap and the userDeposit field is not consulted. Calling
	 * getUserDepositCode and then reading the field directly is equivalent, since that getter only
	 * returns the field.
	 */
	public String getUserDeposit() {
		return getUserDepositCode()!=null?ZbzStatics.userDepositMap.get(userDepositCode):userDeposit;
	}
	public void setUserDeposit(String userDeposit) {
		this.userDeposit = userDeposit;
	}
	/**
	 * Approval text follows the same rule, keyed by userApprovedCode into
	 * ZbzStatics.userApprovedMap, with userApproved used only while the code is null.
	 */
	public String getUserApproved() {
		return getUserApprovedCode()!=null?ZbzStatics.userApprovedMap.get(getUserApprovedCode()):userApproved;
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
	 * No backing field: the string is rebuilt from the three start fields by SerachUtils.getMerge
	 * on every call, so it always reflects their current values.
	 */
	public String getStartingPoint() {
		return SerachUtils.getMerge(startProvince,startCity,startArea);
	}
	public String getEndingPoint() {
		return SerachUtils.getMerge(finishProvince,finishCity,finishArea);
	}
	/**
	 * Splits the input with SerachUtils.splitAddress and reads the keys "Province", "City" and
	 * "Area". All three start fields are overwritten on every call, whatever the returned map
	 * contains, so this replaces any values set individually before.
	 */
	public void setStartingPoint(String startingPoint) {
		Map<String,String> map = SerachUtils.splitAddress(startingPoint);
		this.startProvince = map.get("Province");
		this.startCity = map.get("City");
		this.startArea = map.get("Area");
	}
	/**
	 * Mixes setter calls and direct assignment; the finish setters only assign, so both forms
	 * behave the same. As with the start point, all three finish fields are overwritten on each
	 * call.
	 */
	public void setEndingPoint(String endingPoint) {
		Map<String,String> map = SerachUtils.splitAddress(endingPoint);
		this.setFinishProvince(map.get("Province"));
		this.finishCity = map.get("City");
		this.setFinishArea(map.get("Area"));
	}
	
	
	private String sort;//排序
	private String deliverrange;//配送范围
	/**
	 * These six location parts are ordinary properties and also the pieces that the merged
	 * starting/ending point accessors combine and split.
	 */
	private String startProvince;
	private String startCity;
	private String startArea;
	private String startDetailedAddr;//装货位置
	private String startContact;
	private String startContactTel;
	private String finishProvince;
	private String finishCity;
	private String finishArea;
	private String finishDetailedAddr;//卸货位置
	private String endContact;
	private String endContactTel;
	private String startAddrs;//装货地点编码
	private String finishAddrs;
	private String trafficLineStateCode;
	private String trafficLineState;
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
	private String trafficLineId;
	private String userName;
	private String mobileNum;
	public String getTrafficLineId() {
		return trafficLineId;
	}
	public void setTrafficLineId(String trafficLineId) {
		this.trafficLineId = trafficLineId;
	}
	/**
	 * Returned as stored; contentIsHide does not apply to this pair.
	 */
	private String contact;	//起点地址的联系人
	private String contactTel;	//起点地址的联系人电话
	
	private Double perPrice;	//计算价格方式
	private String perPriceType;	//计算方式
	private String quotaId ;//标报id
	private String perPriceTypeCode;//计算方式code
	
	private Long totalOrder;	//总发单量
	
	private Double packagePrice;	//包场价格
	private Double fixedPrice;	//固定价格
	
	private String trafficTypeCode;	//交通工具类型code
	private String trafficType;	//交通工具类型
	private Double trafficLength;	//交通工具车长
	private Double trafficDeadweight;	//交通工具载重
	private Double trafficSize;	//交通工具体积
	private Double trafficWide;	//交通工具车宽
	private Double trafficHigh;	//交通工具车高
	
	private String supplement;	//补充信息
	
	private String truckName;//车辆名字
	private String truckTel;//车辆电话
	private String truckId;	//车辆id
	
	/**
	 * Both arrays are held and returned by reference, so changes a caller makes to an element are
	 * visible through this object.
	 */
	private String[] pickAddresses;	//提货去向
	private String[] deliveryAddresses;	//可配送城市
	
	/**
	 * Counterpart of transportHours; see getTransportDays for the conversion, which truncates
	 * rather than rounds.
	 */
	private Integer transportDays;	//运输天数
	
	private Integer cnt;	//应急专线数量
	private String isUsedptPikingUp;	//是否要求托盘提货
	
	private String minCreateTime;	//最小创建时间
	private String maxCreateTime;	//最大创建时间
	
	/**
	 * Price bounds are strings here, so any numeric parsing or comparison is left to whoever reads
	 * them.
	 */
	private String minPrice;	//最小参考费用
	private String maxPrice;	//最大参考费用
	
	private Double cargoWeight;	//货物重量
	private Double cargoVolume;	//货物体积

	/**
	 * Held by reference only; nothing in this class fills it or keeps it consistent with userId,
	 * userName or mobileNum.
	 */
	private UserVo userVo;

	
	private String extendName;	//文件扩展名
	
	private String remark;//路线备注
	
	/**
	 * java.io.File implements Serializable, so holding it does not stop this object from being
	 * serialized, though the path it names may not exist where it is read back.
	 */
	private File excelFile;	//excel文件
	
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
	 * Must be set before the masking getters are read, for example before the object is handed to
	 * anything that reads its properties through the getters.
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
	 * Returns the stored array itself, not a copy.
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
	 * Fills days from hours only while days is null, dividing by 24 and truncating with intValue.
	 * Example: 50.0 hours gives 2.083 and then 2; 47.9 hours gives 1. The result is stored, so
	 * converting back through getTransportHours does not restore the original hours once both
	 * fields hold values.
	 */
	public Integer getTransportDays() {
		if(transportDays==null && transportHours!=null ){
			Double ds = new Double(transportHours/24.0);
			transportDays =ds.intValue();
		}
		return transportDays;
	}

	public void setTransportDays(Integer transportDays) {
		this.transportDays = transportDays;
	}

	public Integer getCnt() {
		return cnt;
	}

	public void setCnt(Integer cnt) {
		this.cnt = cnt;
	}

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
	 * Plain string flag, stored and returned unchanged, with no ZbzStatics lookup unlike the
	 * code-backed fields above.
	 */
	private String isSign;
	 public String getIsSign() {
		return isSign;
	}
	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
}
