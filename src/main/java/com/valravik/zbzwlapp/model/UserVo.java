/*
 * Carries a member's account, contact, company, document-image, approval and activity-count data
 * as one serializable bean. Nearly every member is a private field with a getter and setter that
 * store and return the value unchanged, with no validation, trimming or defaulting. The one
 * derived value is the personal-centre display name, which is computed on each read from
 * companyName, memberName, realName and userName in that order of preference. The only nested data
 * is commentTypeUser, a list of further instances of this same class. No call order is required,
 * but the display name reflects whatever those four name fields hold at the moment it is read.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员 VO
 */
public class UserVo extends BaseObject implements Serializable{
	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException, so leave it alone unless the
	 * serialized form is meant to break.
	 */
	private static final long serialVersionUID = 8919287306942499620L;
	private String unionId;//unionId
	private String imageType;//图片类型
	private String infoIntegrity;//信息完整度
	private String openId;//openId
	/**
	 * Like every string field here, the verification codes hold exactly what the caller sets, null
	 * until then, with no format or length check in this class.
	 */
	private String captcha;//验证码
	/**
	 * No method in this class compares newPassword with rePassword, so any check that the two
	 * match must be made by whoever fills the object.
	 */
	private String newPassword;//新密码
	private String rePassword;//确认密码
	private String autoPwd;//自动登录密码
	private String captchaSms;//短信验证码
	private String usertoken;//用户令牌
	private String lockFlag;//锁定标识
	/**
	 * Boxed, so it stays null until set; unboxing it into an int while unset throws
	 * NullPointerException.
	 */
	private Integer loginCount;//登录次数
	private Timestamp loginTime;  //登录时间
	/**
	 * Held as primitive double although it counts items, so it reads 0.0 rather than null when
	 * never set and an unset value looks the same as a real zero; the next two fields behave the
	 * same way.
	 */
	private double cargoCount;//货品数量
	private double truckSourceCount;//车源数量
	private double trafficLineCount;//线路数量
	/**
	 * Written only by setPersonCenterName; getPersonCenterName below builds its result from other
	 * fields and does not read this one.
	 */
	private String personCenterName;//个人中心显示的用户名
	private String registerTypeCode;//注册协议编码
	private String registerType;//注册协议
	private String registerType2Code;//注册协议2编码
	private String registerType2;//注册协议2
	private String userName;//登录账号
	private String memberName;//用户姓名
	private String memberGrade;//会员等级
	private String memberGradeGode;//会员等级编码
	private Integer memberPts;//会员积分
	private String password;//登录密码
	private String remark;//备注
	private String companyRemark;//公司备注
	private String sex;//性别
	private String realName;//真实姓名
	private String recommendedCode;//推荐码
	private String relation;//所属组织
	private String isMonthly;
	private String legalPerson;//法人姓名
	private String companyName;//公司名称
	private String contact;//联系人姓名
	private String contactTel;//联系电话
	private String contactAddress;//联系地址
	private String contactEmail;//联系人邮箱
	private String prdfixFixedTel;//固定电话前缀
	private String fixedTel;//固定电话
	private String prdfixComFax;//公司传真前缀
	private String comFax;//公司传真
	private String comHttp;//公司网址
	private String zipCode;//邮政编码
	private String qq;//QQ号
	private String mobileNum;
	private String idCard;//身份证号
	private String description;//简介
	private String headPictureUrl;//头像照片URL
	private String busiLicenseUrl;//营业执照
	private String organizationUrl;//组织机构执照
	private String taxUrl;//税务登记证
	private String logiPapersUrl;//物流单据Url
	private String dirverLicenseUrl;//驾驶证Url
	private String vehicleLicenseUrl;//行驶证Url
	private String idCardPictureUrl;//身份证图片照片URL
	private String comLogUrl;//公司LOGOUrl
	private String apprPerson;//审批人
	private String apprState;//审批状态
	private String apprStateCode;//审批状态编码
	private Timestamp apprTime;//审批时间
	private String casue;//拒绝理由
	/**
	 * bond, prestigeScore and deposit are boxed Doubles and start as null, unlike the primitive
	 * double counters, so arithmetic on them needs a null check first.
	 */
	private Double bond;//保证金
	private Double prestigeScore;//诚信评分
	private String userState;//用户状态
	private String userStateCode;//用户状态编码
	/**
	 * Primitive doubles default to 0.0, while the similar cargoOrderCount (Long) and
	 * userOrderCount (Integer) start as null, so the same kind of count reads differently when
	 * unset.
	 */
	private double evalutecount;//评论数量
	private double ordercount;//订单数量
	private String pictureSource;//图片来源
	private double firstpay;//首次充值
	/**
	 * These Long counters start null; adding to or comparing them as primitives before they are
	 * set throws NullPointerException on unboxing.
	 */
	private Long couponCount;//优惠卷数量
	private Long cargoInviteCount;//货品邀约数量
	private Long cargoQuotaionCount;//货品报价数量
	private Long cargoOrderCount;//货品订单数量
	private Long cargoEvaluteCount;//货品评价数量
	private Double deposit;//押金
	private String credTypeFlag;
	private Long attentionCount;//关注数量
	private Long fansCount;//粉丝数量
	/**
	 * Starts as an empty ArrayList so a freshly built object never returns null from
	 * getCommentTypeUser; only setCommentTypeUser(null) can make it null. Each element is itself a
	 * UserVo and so carries its own list.
	 */
	private List<UserVo> commentTypeUser=new ArrayList<UserVo>();//用户交易后评论类型信息
	private String cookie;//保存cookie
	private String userSourceType;//用户来源类型
	private String userSourceDetailType;//用户来源详细类型
	private Integer userOrderCount;//已成交单数
	
	public Integer getUserOrderCount() {
		return userOrderCount;
	}

	public void setUserOrderCount(Integer userOrderCount) {
		this.userOrderCount = userOrderCount;
	}

	/**
	 * Returns 0.0 when never set, because the field is a primitive double.
	 */
	public double getFirstpay() {
		return firstpay;
	}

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

	public String getCompanyRemark() {
		return companyRemark;
	}

	public void setCompanyRemark(String companyRemark) {
		this.companyRemark = companyRemark;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value exactly as given; nothing in this class hashes, checks or clears it.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegisterType() {
		return registerType;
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

	public String getRegisterType2() {
		return registerType2;
	}

	public String getPictureSource() {
		return pictureSource;
	}

	public void setPictureSource(String pictureSource) {
		this.pictureSource = pictureSource;
	}

	public void setRegisterType2(String registerType2) {
		this.registerType2 = registerType2;
	}

	public String getRecommendedCode() {
		return recommendedCode;
	}

	public void setRecommendedCode(String recommendedCode) {
		this.recommendedCode = recommendedCode;
	}

	public String getRegisterType2Code() {
		return registerType2Code;
	}

	public void setRegisterType2Code(String registerType2Code) {
		this.registerType2Code = registerType2Code;
	}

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

	public String getApprState() {
		return apprState;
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
	 * Returns the stored Timestamp object itself, and Timestamp is mutable, so calling setTime on
	 * the result changes the value this object holds.
	 */
	public Timestamp getApprTime() {
		return apprTime;
	}

	/**
	 * Keeps the caller's reference, so later changes the caller makes to that Timestamp show
	 * through getApprTime.
	 */
	public void setApprTime(Timestamp apprTime) {
		this.apprTime = apprTime;
	}

	public String getCasue() {
		return casue;
	}

	public void setCasue(String casue) {
		this.casue = casue;
	}
	
	/**
	 * May return null; unboxing the result into a double while unset throws NullPointerException.
	 */
	public Double getBond() {
		return bond;
	}

	public void setBond(Double bond) {
		this.bond = bond;
	}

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
	 * Returns 0.0 when never set, as the field is a primitive double.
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
	 * Returns the live list, not a copy, so adding or removing entries through the result changes
	 * this object's contents.
	 */
	public List<UserVo> getCommentTypeUser() {
		return commentTypeUser;
	}

	/**
	 * Keeps the caller's list reference as is; passing null makes getCommentTypeUser return null
	 * instead of an empty list.
	 */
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
	

	/**
	 * Derives the name on every call instead of returning the personCenterName field: the first of
	 * companyName, memberName and realName that is neither null nor "" is returned. A string of
	 * only spaces counts as present. Example: companyName null, memberName "", realName "Li"
	 * returns "Li".
	 */
	public String getPersonCenterName() {
		// 依次取公司名称、用户姓名、真实姓名，都为空时取登录账号
		if(companyName==null||"".equals(companyName)){
			if(memberName==null||"".equals(memberName)){
				if(realName==null||"".equals(realName)){
					// Only a userName longer than four characters is shortened; a shorter one, or
					// null, falls through to the unchanged return below.
					if(userName!=null&&userName.length()>4){
						// Keeps the first character, drops those at indexes 1 and 2 and keeps
						// everything from index 3, so the result is always three characters
						// shorter. Example: "abcdefg" (7) gives "a" + "defg" = "adefg"; "abcde"
						// (5) gives "ade".
						return userName.substring(0, 1)+userName.substring(3);
					}
					// Reached when userName is null or at most four characters long, so the whole
					// method returns null when all four name fields are null.
					return userName;
				}
				return realName;
			}else{
				return memberName;
			}
		}
		
		// Returned as stored, without the shortening applied to userName.
		return companyName;
	}

	/**
	 * The value stored here has no effect on getPersonCenterName; to change the displayed name,
	 * set companyName, memberName, realName or userName instead.
	 */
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
	 * May return null when the count was never set, rather than 0.
	 */
	public Integer getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(Integer loginCount) {
		this.loginCount = loginCount;
	}

	/**
	 * Returns the stored mutable Timestamp itself, so changes made through it alter this object's
	 * login time.
	 */
	public Timestamp getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Timestamp loginTime) {
		this.loginTime = loginTime;
	}

	public String getAutoPwd() {
		return autoPwd;
	}

	

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	/**
	 * Stores the value exactly as given, with no encoding or check in this class.
	 */
	public void setAutoPwd(String autoPwd) {
		this.autoPwd = autoPwd;
	}

	public String getUserSourceType() {
		return userSourceType;
	}

	public void setUserSourceType(String userSourceType) {
		this.userSourceType = userSourceType;
	}

	public String getUserSourceDetailType() {
		return userSourceDetailType;
	}

	/**
	 * Like the other setters, accepts null or any string and applies no validation.
	 */
	public void setUserSourceDetailType(String userSourceDetailType) {
		this.userSourceDetailType = userSourceDetailType;
	}
	
	
}
