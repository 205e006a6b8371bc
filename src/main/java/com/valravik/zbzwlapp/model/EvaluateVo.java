/*
 * Serializable holder for one evaluation: who gave it, who received it, the content and score, a
 * reply with its time, and the business item it refers to. Every member is a plain getter or
 * setter with no validation.
 */
package com.valravik.zbzwlapp.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Extends the BaseObject in com.valravik.model.base, not the one in this package, so the
 * same-package BaseObject's public fields are not inherited here.
 */
public class EvaluateVo extends com.valravik.model.base.BaseObject implements Serializable{

	private static final long serialVersionUID = 130517495807322361L;

	private String evaUserId;
	private String evaUserName;
	private String byEvaUserId;
	private String byEvaUserName;
	private String evaContent;
	/**
	 * Boxed Integer with no range check, so any value or null is kept.
	 */
	private Integer evaScore;
	/**
	 * The reply time and reply content are set independently, and a reply text can exist without a
	 * time.
	 */
	private Timestamp replayTime;
	private String replayContent;
	/**
	 * The business id and type form a pair that the caller must keep consistent, spelled as
	 * declared.
	 */
	private String buinessId;
	private String buinessType;
	
	public String getEvaUserId() {
		return evaUserId;
	}
	public void setEvaUserId(String evaUserId) {
		this.evaUserId = evaUserId;
	}
	public String getEvaUserName() {
		return evaUserName;
	}
	public void setEvaUserName(String evaUserName) {
		this.evaUserName = evaUserName;
	}
	public String getByEvaUserId() {
		return byEvaUserId;
	}
	public void setByEvaUserId(String byEvaUserId) {
		this.byEvaUserId = byEvaUserId;
	}
	public String getByEvaUserName() {
		return byEvaUserName;
	}
	public void setByEvaUserName(String byEvaUserName) {
		this.byEvaUserName = byEvaUserName;
	}
	public String getEvaContent() {
		return evaContent;
	}
	public void setEvaContent(String evaContent) {
		this.evaContent = evaContent;
	}
	public Integer getEvaScore() {
		return evaScore;
	}
	public void setEvaScore(Integer evaScore) {
		this.evaScore = evaScore;
	}
	public Timestamp getReplayTime() {
		return replayTime;
	}
	public void setReplayTime(Timestamp replayTime) {
		this.replayTime = replayTime;
	}
	public String getReplayContent() {
		return replayContent;
	}
	public void setReplayContent(String replayContent) {
		this.replayContent = replayContent;
	}
	public String getBuinessId() {
		return buinessId;
	}
	public void setBuinessId(String buinessId) {
		this.buinessId = buinessId;
	}
	public String getBuinessType() {
		return buinessType;
	}
	public void setBuinessType(String buinessType) {
		this.buinessType = buinessType;
	}
	

}
