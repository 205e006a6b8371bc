package com.valravik.model.base;

import java.util.Date;

/**
 * Base of the old generation's value objects: the fields of the new generation's BaseObject, read through getters.
 */
public class BaseObject extends com.valravik.zbzwlapp.model.BaseObject {

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
