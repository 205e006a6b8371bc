/*
 * Holds one user's account, login, profile, document-image, review and statistics data as mutable
 * fields, and exposes them through getters and setters. The object is serializable, and it may
 * also carry a list of news messages and a nested list of other users. Most accessors only read or
 * write a field. Three display getters turn a stored code into a label through lookup maps in
 * ZbzStatics and fall back to a stored label only when the code is null. The personal-center name
 * is built on each call from the company, member, real and user names.
 */
package com.valravik.vo.user;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;
import com.valravik.model.sysmsg.SysMsg;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Every setter assigns its argument directly, with no check or copy. Every getter returns its
 * field, except getRegisterType, getRegisterType2, getApprState and getPersonCenterName, which
 * compute their result on each call. Those four can change what they return when a related field
 * changes, even if their own field never does.
 */
public class UserVo extends BaseObject implements Serializable {

	/**
	 * A fixed value keeps the serialized form compatible between compiles while the fields stay
	 * compatible. Changing it makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 8919287306942499620L;
	
	private String usertoken;
	private String userName;
	private String password;
	/**
	 * Label used only while registerTypeCode is null. Once a code is set, getRegisterType ignores
	 * this field, so setting a label alone has no visible effect.
	 */
	private String registerType ; //用户账号类型
	/**
	 * When non-null, this code is the only input to getRegisterType. That getter looks it up in
	 * ZbzStatics.registerTypeMap.
	 */
	private String registerTypeCode;
	private String memberName;
	/**
	 * Follows the same rule as registerType: it is read only while registerType2Code is null.
	 */
	private String registerType2 ;  //用户账号类型:企业或个人
	private String registerType2Code; 
	/**
	 * Unlike the register type and approval state, getMemberGrade returns this stored value as is,
	 * and memberGradeGode is never used to derive it.
	 */
	private String memberGrade ;//会员等级
	private String memberGradeGode;
	/**
	 * The Integer wrapper is null when unset, so callers that unbox it into an int throw
	 * NullPointerException in that case.
	 */
	private Integer memberPts ;//会员积分
	private String openId;
	private String newPassword;
	private String rePassword;
	private Timestamp loginTime; // 最后登录时间
	private Integer loginCount;// 每天登录的次数
	private String lockFlag;// 锁定状态
	private String autoPwd;//短信验证码
	
	
	private String realName ;
	private String sex;
	private String companyName; // 单位名称
	private String legalPerson ; // 法定代表人
	private String description ; // 描述
	private String zipCode; //邮编
	private String qq ;  //qq
	private String idCard;  //身份证号
	private String comLogUrl;  //个人、公司头像
	private String headPictureUrl;  //头像
	private String busiLicenseUrl;  //营业执照
	private String organizationUrl ;  //组织机构代码证
	private String taxUrl ;   //税务登记证
	private String logiPapersUrl ;  //道路运输经营许可证
	private String dirverLicenseUrl ; //司机驾驶执照
	private String vehicleLicenseUrl ; //车辆行驶执照
	private String idCardPictureUrl ;  //身份证照片
	private String contact ;  // 联系人
	private String contactTel ;  //联系人电话
	private String contactAddress ; ///详细地址
	private String contactEmail ; //电子邮箱
	private String prdfixFixedTel ;  // 固定电话前缀
	private String fixedTel ;   //固定电话
	private String prdfixComFax ;  //前缀
    private String comFax ; //传真号
    private String comHttp ; //网址
	private String remark;
	private String imageType;
	private String credTypeFlag;
	private String mobileNum;
	
	
	// 审核时间
	private Timestamp apprTime;
	// 审核人员
	private String apprPerson;
	// 审核状态
	private String apprState;
	//用户状态
	private String userState;
	//用户状态code
	private String userStateCode;
	// 审核状态code
	private String apprStateCode;
	// 审核信息
	private String casue;

	//保证金
	private Double bond;

	// 社会关系
	private String relation;
	// 社会信誉度
	private Double prestigeScore;
	// 评价条数
	private double evalutecount;
	// 运输次数
	private double ordercount;
	// 验证码
	private String captcha;
	
	//短信验证
	private String captchaSms;
	// 货源数量统计
	private double cargoCount;
	// 车源数量统计
	private double truckSourceCount;
	//信息完整度
	private String infoIntegrity;
	//保证金保证金 明细
	private Double deposit;
	// 线路数量统计
	private double trafficLineCount;
	// 新闻
	private List<SysMsg> sysNews=new ArrayList<SysMsg>();
	//优惠券数量统计
	private Long couponCount;
	
	//邀请的车源数量
	private Long cargoInviteCount;
	//报价的车源数量
	private Long cargoQuotaionCount;
	//预约的订单个数
	private Long cargoOrderCount;
	//预约的货源评价统计
	private Long cargoEvaluteCount;
	
	/**
	 * Starts as an empty list, so getCommentTypeUser is non-null until a null is set. The elements
	 * are UserVo objects themselves, so serializing this object also serializes every nested user
	 * and their own lists.
	 */
	private List<UserVo> commentTypeUser=new ArrayList<UserVo>();
	
	/**
	 * The Long wrapper is null until set, and the same holds for fansCount below. Check before
	 * doing arithmetic.
	 */
	private Long attentionCount;
	
	private Long fansCount;
	
	/**
	 * Only setPersonCenterName writes this field. getPersonCenterName builds its result from the
	 * name fields instead.
	 */
	private String personCenterName;
	
	
	private String isMonthly;
	/**
	 * A primitive double defaults to 0.0, so an unset value can't be told apart from a real zero,
	 * unlike the Double fields bond and deposit.
	 */
	private double firstpay;//首付款
	private Integer userOrderCount;//客户订单量
	private String cookie;
	
	
	public Integer getUserOrderCount() {
		return userOrderCount;
	}
	public void setUserOrderCount(Integer userOrderCount) {
		this.userOrderCount = userOrderCount;
	}
	public double getFirstpay() {
		return firstpay;
	}
	/**
	 * Takes a primitive, so a caller passing a null Double throws NullPointerException during
	 * unboxing, before the field changes.
	 */
	public void setFirstpay(double firstpay) {
		this.firstpay = firstpay;
	}
	public String getCookie() {
		return cookie;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public String getIsMonthly() {
		return isMonthly;
	}
	public void setIsMonthly(String isMonthly) {
		this.isMonthly = isMonthly;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Reads companyRemark, which is declared further down. Java allows this because field
	 * declarations apply to the whole class.
	 */
	public String getCompanyRemark() {
		return companyRemark;
	}
	public void setCompanyRemark(String companyRemark) {
		this.companyRemark = companyRemark;
	}
	/**
	 * Declared after its accessors. Where a field sits among the members doesn't affect its
	 * visibility or serialization.
	 */
	private String companyRemark;
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * A non-null code always decides the result: the label comes from ZbzStatics.registerTypeMap
	 * for that code, and the stored registerType is not a fallback for a code the map doesn't
	 * cover. Only with a null code is the stored label returned. For example, with a null code and
	 * a stored "x", the result is "x". With any code set, the result is whatever the map gives for
	 * it.
	 */
	public String getRegisterType() {
		return registerTypeCode!=null?ZbzStatics.registerTypeMap.get(registerTypeCode):registerType;
	}
	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}
	public String getRegisterTypeCode() {
		return registerTypeCode;
	}
	public void setRegisterTypeCode(String registerTypeCode) {
		this.registerTypeCode = registerTypeCode;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	/**
	 * Follows the same rule as getRegisterType, but with ZbzStatics.registerType2Map and the
	 * registerType2Code and registerType2 fields.
	 */
	public String getRegisterType2() {
		return registerType2Code!=null?ZbzStatics.registerType2Map.get(registerType2Code):registerType2;
	}
	public void setRegisterType2(String registerType2) {
		this.registerType2 = registerType2;
	}
	public String getRegisterType2Code() {
		return registerType2Code;
	}
	public void setRegisterType2Code(String registerType2Code) {
		this.registerType2Code = registerType2Code;
	}
	/**
	 * This returns the stored label directly. No code-to-label lookup happens here.
	 */
	public String getMemberGrade() {
		return memberGrade;
	}
	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}
	public String getMemberGradeGode() {
		return memberGradeGode;
	}
	public void setMemberGradeGode(String memberGradeGode) {
		this.memberGradeGode = memberGradeGode;
	}
	public Integer getMemberPts() {
		return memberPts;
	}
	public void setMemberPts(Integer memberPts) {
		this.memberPts = memberPts;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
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
	public String getContactAddress() {
		return contactAddress;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getPrdfixFixedTel() {
		return prdfixFixedTel;
	}
	public void setPrdfixFixedTel(String prdfixFixedTel) {
		this.prdfixFixedTel = prdfixFixedTel;
	}
	public String getFixedTel() {
		return fixedTel;
	}
	public void setFixedTel(String fixedTel) {
		this.fixedTel = fixedTel;
	}
	public String getPrdfixComFax() {
		return prdfixComFax;
	}
	public void setPrdfixComFax(String prdfixComFax) {
		this.prdfixComFax = prdfixComFax;
	}
	public String getComFax() {
		return comFax;
	}
	public void setComFax(String comFax) {
		this.comFax = comFax;
	}
	public String getComHttp() {
		return comHttp;
	}
	public void setComHttp(String comHttp) {
		this.comHttp = comHttp;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHeadPictureUrl() {
		return headPictureUrl;
	}
	public void setHeadPictureUrl(String headPictureUrl) {
		this.headPictureUrl = headPictureUrl;
	}
	public String getBusiLicenseUrl() {
		return busiLicenseUrl;
	}
	public void setBusiLicenseUrl(String busiLicenseUrl) {
		this.busiLicenseUrl = busiLicenseUrl;
	}
	public String getOrganizationUrl() {
		return organizationUrl;
	}
	public void setOrganizationUrl(String organizationUrl) {
		this.organizationUrl = organizationUrl;
	}
	public String getTaxUrl() {
		return taxUrl;
	}
	public void setTaxUrl(String taxUrl) {
		this.taxUrl = taxUrl;
	}
	public String getLogiPapersUrl() {
		return logiPapersUrl;
	}
	public void setLogiPapersUrl(String logiPapersUrl) {
		this.logiPapersUrl = logiPapersUrl;
	}
	public String getDirverLicenseUrl() {
		return dirverLicenseUrl;
	}
	public void setDirverLicenseUrl(String dirverLicenseUrl) {
		this.dirverLicenseUrl = dirverLicenseUrl;
	}
	public String getVehicleLicenseUrl() {
		return vehicleLicenseUrl;
	}
	public void setVehicleLicenseUrl(String vehicleLicenseUrl) {
		this.vehicleLicenseUrl = vehicleLicenseUrl;
	}
	public String getIdCardPictureUrl() {
		return idCardPictureUrl;
	}
	public void setIdCardPictureUrl(String idCardPictureUrl) {
		this.idCardPictureUrl = idCardPictureUrl;
	}
	public String getComLogUrl() {
		return comLogUrl;
	}
	public void setComLogUrl(String comLogUrl) {
		this.comLogUrl = comLogUrl;
	}
	public String getApprPerson() {
		return apprPerson;
	}
	public void setApprPerson(String apprPerson) {
		this.apprPerson = apprPerson;
	}
	/**
	 * The approval label is derived the same way as the register type: with a non-null
	 * apprStateCode, the result is ZbzStatics.userApprovedMap's entry for it. The stored apprState
	 * is returned only when the code is null.
	 */
	public String getApprState() {
		return apprStateCode!=null?ZbzStatics.userApprovedMap.get(apprStateCode):apprState;
	}
	public void setApprState(String apprState) {
		this.apprState = apprState;
	}
	public String getApprStateCode() {
		return apprStateCode;
	}
	public void setApprStateCode(String apprStateCode) {
		this.apprStateCode = apprStateCode;
	}
	/**
	 * Returns the same Timestamp object that is held, not a copy. Timestamp is mutable, so
	 * changing the returned object changes this field.
	 */
	public Timestamp getApprTime() {
		return apprTime;
	}
	public void setApprTime(Timestamp apprTime) {
		this.apprTime = apprTime;
	}
	public String getCasue() {
		return casue;
	}
	public void setCasue(String casue) {
		this.casue = casue;
	}
	public Double getBond() {
		return bond;
	}
	public void setBond(Double bond) {
		this.bond = bond;
	}
	/**
	 * Returns the stored state as set. userStateCode is kept alongside it but not translated here.
	 */
	public String getUserState() {
		return userState;
	}
	public void setUserState(String userState) {
		this.userState = userState;
	}
	public String getUserStateCode() {
		return userStateCode;
	}
	public void setUserStateCode(String userStateCode) {
		this.userStateCode = userStateCode;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public Double getPrestigeScore() {
		return prestigeScore;
	}
	public void setPrestigeScore(Double prestigeScore) {
		this.prestigeScore = prestigeScore;
	}
	/**
	 * A primitive double, like ordercount, cargoCount, truckSourceCount and trafficLineCount. All
	 * of them read 0.0 before any setter runs.
	 */
	public double getEvalutecount() {
		return evalutecount;
	}
	public void setEvalutecount(double evalutecount) {
		this.evalutecount = evalutecount;
	}
	public double getOrdercount() {
		return ordercount;
	}
	public void setOrdercount(double ordercount) {
		this.ordercount = ordercount;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	/**
	 * Returns the held list itself, not a copy, so adding to the result changes this object's
	 * news. It starts empty, so the result is non-null until setSysNews(null).
	 */
	public List<SysMsg> getSysNews() {
		return sysNews;
	}
	/**
	 * Replaces the list reference. A list passed here is shared with the caller from then on.
	 */
	public void setSysNews(List<SysMsg> sysNews) {
		this.sysNews = sysNews;
	}
	public Long getCouponCount() {
		return couponCount;
	}
	public void setCouponCount(Long couponCount) {
		this.couponCount = couponCount;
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
	public Long getCargoOrderCount() {
		return cargoOrderCount;
	}
	public void setCargoOrderCount(Long cargoOrderCount) {
		this.cargoOrderCount = cargoOrderCount;
	}
	public Long getCargoEvaluteCount() {
		return cargoEvaluteCount;
	}
	public void setCargoEvaluteCount(Long cargoEvaluteCount) {
		this.cargoEvaluteCount = cargoEvaluteCount;
	}
	public String getInfoIntegrity() {
		return infoIntegrity;
	}
	public void setInfoIntegrity(String infoIntegrity) {
		this.infoIntegrity = infoIntegrity;
	}
	public Double getDeposit() {
		return deposit;
	}
	public void setDeposit(Double deposit) {
		this.deposit = deposit;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getRePassword() {
		return rePassword;
	}
	public void setRePassword(String rePassword) {
		this.rePassword = rePassword;
	}
	public double getCargoCount() {
		return cargoCount;
	}
	public void setCargoCount(double cargoCount) {
		this.cargoCount = cargoCount;
	}
	public double getTruckSourceCount() {
		return truckSourceCount;
	}
	public void setTruckSourceCount(double truckSourceCount) {
		this.truckSourceCount = truckSourceCount;
	}
	public double getTrafficLineCount() {
		return trafficLineCount;
	}
	public void setTrafficLineCount(double trafficLineCount) {
		this.trafficLineCount = trafficLineCount;
	}
	/**
	 * Returns the held list, not a copy. Changes made through it affect this object and show up in
	 * its serialized form.
	 */
	public List<UserVo> getCommentTypeUser() {
		return commentTypeUser;
	}
	public void setCommentTypeUser(List<UserVo> commentTypeUser) {
		this.commentTypeUser = commentTypeUser;
	}
	public Long getAttentionCount() {
		return attentionCount;
	}
	public void setAttentionCount(Long attentionCount) {
		this.attentionCount = attentionCount;
	}
	public Long getFansCount() {
		return fansCount;
	}
	public void setFansCount(Long fansCount) {
		this.fansCount = fansCount;
	}
	public String getCredTypeFlag() {
		return credTypeFlag;
	}
	public void setCredTypeFlag(String credTypeFlag) {
		this.credTypeFlag = credTypeFlag;
	}
	
	
	// 依次取单位名称、会员名、真实姓名,都为空时取用户名
	public String getPersonCenterName(){
		// null and "" are treated alike at each level, but a whitespace-only string counts as
		// present. So a companyName of " " is returned as is and wins over every other name.
		if(companyName==null || "".equals(companyName)){
			if(memberName==null || "".equals(memberName)){
				if(realName==null || "".equals(realName)){
					// For a user name longer than four characters, the first character and
					// everything from index 3 on are kept, and the characters at indices 1 and 2
					// are dropped. For example, "abcdefg" (length 7) gives "a" + "defg" = "adefg".
					if(userName!=null && userName.length()>4){
						return userName.substring(0, 1)+userName.substring(3);
					}else{
						// Reached when userName is null or at most four characters long. The name
						// comes back unchanged, so "abcd" stays "abcd" and null yields null.
						return userName;
					}
				}else{
					return realName;
				}
			}else{
				return memberName;
			}
		}else{
			return companyName;
		}
	}
	
	
	
	
	public void setPersonCenterName(String personCenterName) {
		this.personCenterName = personCenterName;
	}
	
	
	
	public String getCaptchaSms() {
		return captchaSms;
	}
	public void setCaptchaSms(String captchaSms) {
		this.captchaSms = captchaSms;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getLockFlag() {
		return lockFlag;
	}
	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}
	/**
	 * Null until set. Code that increments it must handle null before unboxing.
	 */
	public Integer getLoginCount() {
		return loginCount;
	}
	public void setLoginCount(Integer loginCount) {
		this.loginCount = loginCount;
	}
	/**
	 * Returns the held Timestamp itself. Mutating the returned object changes the stored login
	 * time.
	 */
	public Timestamp getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(Timestamp loginTime) {
		this.loginTime = loginTime;
	}
	/**
	 * Returns the stored string with no check. Any comparison against user input happens in
	 * callers.
	 */
	public String getAutoPwd() {
		return autoPwd;
	}
	public void setAutoPwd(String autoPwd) {
		this.autoPwd = autoPwd;
	}
	
	
}
