/*
 * Read-only view of one points change: its reason, the points amount, and the creation time
 * inherited from BaseObject.
 */
package com.valravik.zbzwlapp.model;

import java.util.Date;

/**
 * 积分变动记录
 */
public class CreditsVo extends BaseObject {

	private String cause;// 变动原因

	private Integer credPts;// 变动积分

	public String getCause() {
		return cause;
	}

	public Integer getCredPts() {
		return credPts;
	}

	public Date getCreateTime() {
		return createTime;
	}
}
