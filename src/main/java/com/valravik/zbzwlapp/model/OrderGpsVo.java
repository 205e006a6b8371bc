/*
 * Read-only record of one stop on an order's route: province, city, area, detailed address and the
 * time the shipment arrived there.
 */
package com.valravik.zbzwlapp.model;

import java.util.Date;

/**
 * 订单在途位置
 */
public class OrderGpsVo extends BaseObject {

	private String province;

	private String city;

	private String area;

	private String detailedAddr;

	private Date arriveTime;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getDetailedAddr() {
		return detailedAddr;
	}

	public Date getArriveTime() {
		return arriveTime;
	}
}
