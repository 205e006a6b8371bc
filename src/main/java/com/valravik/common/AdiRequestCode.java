/*
 * Constants shared across the app: int request codes, string keys for extras, caches and login
 * fields, role and tab numbers, and storage paths built from the external storage root. The
 * request codes are all distinct from one another, so a switch over them can tell each apart. Tab
 * indices and role ids are the exception. The paths are computed once, when the class is first
 * loaded.
 */
package com.valravik.common;

import android.os.Environment;

import java.io.File;

/**
 * Holds only static final values, so nothing here changes at run time and no instance is needed.
 */
public class AdiRequestCode {

	
	/** 跳转到图片列表操作 */
	public static final int  PICTURE_SUBMIT_CODE =  102;
	
	/** 弹出popup保存修改 */
	public static final int  POPUP_SAVE =  101;
	
	/**
	 * Joined once at class load from the storage root, File.separator and a fixed suffix; with a
	 * root of /sdcard it reads /sdcard/tsm/picture/TEMP.TSM.
	 */
	public static final String PICTURE_TMP_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator + "tsm/picture/TEMP.TSM";
	
	/**
	 * Same root, but it ends in a slash so a file name can be appended directly, as in root +
	 * tsm/picture/head/ + name.
	 */
	public static final String PICTURE_HEAD_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator + "tsm/picture/head/";
	
	/** 货源 吨 q G */
	public static final int  GOODSSEC_WEIGHT =  201;
	
	/** 货源 方 V V */
	public static final int  GOODSSEC_VOLUME =  202;
	
	/** 货源 运输方式 T T */
	public static final int  GOODSSEC_TRANSPORT =  203;
	
	/** 货源查询 L Q */
	public static final int  REQ_GOODS_SEARCH =  200;

	/** 裁剪图片 */
	public final static int CROP_PIC = 301 ;
	
	/** 拍照 */
	public final static int TAKE_PHOTO = 302 ;
	
	/** 地址搜索区分：始发地 */
	public final static int CHOOSE_DISTINCT_START = 303;
	
	/**
	 * A string key placed among the int codes; its value repeats its own name.
	 */
	public final static String REQ_KEY_ORDER_SCREEN = "ORDER_SCREEN";
	
	/** 地址搜索区分：目的地 */
	public final static int CHOOSE_DISTINCT_END = 304;
	/** 货物运输：发票信息 */
	public final static int CRAGO_INVOICE = 410;
	
	/** 货物运输：付款方 */
	public final static int REQ_PAYMENT =  420;

	/** 货物流程身份 */
	public final static int CRAGO_PAYMENTROLE_CODE =  432;
	
	/** 发货人 */
	public final static int CARGO_DELIVERYTYPE_CODE =  431;
	
	/** 卡车 点货搜索 */
	public final static String KEY_QRY1 = "QUERY_KEY1";
	/** 卡车 回单搜索 */
	public final static String KEY_QRY2 = "QUERY_KEY2";
	/** 卡车 返点货搜索 */
	public final static String KEY_QRY3 = "QUERY_KEY3";
	/** 卡车 交接搜索 */
	public final static String KEY_QRY4 = "QUERY_KEY4";
	/** 卡车 运输搜索 */
	public final static String KEY_QRY5 = "QUERY_KEY5";
	
	/** 已选项目 key */
	public final static String KEY_DISTINCT_ALL = "P_AND_C_AND_A";
	/** 地址部分搜索项目 key */
	public final static String KEY_DISTINCT_PART = "P_AND_C";
	
	/** 登录：选择角色 */
	public final static String LOGIN_ROLE = "role";
	/** 登录：选择角色描述*/
	public final static String LOGIN_ROLE_DESC = "roledesc";
	/** 登录：用户名 */
	public final static String LOGIN_USER = "user";

	/** 登录：用户密码 */
	public final static String LOGIN_PWD = "pwd";
	
	/**
	 * The five keys below are distinct strings, and each value is its constant's name with the
	 * underscore dropped.
	 */
	public final static String CACHE_ORDER = "CACHEORDER";
	
	public final static String CACHE_USER = "CACHEUSER";
	
	public final static String CACHE_PROV = "CACHEPROV";
	
	public final static String CACHE_CITY = "CACHECITY";
	
	public final static String CACHE_AREA = "CACHEAREA";
	
	/**
	 * Role ids 1 to 3 share values with TAB_SEND, TAB_ORDER and TAB_MYTH, so a bare int does not
	 * show which set it belongs to.
	 */
	public final static int ROLE_CO = 1;//货主
	public final static int ROLE_GO = 2;//配货
	public final static int ROLE_LO = 3;//车主
	
	/** 首页  车源tab ***/
	public final static int TRUCK_SHIP_LIST_REFRESH = 501 ;
	
	/** 选车：选择车型 */
	public final static int TRUCK_VEHICLE_TYPE_CODE =  502;
	
	public final static String M_LOGISTICS_SEARCH = "M_LOGISTICS_SEARCH";
	
	//tab
	public final static int TAB_HOME = 0;
	/**
	 * Tab values run 0 to 3 without gaps, starting from TAB_HOME above.
	 */
	public final static int TAB_SEND = 1;
	public final static int TAB_ORDER = 2;
	public final static int TAB_MYTH = 3;
	
	
	public final static String S_CARGO_HOME_TAB_TRUCK = "S_CARGO_HOME_TAB_TRUCK";
	public final static String S_CARGO_HOME_TAB_LINE = "S_CARGO_HOME_TAB_LINE";
	/** 货物运输：付款方 */
	public final static String S_CRAGO_PAYMENTROLE_CODE_KEY =  "S_CRAGO_PAYMENTROLE_CODE_KEY";
	/** 货物运输：发货人 */
	public final static String S_CARGO_DELIVERYTYPE_CODE_KEY =  "S_CARGO_DELIVERYTYPE_CODE_KEY";
	//卡车常量
	public final static String S_TRUCK_SHIP_TAB_CARGO_ALL= "S_TRUCK_SHIP_TAB_CARGO_ALL";
	public final static String S_TRUCK_SHIP_TAB_CARGO_PART= "S_TRUCK_SHIP_TAB_CARGO_PART";
	public final static String S_TRUCK_ORDER_TAB_ORDER_ALL= "S_TRUCK_ORDER_TAB_ORDER_ALL";
	public final static String S_TRUCK_ORDER_TAB_ORDER_PART= "S_TRUCK_ORDER_TAB_ORDER_PART";
    
	public final static String S_TRUCK_VEHICLE_TYPE_CODE_KEY= "S_TRUCK_VEHICLE_TYPE_CODE_KEY";
	
	
	public final static int ORDER_INFO_PAYMENT = 211;
	
	/**
	 * With ORDER_INFO_PAYMENT above and the two codes at the end of the class, this fills the
	 * block 210 to 213.
	 */
	public final static int BARGAINING_REASON = 210;
	
	/** 配货端弹窗货物申请  */
	public final static int CARGO_SHIP_GOODS_ADD_CODE = 1001;
	/**
	 * The 1001 to 1010 block sits above every smaller code, so adding codes here cannot clash with
	 * them.
	 */
	public final static int CARGO_SHIP_TRUCK_ADD_CODE = 1002;
	/** 线路发布申请，修改线路 */
	public final static int CARGO_SHIP_LINE_ADD_CODE = 1003;
	/** 系统消息刷新  */
	public final static int REFRESH_SYS_MSG_CODE = 1010;
	
	
	/***车源详情 货物主流程定位查询*/
	public final static String CARGO_GPS_ORDER_STATUS ="等待到达";
	/***车源 货物主流程司机  上传GPS 定位 */
	public final static String TRUCK_GPS_UPLOAD_ROLE ="车主";
	/** 订单文件保存路径 */
	public final static String FILE_ORDER_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +"tsm/file/order/";
	
	
	/**
	 * 10 and 11 are the smallest request codes and stay clear of the 0 to 3 tab and role values.
	 */
	public final static int SERVICEAGREEMENT = 10;//服务协议
	public final static int USERTYPE = 11;//用户类型
	
	public final static int ORER_INFO_DELIVER = 212; //见拖单详情货物运输界面
	
	public final static int ORDER_SUBMIT_SAFE_CODE = 213; //运单提交
}
