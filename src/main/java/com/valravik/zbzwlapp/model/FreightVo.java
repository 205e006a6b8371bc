/*
 * Serializable holder for the freight charges of one shipment: freight, picking, distribution and
 * arrival prices, plus premium and invoice fees, a total and a type code. Unlike the other value
 * classes it does not extend BaseObject, so it has no id or audit fields.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;

/**
 * The prices are boxed Doubles that stay null until set, so callers adding them must handle null
 * before unboxing.
 */
public class FreightVo implements Serializable{

	private static final long serialVersionUID = 4331937930878611720L;
	
	private Double freightPrice;
	private Double pickingupPrice;
	private Double distributionPrice;
	private Double arrivePrice;
	/**
	 * Public as well as exposed through getCredistDescription and setCredistDescription, so direct
	 * field writes and the setter change the same value.
	 */
	public String credistDescription;
	private String freightTypeCode;
	/**
	 * Stored as given, and nothing here sums the other prices: setting freight 100.0 and picking
	 * 20.0 leaves allFreight null until a caller sets 120.0.
	 */
	private Double allFreight;
	private Double premiumPrice;//保费
    private Double invoicePrice;//开票费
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
	public String getCredistDescription() {
		return credistDescription;
	}
	public void setCredistDescription(String credistDescription) {
		this.credistDescription = credistDescription;
	}
	public Double getArrivePrice() {
		return arrivePrice;
	}
	public void setArrivePrice(Double arrivePrice) {
		this.arrivePrice = arrivePrice;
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
	public Double getAllFreight() {
		return allFreight;
	}
	public void setAllFreight(Double allFreight) {
		this.allFreight = allFreight;
	}
	public Double getPremiumPrice() {
		return premiumPrice;
	}
	public void setPremiumPrice(Double premiumPrice) {
		this.premiumPrice = premiumPrice;
	}
	public Double getInvoicePrice() {
		return invoicePrice;
	}
	public void setInvoicePrice(Double invoicePrice) {
		this.invoicePrice = invoicePrice;
	}
}
