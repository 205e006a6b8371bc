/*
 * Holds one credit-points change from the server: its reason and point count, plus the inherited
 * id and timestamps.
 */
package com.valravik.vo.credits;

import com.valravik.model.base.BaseObject;

import java.io.Serializable;

/**
 * 积分记录
 */
public class CreditsVo extends BaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	// 积分变动原因
	private String cause;
	// 积分数
	private Integer credPts;

	public String getCause() {
		return cause;
	}

	public Integer getCredPts() {
		return credPts;
	}
}
