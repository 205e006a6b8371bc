/*
 * Carries one truck's data: identity, owner and contact, type, capacity, load-space dimensions,
 * minimum and maximum dimension strings, permit link, default flag and remark. Most accessors
 * store and return values as given. Two getters compute their result: getTruckType prefers a code
 * resolved through ZbzStatics.truckTypeMap, and getAllSize joins the three shipment dimensions
 * into one text.
 */
package com.valravik.vo.truck;

import com.valravik.model.base.BaseObject;
import com.valravik.model.base.ZbzStatics;

import java.io.Serializable;

public class TruckVo extends BaseObject implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after compatible class changes; changing it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -209978469881699560L;
	
	private String truckId;
	private String userId;
	private String plate;
	private String truckType;
	private String userName;
	private String mobileNum;
	private String truckTypeCode;
	private Double deadweight;
	private Double shipmentLength;
	private Double shipmentWide;
	private Double shipmentHigh;
	
	/**
	 * Minimum and maximum dimensions are kept as strings, while the shipment dimensions are
	 * Doubles; this class neither converts them nor checks that a minimum is at most its maximum.
	 */
	private String minLength;
	private String minWide;
	private String minHigh;
	
	private String maxLength;
	private String maxWide;
	private String maxHigh;
	
	private String contact;
	private String contactTel;
	private String truckPermitUrl;
	private String releaseMobile;
	
	private String defaultcheck;
	
	private String remark;
	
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
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getTruckType() {
		// A non-null truckTypeCode always wins: the type text comes from ZbzStatics.truckTypeMap,
		// and the stored truckType is returned only when no code is set.
		if(this.truckTypeCode != null){
			return ZbzStatics.truckTypeMap.get(this.truckTypeCode);
		}else{
			return this.truckType;
		}
	}
	/**
	 * The value stored here is returned only while truckTypeCode is null.
	 */
	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}
	public String getTruckTypeCode() {
		return truckTypeCode;
	}
	public void setTruckTypeCode(String truckTypeCode) {
		this.truckTypeCode = truckTypeCode;
	}
	public Double getDeadweight() {
		return deadweight;
	}
	public void setDeadweight(Double deadweight) {
		this.deadweight = deadweight;
	}
	public Double getShipmentLength() {
		return shipmentLength;
	}
	public void setShipmentLength(Double shipmentLength) {
		this.shipmentLength = shipmentLength;
	}
	public Double getShipmentWide() {
		return shipmentWide;
	}
	public void setShipmentWide(Double shipmentWide) {
		this.shipmentWide = shipmentWide;
	}
	public Double getShipmentHigh() {
		return shipmentHigh;
	}
	public void setShipmentHigh(Double shipmentHigh) {
		this.shipmentHigh = shipmentHigh;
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
	public String getTruckPermitUrl() {
		return truckPermitUrl;
	}
	public void setTruckPermitUrl(String truckPermitUrl) {
		this.truckPermitUrl = truckPermitUrl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMinLength() {
		return minLength;
	}
	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}
	
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	public String getMinWide() {
		return minWide;
	}
	public void setMinWide(String minWide) {
		this.minWide = minWide;
	}
	public String getMaxWide() {
		return maxWide;
	}
	public void setMaxWide(String maxWide) {
		this.maxWide = maxWide;
	}
	public String getMinHigh() {
		return minHigh;
	}
	public void setMinHigh(String minHigh) {
		this.minHigh = minHigh;
	}
	public String getMaxHigh() {
		return maxHigh;
	}
	public void setMaxHigh(String maxHigh) {
		this.maxHigh = maxHigh;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	
	
	
	
	public String getTruckId() {
		return truckId;
	}
	public void setTruckId(String truckId) {
		this.truckId = truckId;
	}
	/**
	 * Concatenates the boxed Doubles with "*" between them; for 9.6, 2.3 and 2.5 the result is
	 * "9.6*2.3*2.5", and an unset dimension appears as the text "null".
	 */
	public String getAllSize(){
		return this.getShipmentLength()+"*"+this.getShipmentWide() + "*" + this.getShipmentHigh();
	}
	public String getDefaultcheck() {
		return defaultcheck;
	}
	public void setDefaultcheck(String defaultcheck) {
		this.defaultcheck = defaultcheck;
	}

}
