/*
 * Carries one issued coupon: where it came from, who it was granted to and used by, its face
 * value, validity window, codes and state. Most members are plain accessors. Only the state getter
 * derives its value: when a state code is present, it returns the text mapped to that code in
 * ZbzStatics.couponDetailStateMap instead of the stored state text.
 */
package com.valravik.vo.coupondetail;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;

import java.io.Serializable;
import java.sql.Timestamp;

public class CouponDetailVo extends BaseObject implements Serializable {
	private static final long serialVersionUID = 6550062407451749498L;
	private String couManageId;// 优惠券管理池,ID
	private String couCategoryId;// 优惠券类型ID
	private String couName;
	/**
	 * Boxed, so it may be null; callers doing arithmetic on it must check before unboxing.
	 */
	private Double couponPrice;//面值
	/**
	 * Stored as ready-made text; nothing in this class computes it from beginTime or endTime.
	 */
	private String countdown; //倒计时
	private String userId;// 用户ID
	private String userName;//用户名
	private Timestamp beginTime;// 生效时间
	private Timestamp endTime;// 失效时间
	private String coupondetailState;
	/**
	 * Once set, this code takes precedence over coupondetailState in getCoupondetailState.
	 */
	private String coupondetailStateCode;
	private String grantPerson;//发放人
	private String grantDept;//发放人部门
	private String usePerson;//使用人
	private String couponSN;//优惠券码
	private String insiderRule;//券规则
	private String couponNA;//优惠券编号
	/**
	 * Boxed Integer that stays null until set.
	 */
	private Integer cnt;
	
	
	public String getCouponNA() {
		return couponNA;
	}
	public void setCouponNA(String couponNA) {
		this.couponNA = couponNA;
	}
	public String getInsiderRule() {
		return insiderRule;
	}
	public void setInsiderRule(String insiderRule) {
		this.insiderRule = insiderRule;
	}
	public String getCouponSN() {
		return couponSN;
	}
	public void setCouponSN(String couponSN) {
		this.couponSN = couponSN;
	}
	public String getUsePerson() {
		return usePerson;
	}
	public void setUsePerson(String usePerson) {
		this.usePerson = usePerson;
	}
	public String getGrantPerson() {
		return grantPerson;
	}
	public void setGrantPerson(String grantPerson) {
		this.grantPerson = grantPerson;
	}
	public String getGrantDept() {
		return grantDept;
	}
	public void setGrantDept(String grantDept) {
		this.grantDept = grantDept;
	}
	public String getCoupondetailState() {
		
		String couponDetailState; 
		// With a non-null code, the map lookup wins even if it finds no entry, and
		// setCoupondetailState then has no visible effect. With a null code, the stored text is
		// returned as is.
		couponDetailState = this.coupondetailStateCode!= null ? ZbzStatics.couponDetailStateMap.get(coupondetailStateCode) : this.coupondetailState;
		
		return couponDetailState;
		
	}
	public void setCoupondetailState(String coupondetailState) {
		this.coupondetailState = coupondetailState;
	}
	public String getCouManageId() {
		return couManageId;
	}
	public void setCouManageId(String couManageId) {
		this.couManageId = couManageId;
	}
	public String getCouCategoryId() {
		return couCategoryId;
	}
	public void setCouCategoryId(String couCategoryId) {
		this.couCategoryId = couCategoryId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Double getCouponPrice() {
		return couponPrice;
	}
	public void setCouponPrice(Double couponPrice) {
		this.couponPrice = couponPrice;
	}
	public Timestamp getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Timestamp beginTime) {
		this.beginTime = beginTime;
	}
	public Timestamp getEndTime() {
		return endTime;
	}
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
	public String getCoupondetailStateCode() {
		return coupondetailStateCode;
	}
	public void setCoupondetailStateCode(String coupondetailStateCode) {
		// Setting this back to null makes the getter fall back to the stored state text again.
		this.coupondetailStateCode = coupondetailStateCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCouName() {
		return couName;
	}
	public void setCouName(String couName) {
		this.couName = couName;
	}
	public Integer getCnt() {
		return cnt;
	}
	public void setCnt(Integer cnt) {
		this.cnt = cnt;
	}
	public String getCountdown() {
		return countdown;
	}
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}
	
}
