/*
 * Holds one attachment record as five independent string fields, each reached through a plain
 * getter and setter with no validation, conversion or defaults, so every field stays null until
 * set.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;


public class TAttachmentVo extends BaseObject implements Serializable  {


	/**
	 * Fixed serialization version id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7557229648271499682L;

	private String sysnewsId;

    private String url;

	private String remark;
	
	private String attachmentType;
	
	private String businessType;

	public String getSysnewsId() {
		return sysnewsId;
	}

	public void setSysnewsId(String sysnewsId) {
		this.sysnewsId = sysnewsId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}



}
