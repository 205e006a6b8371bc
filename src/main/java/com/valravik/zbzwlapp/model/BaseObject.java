package com.valravik.zbzwlapp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM derives one from this class's shape, and any field
 * change alters it.
 */
public class BaseObject implements Serializable{

	public String id;// 编号
	
	public String createUserId;// 创建人Id
	
	public Date createTime;// 创建时间
	
	public String updateUserId;// 更新人Id
	
	public Date updateTime;// 更新时间
	
	public Integer version;// 版本号
	
	public String updateBackUserId;// 更新人Id
	
	public Date updateBackTime;// 更新时间	
	
	public String createBackUserId;// 创建人Id
	
	public Date createBackTime;// 创建时间

	public String delState;
	
	

}
