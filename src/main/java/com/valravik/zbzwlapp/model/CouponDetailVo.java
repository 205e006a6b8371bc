/*
 * Serializable holder for one issued coupon, built only from private fields with plain getters and
 * setters. No accessor validates, converts or derives a value, so dates, prices and states read
 * back exactly as they were set. It also inherits BaseObject's public id, audit and version
 * fields.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class CouponDetailVo extends BaseObject implements Serializable{
	/**
	 * Fixed serialization id: if it changes, instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6550062407451749498L;
	
	private String couManageId;
	private String couCategoryId;
	/**
	 * Boxed Double that stays null until set, so unboxing an unset price throws
	 * NullPointerException.
	 */
	private Double couponPrice;
	private String userId;
	private String userName;
	/**
	 * Begin and end times are stored separately, and nothing checks that beginTime comes before
	 * endTime.
	 */
	private Timestamp beginTime;
	private Timestamp endTime;
	private String usePerson;
	private String grantPerson;
	private String grantDept;
	/**
	 * The state text and its code are separate fields: each setter writes only its own field, so
	 * callers must keep the two consistent.
	 */
	private String coupondetailState;
	private String coupondetailStateCode;
	private String couponNA;
	private String insiderRule;
	private String couponSN;
	private String couName;
	/**
	 * Boxed Integer that stays null until set, like the other fields.
	 */
	private Integer cnt;
	/**
	 * Stored as a string as given and never computed from endTime, so it shows only what the
	 * caller last set.
	 */
	private String countdown;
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
		return coupondetailState;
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
