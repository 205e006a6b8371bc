/*
 * Shared mutable statics: both version numbers start at zero; relative download folder.
 */
package com.valravik.model.base;

public class Global {
	/**
	 * 本地应用版本号
	 */
	public static float localVersion = 0;
	/**
	 * 服务器应用版本号
	 */
	public static float serverVersion = 0;
	/**
	 * 手机下载安装包目录
	 */
	public static String downloadDir = "app/download/";
}
