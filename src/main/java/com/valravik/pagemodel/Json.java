package com.valravik.pagemodel;

/**
 * The server's reply envelope: {success, msg, code, obj}. One class for both generations.
 */
public class Json<T> {

	private boolean success = false;

	private String msg = "";

	private String code;

	private T obj = null;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}
}
