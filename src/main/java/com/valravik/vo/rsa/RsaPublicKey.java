/*
 * Holds only the exponent string of the login public key, read-only.
 */
package com.valravik.vo.rsa;

import java.io.Serializable;

/**
 * 登录加密密钥(服务端下发)
 */
public class RsaPublicKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String exponent;

	public String getExponent() {
		return exponent;
	}
}
