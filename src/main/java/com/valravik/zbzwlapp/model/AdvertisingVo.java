/*
 * Serializable holder for one advertising picture, with public fields that are stored as given; it
 * also inherits BaseObject's public id, audit and version fields.
 */
package com.valravik.zbzwlapp.model;

import java.sql.Timestamp;

public class AdvertisingVo extends BaseObject {


	private static final long serialVersionUID = 7349974006564981141L;

	public String sort;
	 
	public String pictureName;
	 
	public String pictureType;
	 
	public Timestamp expiredDate;
	 
	public Timestamp effectiveDate;
	 
	public String pageUrl;
	 
	public String pictureSize;
	 
	public String pictureState;
	 
	public String pictureUrl;
	 
	public String picturePlace;
	 
	
	
}
