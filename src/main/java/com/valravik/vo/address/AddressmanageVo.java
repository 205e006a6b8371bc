package com.valravik.vo.address;

import com.valravik.model.base.BaseObject;

import java.io.Serializable;

/**
 * A common address (contact) of the logged-in user, as the server sends it. An optional field that
 * is not filled in comes as "", so callers compare the values without null checks.
 */
public class AddressmanageVo extends BaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consignor;// 联系人
	private String consignorMobile;// 手机号码
	private String consignorTel;// 座机号码
	private String fax;// 传真
	private String post;// 邮编
	private String mail;// 邮箱
	private String detailedAddr;// 详细地址
	private String defaultcheck;// 默认地址 Y/N

	public String getConsignor() {
		return consignor;
	}

	public String getConsignorMobile() {
		return consignorMobile;
	}

	public String getConsignorTel() {
		return consignorTel;
	}

	public String getFax() {
		return fax;
	}

	public String getPost() {
		return post;
	}

	public String getMail() {
		return mail;
	}

	public String getDetailedAddr() {
		return detailedAddr;
	}

	public String getDefaultcheck() {
		return defaultcheck;
	}
}
