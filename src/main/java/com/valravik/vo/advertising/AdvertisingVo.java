/*
 * Holds one advertising picture's placement, name, links, size, state, type, sort key and validity
 * window as a serializable bean on top of BaseObject.
 */
package com.valravik.vo.advertising;

import com.valravik.model.base.BaseObject;

import java.io.Serializable;
import java.sql.Timestamp;

public class AdvertisingVo extends BaseObject implements Serializable {

	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	private static final long serialVersionUID = 7349974006564981141L;

	private String picturePlace;
	private String pictureName;
	/**
	 * Timestamp is mutable, and the getters and setters hand over the same reference. A caller
	 * that changes the returned object changes this bean's effective or expired date.
	 */
	private Timestamp effectiveDate;
	private Timestamp expiredDate;
	private String pageUrl;
	private String pictureSize;
	private String sort;
	private String pictureUrl;
	private String pictureState;
	private String pictureType;

	public String getPicturePlace() {
		return picturePlace;
	}

	public void setPicturePlace(String picturePlace) {
		this.picturePlace = picturePlace;
	}

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getPictureSize() {
		return pictureSize;
	}

	public void setPictureSize(String pictureSize) {
		this.pictureSize = pictureSize;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Timestamp getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Timestamp effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Timestamp getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Timestamp expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getPictureState() {
		return pictureState;
	}

	public void setPictureState(String pictureState) {
		this.pictureState = pictureState;
	}

	public String getPictureType() {
		return pictureType;
	}

	public void setPictureType(String pictureType) {
		this.pictureType = pictureType;
	}

}
