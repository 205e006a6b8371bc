/*
 * Holds one cargo listing as a serializable value object, along with the search filters, bid
 * counts, prices and order details that travel with it between layers. Most getters return the
 * stored field. Several instead derive display text from a matching code field by looking it up in
 * ZbzStatics maps, so the code is usually what callers must set. Four contact getters mask their
 * value through StringUtil when contentIsHide is true. Place strings pass through SerachUtils: the
 * point setters split one string into province, city and area fields, and the point getters merge
 * those fields back.
 */
package com.valravik.vo.cargosource;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.util.base.SerachUtils;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.user.UserVo;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Java serialization writes every non-transient field. Any field added here must therefore hold a
 * serializable value or be marked transient, or writing an instance fails.
 */
public class CargosourceVo extends BaseObject implements Serializable {
	/**
	 * Keeping this number fixed lets previously serialized instances read back after compatible
	 * field changes. Changing it makes those stored forms fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5764301308781554239L;
	private String sort;
	/**
	 * These range strings sit beside the numeric and string min and max fields below. Nothing in
	 * this class converts between the two forms or checks one against the other.
	 */
	private String deliverrange;// 发货日期范围
	private String cargoVolumnrange; // 体积范围
	private String cargoWeightrange; // 重量范围
	private String startAddrs;// 出发地一级拼接
	private String finishAddrs;// 目的地一级拼接
	private String truckUserId;// 承运方Id
	private String truckLindId;// 承运车辆Id
	private String trucksourceId;// 车源Id
	private String extendName; // 文件扩展名
	private String mindeliverDate; // 发货日期Html区间判断
	private String maxdeliverDate; // 发货日期Html区间判断
	private String cargoId;
	/**
	 * Both bounds are boxed and stay null until set. Nothing here checks that the minimum is not
	 * above the maximum.
	 */
	private Double cargoWeightMin; // 货源吨位区间（最小）
	private Double cargoWeightMax; // 货源吨位区间（最大）
	private Double cargoVolumeMin; // 货源体积区间（最小）
	private Double cargoVolumeMax; // 货源体积区间（最大）
	/**
	 * These date bounds are plain strings, unlike deliverDate, which is a Timestamp; no parsing
	 * happens in this class.
	 */
	private String deliverDateMin; // 发货日期区间（最新）
	private String deliverDateMax; // 发货日期区间（最老）
	private String cargoAttribute; // 货源属性
	private String userName;
	private String mobileNum;
	private String cargoName;// 货物名称
	/**
	 * getLeftDays reads this field: while it is non-null, remaining days are computed from it and
	 * the stored leftDays is ignored.
	 */
	private Timestamp deliverDate;// 发货日期
	/**
	 * Stored text takes precedence here. getCargoType consults cargoTypeCode only while this field
	 * is null.
	 */
	private String cargoType; // 货物类型
	private String cargoTypeCode; // 货物类型code
	private String cargoPictureUrl; // 货物图片url
	private String consignor;
	private String consignorTel;
	private String receiver;
	private String receiverTel;
	private String startDetailedAddr;
	private String finishDetailedAddr;
	private String remark;
	private String releaseMobile;
	private String userId;
	/**
	 * For this state the code takes precedence. Once cargoStateCode is non-null, getCargoState
	 * returns the map lookup and never the stored text.
	 */
	private String cargoState; // 货源状态
	private String cargoStateCode; // 货源状态code
	private String quoteState;// 报价状态
	private String quoteStateCode;// 报价状态code
	private String startProvince;
	private String startCity;
	private String startArea;
	private String finishProvince;
	private String finishCity;
	private String finishArea;
	/**
	 * Stored text wins for the transport type. getTransportType looks the code up only while this
	 * field is null.
	 */
	private String transportType; // 运输方式
	private String transportTypeCode; // 运输方式code
	private String paymentRoleCode; // 付款角色code
	private String paymentType; // 付款方式
	private String paymentTypeCode; // 付款方式code
	private String balanceCycle; // 结算周期
	private String balanceCycleCode; // 结算周期code
	/**
	 * The setters store pickingType, distributionType, needInvoice, userApproved and userDeposit,
	 * but their getters read the map by code every time. Only the code fields change what callers
	 * of those getters see.
	 */
	private String pickingType; // 提货方式
	private String pickingTypeCode; // 提货方式code
	private String distributionType; // 送货方式
	private String distributionTypeCode; // 送货方式code
	private Double distributionPrice; // 送货价格
	private Double pickingPrice; // 提货价格
	private Double dickerDistributionPrice; // 送货议价价格
	private Double dickerPickingPrice; // 提货议价价格
	private Double transportFee; // 运费
	private Double dickerTransportFee; // 运费议价价格
	/**
	 * Both flags start with a non-null code. On a fresh instance, getIsReceiptOfPayment and
	 * getIsDeposit therefore already return a yesOrNomap entry rather than the stored text fields
	 * below.
	 */
	private String isReceiptOfPaymentCode = "01"; // 是否回单
	private String isDepositCode = "01"; // 是否缴纳保证金
	private String isReceiptOfPayment; // 是否回单
	private String isDeposit; // 是否缴纳保证金
	private String needInvoice; // 是否需要发票
	private String needInvoiceCode; // 是否需要发票code
	private String userApproved; // 用户认证情况
	private String userApprovedCode; // 用户认证情况code
	private String userDeposit; // 用户保证金
	private String userDepositCode; // 用户保证金
	private String marriedId;
	private String marriedName;
	private String marriedState;
	private String marriedStateCode;
	private String isLock;
	private String sortProp; // 排序字段
	private Double cargoWeight; // 货物吨位
	private Double cargoVolume; // 货物体积
	private Double cargoAmount; // 货物数量
	private Double cargoLength; // 货物长度
	private Double cargoWide; // 货物宽度
	private Double cargoHigh; // 货物高度
	private Long cargoAllCount; // 竞价订单数量
	private Long cargoInviteCount; // 竞价邀请人数
	private Long cargoQuotaionCount; // 竞价报价人数
	/**
	 * This field name starts with an upper-case letter. Its setter assigns it without "this." and
	 * still works, because the parameter name differs in the case of that letter.
	 */
	private Long CargoPositionCount; // 已占位人数
	private Long oneCargoInviteCount; // 单个竞价邀请数量
	private Long oneCargoInviteNoReponseCount; // 单个竞价未响应的邀请数量
	/**
	 * This count starts at zero rather than null, so its getter yields a number before any count
	 * is set, unlike its neighbours.
	 */
	private Long oneCargoQuotationCount = 0L; // 单个竞价报价数量
	private Long oneCargoQuotationNoReponseCount; // 单个竞价未报价的邀请数量
	private Double perPrice; // 代位价格
	private String perPriceType; // 代位价格类型
	private String perPriceTypeCode; // 代位价格类型code
	private Double dickerPrice; // 议价价格
	private String dickerPriceType; // 议价价格类型
	private String dickerPriceTypeCode; // 议价价格类型code
	/**
	 * Like oneCargoQuotationCount, this count starts at zero so its getter never returns null on a
	 * fresh instance.
	 */
	private Long truckAcceptCount = 0L; // 竞价接单数量
	/**
	 * Being primitive, this field defaults to 0.0. It is returned only while deliverDate is null.
	 */
	private double leftDays; // 剩余天数
	private String quotationId; // 报价单id
	private String orderId; // 整车订单id
	private String orderState; // 整车订单状态
	private String orderStateCode; // 整车订单状态code
	private String countdown; // 倒计时
	/**
	 * When true, getStartDetailedAddr, getFinishDetailedAddr, getConsignor and getConsignorTel
	 * pass their values through StringUtil.doHidecontent. The receiver fields are returned
	 * unchanged either way, and the setters always store the unmasked input.
	 */
	private boolean contentIsHide = false; // 内容是否需要隐藏
	/**
	 * Serializing a java.io.File writes only its path, not the contents of the file.
	 */
	private File excelFile;// 上传的excel
	private Integer quotaCount;// 报价数量
	private Integer replyCount;// 回复数量
	private Double cargoQuantity;// 货物和数量
	/**
	 * This field is serialized along with the listing, so writing an instance succeeds only if the
	 * UserVo held here is itself serializable.
	 */
	private UserVo userVo;
	private Long totalOrder;//总的下单次数
	private Integer transportHours;// 限时类型的运输小时数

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

	/**
	 * This getter falls back to a reverse lookup only when the text is unset and a code exists. It
	 * walks cargotypeMap, whose values are compared with the code, and returns the key of the
	 * first entry whose value equals cargoTypeCode. If several keys share that code, the map's
	 * iteration order decides which one comes back. If none matches, the loop ends and the null
	 * cargoType is returned. The scan runs on every call, and its result is never cached into
	 * cargoType.
	 */
	public String getCargoType() {
		if (this.cargoTypeCode != null && this.cargoType == null) {
			Set<Map.Entry<String, String>> cargoType = ZbzStatics.cargotypeMap.entrySet();
			Iterator<Map.Entry<String, String>> iterator = cargoType.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> mapentry = iterator.next();
				if (mapentry.getValue().equals(cargoTypeCode)) {
					return mapentry.getKey().toString();
				}
			}
		}
		return this.cargoType;
	}

	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}

	public Timestamp getDeliverDate() {
		return deliverDate;
	}

	public void setDeliverDate(Timestamp deliverDate) {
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

	/**
	 * A non-null code always wins, even when cargoStateMap lacks that key. In that case the map's
	 * null for a missing key is returned, not the stored cargoState.
	 */
	public String getCargoState() {
		if (this.cargoStateCode != null) {
			return ZbzStatics.cargoStateMap.get(this.cargoStateCode);
		}
		return cargoState;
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

	/**
	 * Masking happens only on read, and the stored value stays intact. Setting contentIsHide back
	 * to false returns the full text again.
	 */
	public String getStartDetailedAddr() {
		if (this.contentIsHide) {
			return StringUtil.doHidecontent(this.startDetailedAddr);
		} else {
			return startDetailedAddr;
		}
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

	/**
	 * This getter uses the same read-time masking as the start address, driven by the same flag.
	 */
	public String getFinishDetailedAddr() {
		if (this.contentIsHide) {
			return StringUtil.doHidecontent(this.finishDetailedAddr);
		} else {
			return finishDetailedAddr;
		}
	}

	public void setFinishDetailedAddr(String finishDetailedAddr) {
		this.finishDetailedAddr = finishDetailedAddr;
	}

	/**
	 * The consignor name and telephone below follow the same masking rule, unlike receiver and
	 * receiverTel.
	 */
	public String getConsignor() {
		if (this.contentIsHide) {
			return StringUtil.doHidecontent(this.consignor);
		} else {
			return consignor;
		}
	}

	public void setConsignor(String consignor) {
		this.consignor = consignor;
	}

	public String getConsignorTel() {
		if (this.contentIsHide) {
			return StringUtil.doHidecontent(this.consignorTel);
		} else {
			return consignorTel;
		}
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
	 * This getter reads deliveryTypeMap with pickingTypeCode and never returns the stored
	 * pickingType. With no code set, the result depends on how that map treats a null key.
	 */
	public String getPickingType() {
		return ZbzStatics.deliveryTypeMap.get(this.pickingTypeCode);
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

	/**
	 * This getter reads unloadingTypeMap rather than the map getPickingType uses, and likewise
	 * never returns the stored distributionType.
	 */
	public String getDistributionType() {
		return ZbzStatics.unloadingTypeMap.get(this.distributionTypeCode);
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

	

	/**
	 * The condition reads the code through its getter and the lookup reads the field directly;
	 * both see the same value, since that getter only returns the field. A code missing from
	 * transportTypeMap yields null here.
	 */
	public String getTransportType() {
		if (this.transportType == null && this.getTransportTypeCode() != null) {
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

	/**
	 * A non-null paymentTypeCode always wins over the stored paymentType, including when
	 * paymentTypeMap has no entry for it.
	 */
	public String getPaymentType() {
		if (this.paymentTypeCode != null) {
			return ZbzStatics.paymentTypeMap.get(this.paymentTypeCode);
		}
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

	/**
	 * The text is derived from needInvoiceCode through invoiceIsNoodMap every time; the stored
	 * needInvoice is never read.
	 */
	public String getNeedInvoice() {
		return ZbzStatics.invoiceIsNoodMap.get(this.needInvoiceCode);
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

	/**
	 * The approval text is always looked up from userApprovedCode in userApprovedMap.
	 */
	public String getUserApproved() {
		return ZbzStatics.userApprovedMap.get(this.userApprovedCode);
	}

	public void setUserApproved(String userApproved) {
		this.userApproved = userApproved;
	}

	/**
	 * The deposit text is always looked up from userDepositCode in userDepositMap; setUserDeposit
	 * has no effect on this result.
	 */
	public String getUserDeposit() {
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

	/**
	 * SerachUtils.splitAddress splits one place string, and all three start fields are then
	 * overwritten. A part the returned map lacks becomes null rather than keeping its old value.
	 * The keys Province, City and Area must match those that splitAddress puts into the map.
	 */
	public void setStartingPoint(String startingPoint) {
		Map<String, String> map = SerachUtils.splitAddress(startingPoint);
		this.startProvince = map.get("Province");
		this.startCity = map.get("City");
		this.startArea = map.get("Area");
	}

	/**
	 * The destination is split the same way into the finish fields. Routing two parts through
	 * setters and one directly has the same effect, because those setters only assign.
	 */
	public void setEndingPoint(String endingPoint) {
		Map<String, String> map = SerachUtils.splitAddress(endingPoint);
		this.setFinishProvince(map.get("Province"));
		this.finishCity = map.get("City");
		this.setFinishArea(map.get("Area"));
	}

	/**
	 * SerachUtils.getMerge rebuilds the place string from the three stored start fields. The
	 * result reflects those fields as they now stand, including later individual setter calls, not
	 * the string last passed to setStartingPoint.
	 */
	public String getStartingPoint() {
		return SerachUtils.getMerge(this.startProvince, this.startCity, this.startArea);
	}

	/**
	 * This getter is the destination counterpart of getStartingPoint, built from the three finish
	 * fields.
	 */
	public String getEndingPoint() {
		return SerachUtils.getMerge(this.finishProvince, this.finishCity, this.finishArea);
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

	/**
	 * It reads the finish fields, so it returns the same string as getEndingPoint.
	 */
	public String getPoint() {
		return SerachUtils.getMerge(this.finishProvince, this.finishCity, this.finishArea);
	}

	/**
	 * It writes the same three finish fields as setEndingPoint, so whichever of the two runs last
	 * decides the stored destination.
	 */
	public void setPoint(String point) {
		Map<String, String> map = SerachUtils.splitAddress(point);
		this.finishProvince = map.get("Province");
		this.finishCity = map.get("City");
		this.finishArea = map.get("Area");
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

	public void setOneCargoQuotationNoReponseCount(Long oneCargoQuotationNoReponseCount) {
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

	/**
	 * A non-null quoteStateCode always wins, and its text comes from quotationStatusMaps; the
	 * stored quoteState is returned only while the code is null.
	 */
	public String getQuoteState() {
		if (this.quoteStateCode != null) {
			return ZbzStatics.quotationStatusMaps.get(this.quoteStateCode);
		}
		return quoteState;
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

	/**
	 * The result changes from call to call as the clock advances. The stored leftDays is ignored
	 * whenever deliverDate is set.
	 */
	public double getLeftDays() {
		// 有发货日期时按当前时间计算剩余整天数
		if (this.deliverDate != null) {
			// This holds the milliseconds left until delivery and turns negative once the date has
			// passed. The value is boxed into a Long here and unboxed again for the division
			// below.
			Long result = this.deliverDate.getTime() - System.currentTimeMillis();
			// Long division truncates toward zero before the result is widened to double, so any
			// part day is lost. For example, 36 hours ahead gives 129600000 / 86400000 = 1,
			// returned as 1.0. Twelve hours past gives -43200000 / 86400000 = 0, returned as 0.0.
			// Thirty-six hours past gives -1.0. The divisor 86400000 fits in an int without
			// overflow.
			return result / (24 * 60 * 60 * 1000);
		}
		return leftDays;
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

	/**
	 * With the default code a lookup always happens. setIsReceiptOfPayment has a visible effect
	 * only after the code has been set to null.
	 */
	public String getIsReceiptOfPayment() {
		if (isReceiptOfPaymentCode != null) {
			return ZbzStatics.yesOrNomap.get(isReceiptOfPaymentCode);
		}
		return isReceiptOfPayment;
	}

	public void setIsReceiptOfPayment(String isReceiptOfPayment) {
		this.isReceiptOfPayment = isReceiptOfPayment;
	}

	/**
	 * This follows the same rule as getIsReceiptOfPayment: the stored isDeposit is reached only
	 * after isDepositCode has been set to null.
	 */
	public String getIsDeposit() {
		if (isDepositCode != null) {
			return ZbzStatics.yesOrNomap.get(isDepositCode);
		}
		return isDeposit;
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

	/**
	 * A non-null orderStateCode always wins, and its text comes from orderStatusMap, even when
	 * that lookup finds nothing.
	 */
	public String getOrderState() {
		if (this.orderStateCode != null) {
			return ZbzStatics.orderStatusMap.get(this.orderStateCode);
		}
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

	/**
	 * The boolean getter uses the "is" prefix, so JavaBeans tools see a readable property named
	 * contentIsHide.
	 */
	public boolean isContentIsHide() {
		return contentIsHide;
	}

	/**
	 * Flipping this flag changes the output of the masking getters at once, because each masks on
	 * read rather than when a value is stored.
	 */
	public void setContentIsHide(boolean contentIsHide) {
		this.contentIsHide = contentIsHide;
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

	public Integer getQuotaCount() {
		return quotaCount;
	}

	public void setQuotaCount(Integer quotaCount) {
		this.quotaCount = quotaCount;
	}

	public Integer getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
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

	public String getSortProp() {
		return sortProp;
	}

	public void setSortProp(String sortProp) {
		this.sortProp = sortProp;
	}
}
