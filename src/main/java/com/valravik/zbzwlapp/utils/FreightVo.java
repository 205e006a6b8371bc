/*
 * Holds the result of one quote: the freight price, the pickup fee, the delivery fee, and the type
 * code set by FreightPriceTool ("05" pure heavy, "06" pure light, "01" heavy, "04" light, "02"
 * kilo, "03" piece). Any field that is not set stays null.
 */
package com.valravik.zbzwlapp.utils;

/**
 * 用于封装返回的 包括提货费，运费，送货费，大类型 的集合对象
 *
 */

public class FreightVo {
	
	
	private Double freightPrice;
	private Double pickingupPrice;
	private Double distributionPrice;
	private String freightTypeCode;
	
	
	
	
	public Double getFreightPrice() {
		return freightPrice;
	}
	public void setFreightPrice(Double freightPrice) {
		this.freightPrice = freightPrice;
	}
	public Double getPickingupPrice() {
		return pickingupPrice;
	}
	public void setPickingupPrice(Double pickingupPrice) {
		this.pickingupPrice = pickingupPrice;
	}
	public Double getDistributionPrice() {
		return distributionPrice;
	}
	public void setDistributionPrice(Double distributionPrice) {
		this.distributionPrice = distributionPrice;
	}
	public String getFreightTypeCode() {
		return freightTypeCode;
	}
	public void setFreightTypeCode(String freightTypeCode) {
		this.freightTypeCode = freightTypeCode;
	}
	
	
}
