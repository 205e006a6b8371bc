package com.valravik.model.base;

/**
 * 自定义错误代码
 * 
 */
public class ZbzStaticCode {
	/**
	 * Codes are strings, not numbers. The fields are not final, so they can be reassigned.
	 */
	public static String user_no_login="10001";//用户未登录 或 Session丢失
	public static String data_check_no_pass="10002";//数据校验不通过
	public static String bond_not_enough="10003";//保证金不足
	public static String order_not_use_bond="10004";//物流员该单不能业务操作
	public static String user_cannot_call_interface="10005";//用户不能调用该接口
	public static String des_key="10006";//解密失败
}
