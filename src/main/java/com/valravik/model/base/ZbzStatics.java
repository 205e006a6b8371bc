/*
 * Holds the shared vocabulary of a freight-matching application as static fields: user-facing
 * message texts, short numeric-string status and type codes, credit-point rules, money ratios,
 * time conversions, and lookup maps that turn stored codes into display labels. Everything is
 * built during class initialization, which runs in textual order: the first static block fills
 * registerTypeMap, the delivery-date fields are then computed by getTimeresult, and the large
 * second static block fills every other map. Most maps are keyed by code constants declared above
 * them, so a code and its label have to change together. The maps and several String fields are
 * public and not final, so a change made by any caller is seen by every other caller in the same
 * JVM.
 */
package com.valravik.model.base;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Type ZbzStatics.java
 * @Desc 常量
 */
public class ZbzStatics {
	
	/**
	 * Key string named for the logged-in user object; every reader and writer of that object has
	 * to use this exact string, since a different spelling is simply a different key.
	 */
	public static final String LOGIN_USER_OBJ_KEY = "user";
	public static final String USER_DOES_NOT_EXIST = "用户不存在,无法添加，请先注册";
	
	 /** 版本号 */
	 public static final String version="1.0";
	 
	/** 网站根目录 **/
	public static final String webSite="/";
	
	/**用户注册类型**/
	public static Map<String, String> registerTypeMap=new HashMap<String, String>();
	
	static {
		// Keys are the registration-type codes that also appear as CARRIER_TRUCK ("01") and
		// SHIPPER_CARGO ("02"), and as REGISTERTYPE_TRUCK, REGISTERTYPE_TYPE_CARGO and
		// EREGISTERTYPE_COMPANY further down. This block sits above every other static
		// initializer, so the map is already filled when the later fields and the second static
		// block run.
		registerTypeMap.put("01", "车主");
		registerTypeMap.put("02", "货主");
		registerTypeMap.put("03", "物流公司");
	}
	
	/**权限已存在**/
	public static final String PRIVILEGE_EXIST = "权限已存在,请不要重复填写";
	
	/**权限不能删除**/
	public static final String PRIVILEGE_DEL = "请根据id删除";
	
	//车牌号已存在，不能添加
	public static final String PLATE_EXISTS = "该车牌已存在";
	//车牌号不存在，可以添加
	public static final String PLATE_ADD = "该车牌可添加";
	
	/**添加失败**/
	public static final String ADD_FAILED="添加失败";

	/**添加成功**/
	public static final String ADD_SUCCESS="添加成功";
	
	/**删除失败**/
	public static final String DEL_FAILED="删除失败";
	
	/**删除成功**/
	public static final String DEL__SUCCESS="删除成功";
	
	/**初始化成功**/
	public static final String INIT_SUCCESS="初始化成功";
	
	/**参数错误**/
	public static final String NO_DATA_IS_SEND="参数错误";
	
	/**非客服不能操作**/
	public static final String EDIT="亲!,你不是客服,不能操作";
	
	/**修改失败**/
	public static final String MODIFYD_FAILED="修改失败！";
	
	/**修改成功**/
	public static final String MODIFYD_SUCCESS="修改成功！";
	
	/**审核失败**/
	public static final String AUDITING_FAILED="审核失败！";

	/**审核成功**/
	public static final String AUDITING_SUCCESS="审核成功";
	
	/**程序异常**/
	public static final String PROGRAM_EXCEPTION = "程序异常";
	/**数据异常**/
	public static final String DATA_ERROR_FORNT = "前端数据异常";
	
	
	/**失败**/
	public static final String FAILURE = "失败";
	/**成功**/
	public static final String SUCCEED = "成功";
	
	//充值
	public static final String CRASHDASHTYPE_TOPUP = "充值";
	//支出
	public static final String CRASHDASHTYPE_PAYOUT = "支出";
	//收入
	public static final String CRASHDASHTYPE_INCOME = "收入";
	//提款
	public static final String CRASHDASHTYPE_WITHDRAWAL = "提款";
	
	/**账户记录状态**/
	public static final String ACCOUNTRECORDSTATUS_DOING = "进行";
	/**
	 * Unlike the two-digit codes used elsewhere, the account-record statuses hold the label text
	 * itself, so equality checks compare the Chinese words and changing the wording changes what
	 * compares equal.
	 */
	public static final String ACCOUNTRECORDSTATUS_FINISH = "完成";
	
	
	/**登录失败**/
	public static final String LOGIN_FAILED="登陆失败";
	
	/**登录成功**/
	public static final String LOGIN_SUCCESS="登陆成功";
	
	/**注册失败**/
	public static final String REGISTER_FAILED="注册失败";
	
	/**
	 * Same text as LOGIN_INFO_UN_OR_PW further down, but the two are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String LOGIN_MESSAGE="用户名或密码错误！";
	
	/**
	 * Texts for the two results of checking whether a cargo entry is already being matched: free
	 * to match, or matching already in progress.
	 */
	public static final String MARRIED_NO="当前货源还没有撮合,现在可以撮合";
	public static final String MARRIED_MATCHING="该货源已经在撮合";
	
    /**
     * CARRIER_TRUCK and SHIPPER_CARGO reuse the "01"/"02" keys of registerTypeMap; the USERTYPE_*
     * fields below give each role both a Chinese label and an English token, plus a fallback text
     * for a role that fits neither.
     */
    public static final String CARRIER_TRUCK = "01";
    public static final String SHIPPER_CARGO ="02";
	public static final String USERTYPE_TRUCK="车主";
	public static final String USERTYPE_TRUCKENGLISH="truck";
	public static final String USERTYPE_CARGO="货主";
	public static final String USERTYPE_CARGOENGLISH = "cargo";
	public static final String USERTYPE_UNKOWN = "用户角色不明";
	
	/**
	 * The deletion flag uses single digits, DEL_STATE_Y "1" and DEL_STATE_N "0", unlike the
	 * two-digit "01"/"02" pairs used by most yes/no codes here, so values from the two styles
	 * never compare equal.
	 */
	public static final String DEL_STATE_Y = "1";
	public static final String DEL_STATE_N = "0";
	
	/**
	 * Keys of unloadingTypeMap: "01" is pickup by the customer at the outlet, "02" is delivery to
	 * the door.
	 */
	public static final String UNLOADINGTYPE_PICKEDUP = "01";
	public static final String UNLOADINGTYPE_UNLOAD ="02";

	
	
	/**
	 * 议价状态
	 */
	public static  final String BARGAIN_STATE_NOTSURE = "01";
	/**
	 * Keys of bargainStateMap, "01" unconfirmed and "02" confirmed; ORDER_BARGAIN_STATE further
	 * down reuses the same two codes with draft and submitted labels in orderBargainStateMap.
	 */
	public static  final String BARGAIN_STATE_SURE = "02";
	
	
	/**
	 * Keys of consultReplyStateMap: "01" not yet replied, "02" replied.
	 */
	public static  final String CONSULT_STATE_NOTREPLY = "01";
	public static  final String CONSULT_STATE_REPLY="02";
	
	
	  /** 登录用户名或密码错误 */
    public static final String LOGIN_INFO_UN_OR_PW="用户名或密码错误！";
    
    /** 登录随机码可能失效 */
    public static final String LOGIN_INFO_RANDOM_OUTTIME="验证码可能已经过期，请重新获得验证码！";
    
    /** 登录验证信息有误*/
    public static final String INFO_RANDOM_FAILED="验证码输入有误！";
    		  
	
	
	
	/**
	 * 撮合
	 */
	public static  final String MARRIED_HASPERSON_NO = "该货源需已有撮合人,只有他才能解锁";
	/**
	 * Texts for the matching lock on a cargo entry: refusal when another person holds the lock,
	 * confirmation that the lock was released, and confirmation that the lock is now held.
	 */
	public static  final String MARRIED_UNLOCK = "你已成功解除该货源撮合资格";
	public static  final String MARRIED_MATCH_OK = "当前货源已经锁定,现在可以撮合";
	
	/**未撮合**/
	public static  final String MARRIEDDEAL_NOTPASS = "01";
	/**已撮合**/
	public static  final String MARRIEDDEAL_PASS = "02";
	
	/**
	 * Each of the five audit groups (ORGISAUIT, TAXISAUIT, BUSIISAUIT, IDCARDISAUIT, LOGIISAUIT)
	 * stores the label words rather than codes, and all five use identical texts, so a value from
	 * one group compares equal to the same state of any other group.
	 */
	public static  final String ORGISAUIT_PASS = "已审核";
	public static  final String ORGISAUIT_NOTPASS = "未通过";
	public static  final String ORGISAUIT_AUITIING = "审核中";
	public static  final String ORGISAUIT_NOTUPLOAD= "未上传";
	
	
	public static  final String TAXISAUIT_PASS = "已审核";
	public static  final String TAXISAUIT_NOTPASS = "未通过";
	public static  final String TAXISAUIT_AUITIING ="审核中";
	public static  final String TAXISAUIT_NOTUPLOAD= "未上传";
	
	
	public static  final String BUSIISAUIT_PASS = "已审核";
	public static  final String BUSIISAUIT_NOTPASS = "未通过";
	public static  final String BUSIISAUIT_AUITIING ="审核中";
	public static  final String BUSIISAUIT_NOTUPLOAD= "未上传";
	
	
	public static  final String IDCARDISAUIT_PASS = "已审核";
	public static  final String IDCARDISAUIT_NOTPASS = "未通过";
	public static  final String IDCARDISAUIT_AUITIING = "审核中";
	public static  final String IDCARDISAUIT_NOTUPLOAD = "未上传";
	
	public static  final String LOGIISAUIT_PASS = "已审核";
	public static  final String LOGIISAUIT_NOTPASS = "未通过";
	public static  final String LOGIISAUIT_AUITIING = "审核中";
	public static  final String LOGIISAUIT_NOTUPLOAD = "未上传";
	
	/**
	 * These are boxed Integer values; compare them with equals or after unboxing, because ==
	 * between two Integer objects only holds for values cached by Integer.valueOf (by default -128
	 * to 127), and 10001 and 10101 fall outside that range.
	 */
	public final static Integer Server_NORMAL = 0;
	public final static Integer Login_SESSION_OVERDUE = 10001;
	public final static Integer Server_EXCEPTION = 10101;
	
	/**
	 * Picture-type token used as a plain string value, paired with the prompt shown when a user
	 * has not uploaded the matching picture.
	 */
	public static final String PICTURETYPE_USER="membershow";
	public static final String YOU_HAVE_NO_PIC="您还未上传相关图片,请上传个人主页图片!";
	
	/**金牌会员**/
	public static final String MEMBERGRADE_GOLD = "金牌会员";
	
	/**银牌会员**/
	public static final String MEMBERGRADE_SILVER = "银牌会员";
	/**铜牌会员**/
	public static final String MEMBERGRADE_BRONZE = "铜牌会员";
	/**普通会员**/
	public static final String MEMBERGRADE_GENERAL = "普通会员";
	/**信息已完善**/
	public static final String MEMBERINFO_PERFECT = "完善";
	/**信息未完善**/
	public static final String MEMBERINFO_NOPERFECT="未完善";
	/**系统客服**/
	public static final String STAFF_ONLY = "客服";
	/**财务**/
	public static final String STAFF_ACCOUNTANT = "会计";
	/**客服受理**/
	public static final String STAFF_HAS_ACCEPT = "谢谢使用，稍后客服人员会与您联系";
	/**客服不能投诉**/
	public static final String STAFF_NO_OPERATOR = "客服不能投诉";
	
	
	/**审核通过**/
	public static  final String MEMBERAUDIT_PASS="01";
	/**审核不通过**/
	public static  final String MEMBERAUDIT_NOTPASS="02";
	/**审核中**/
	public static  final String MEMBERAUDIT_AUDITING="03";
	
	
	/**在线支付**/
	public static  final String PAYMENTSTYLE_ONLINE="01";
	/**月结**/
	public static  final String PAYMENTSTYLE_MONTH="02";
	/**到付**/
	public static  final String PAYMENTSTYLE__ARRIVE_PAY="03";
	/**合同类型**/
	public static  final String PAYMENTSTYLE_PACT="01";
	/**保证金类型**/
	public static  final String PAYMENTSTYLE_BOND="02";
	
	
	
	
	
	/**已支付**/
	public static final String MONTH_PAY="02";
	/**未支付**/
	public static final String MONTH_NO_PAY="01";
	/**用户随机码**/
	public static final String LOGIN_RANDOM="random";
	/**随机码为空或过期**/
	public static final String LOGIN_RANDOM_EMTPY = "验证码可能已经过期，请重新获得验证码！";
	/**手机绑定微信失败**/
	public static final String LOGIN_BINDING_FAILED = "您的微信账号绑定失败";
	/**手机绑定微信成功**/
	public static final String LOGIN_BINDING_SUCCESS = "您的微信账号绑定成功";
	/**绑定微信、用户不存在**/
	public static final String LOGIN_NOT_EXIST = "用户不存在，请先登陆";
	/**该账号已同其它微信号绑定**/
	public static final String LOGIN_BINDING_WEIXIN = "您的微信账号已绑定";
	/**没有绑定微信号**/
	public static final String LOGIN_NOTBINDING_WEIXIN = "您的微信账号还没有进行绑定";
	/**用户不存在**/
	public static final String LOGIN_NOT_BINDED="用户不存在，请先绑定";
	/**随机码验证错误**/
	public static final String LOGIN_RANDOMEEMPTY = "验证码输入有误！";
	/**微信号黑名单**/
	public static final String LOGIN_BLACKLIST_INFO = "您的账号已经被锁定，请联系客服";
	/**账号是否锁定**/
	public static final String LOGIN_LOCKED_NO = "01";
	/**
	 * Lock flag follows the same convention as Y and N further down, "01" meaning no and "02"
	 * meaning yes; the BLACKLIST_* codes that follow are the keys of blackListMap, where "02" is
	 * labelled as blacklisted.
	 */
	public static final String LOGIN_LOCKED_YES = "02";
	/**正常**/
	public static final String BLACKLIST_NORMAL = "01";
	/**异常**/
	public static final String BLACKLIST_ABNORMAL = "02";
	
	/**不能给自己报价**/
	public static final String COMPANY_TO_COMPANY_NO="不能给自己报价";
	/**今日已签到**/
	public static final String SIGN_TODAY_SUCCESS = "今日已签到";
	/**今日未签到**/
	public static final String SIGN_TODAY_FAILED = "今日未签到";
	/**活动赠与**/
	public static final String CREDITSTYPE_ACTIVITY = "活动赠与";
	/**活动赠与**/
	public static final String CREDITSTYPE_ACTIVITY_CODE = "ACT";
	/**活动赠与**/
	public static final int CREDITSTYPE_ACTIVITY_SCORE = 0;
	/**信息发布**/
	public static final String CREDITSTYPE_RELEASE = "信息发布";
	/**信息发布**/
	public static final String CREDITSTYPE_RELEASE_CODE = "REL";
	/**信息发布**/
	public static final int CREDITSTYPE_RELEASE_SCORE = 20;
	/**发布货源信息**/
	public static final String CREDITSTYPE_RELEASE_CARGO = "货源信息发布";
	/**发布货源信息**/
	public static final String CREDITSTYPE_RELEASE_CARGO_CODE = "RCA";
	/**发布车辆信息**/
	public static final String CREDITSTYPE_RELEASE_TRUCK = "车辆信息发布";
	/**发布车辆信息**/
	public static final String CREDITSTYPE_RELEASE_TRUCK_CODE = "RTU";
	/**发布专线信息**/
	public static final String CREDITSTYPE_RELEASE_TRAFFICLINE = "专线信息发布";
	/**发布专线信息**/
	public static final String CREDITSTYPE_RELEASE_TRAFFICLINE_CODE = "RTR";
	/**发布车源信息**/
	public static final String CREDITSTYPE_RELEASE_TRUCKSOURCE = "车源信息发布";
	/**发布车源信息**/
	public static final String CREDITSTYPE_RELEASE_TRUCKSOURCE_CODE = "RTRS";
	/**意见**/
	public static final String CREDITSTYPE_OPINION = "意见";
	/**意见**/
	public static final String CREDITSTYPE_OPINION_CODE = "OPI";
	/**意见**/
	public static final int CREDITSTYPE_OPINION_SCORE = 0;
	/**评价**/
	public static final String CREDITSTYPE_EVALUATE = "评价";
	/**评价**/
	public static final String CREDITSTYPE_EVALUATE_CODE = "EVA";
	/**评价**/
	public static final int CREDITSTYPE_EVALUATE_SCORE = 10;
	/**保证金**/
	public static final String CREDITSTYPE_BOND = "保证金";
	/**保证金**/
	public static final String CREDITSTYPE_BOND_CODE = "BON";
	/**保证金**/
	public static final int CREDITSTYPE_BOND_SCORE = 500;
	/**注册**/
	public static final String CREDITSTYPE_REGISTER = "注册";
	/**注册**/
	public static final String CREDITSTYPE_REGISTER_CODE = "REG";
	/**注册**/
	public static final int CREDITSTYPE_REGISTER_SCORE = 300;
	/**注册成功使用**/
	public static final String CREDIT_REGISTER_CARUSE = "您已在示例平台注册";
	/**完善信息**/
	public static final String CREDITSTYPE_PERFECT_INFOR ="信息完善";
	/**完善信息**/
	public static final String CREDITSTYPE_PERFECT_INFOR_CODE ="PER";
	/**完善信息**/
	public static final int CREDITSTYPE_PERFECT_INFOR_SCORE = 200;
	/**完善信息使用**/
	public static final String CREDIT_COMPLETE_CARUSE ="您已经完善了示例平台的个人资料";
	/**用户认证**/
	public static final String CREDITSTYPE_APPROVE = "用户认证";
	/**用户认证**/
	public static final String CREDITSTYPE_APPROVE_CODE = "APP";
	/**用户认证**/
	public static final int CREDITSTYPE_APPROVE_SCORE = 1000;
	/**签到**/
	public static final String CREDITSTYPE_SIGNIN = "签到";
	/**签到**/
	public static final String CREDITSTYPE_SIGNIN_CODE = "SIG";
	/**签到**/
	public static final int CREDITSTYPE_SIGNIN_BASIC_SCORE = 10;
	/**充值**/
	public static final String CREDITSTYPE_RECHARGE = "充值";
	/**交易**/
	public static final String CREDITSTYPE_TRADE = "交易";
	/**订单**/
	public static final String CREDITSTYPE_ORDER = "订单";
	/**订单**/
	public static final String CREDITSTYPE_ORDER_CODE = "ORD";
	
	
	/**未关注**/
	public static final String USERFRIENDSHIP_NO = "未关注";
	/**互相关注**/
	public static final String USERFRIENDSHIP_BETWEEN = "互相关注";
	/**被关注**/
	public static final String USERFRIENDSHIP_BYYES = "被关注";
	/**已关注**/
	public static final String USERFRIENDSHIP_YES = "已关注";
	
	
	/***关注/取消************/
	public static final String USERFRIENDSHIP="1";
	/**
	 * Result texts for following and unfollowing; the follow-exists text covers both an existing
	 * follow and an attempt to follow oneself.
	 */
	public static final String USERFRIENDSHIP_SUCCESS = "关注成功";
	public static final String USERFRIENDSHIP_FAILED = "关注失败";
	public static final String USERFRIENDSHIP_FAILED_NO = "取消失败";
	public static final String USERFRIENDSHIP_EXIST = "已经关注或者不能关注自己";
	public static final String USERFRIENDSHIP_SUCCESS_YES = "取消成功";
	/**
	 * Follow status uses single-digit "1"/"0", the same style as USERFRIENDSHIP, not the two-digit
	 * "01"/"02" style.
	 */
	public static final String USERFRIENDSHIP_STATUS = "1";
	public static final String USERFRIENDSHIP_STATUS_NO = "0";
	
	
	
	/**投诉未经过审核**/
	public static final String ONLY_COMPLAIN = "您的投诉已收到,正在审核中";
	/**对自己好点，不要投诉自己**/
	public static final String OWNER_COMPLAIN = "亲，对自己好点，不要投诉自己哦";
	
	/**询价**/
	public static final String BUSINESS_CONSULT = "13";
	/**保证金提取**/
	public static final String BUSINESS_DEPOSITEXTRACT = "12";
	
	/**订单变更**/
	public static final String BUSINESS_ORDERBARGAIN = "06";
	/**报价议价**/
	public static final String BUSINESS_QUOTAIONBARGAIN = "11";
	/**议价-货主**/
	public static final String BUSINESS_QUOTAIONBARGAIN_CARGO = "1101";
	/**议价-车主**/
	public static final String BUSINESS_QUOTAIONBARGAIN_TRUCK = "1102";
	
	
	
	/**车源类型**/
	public static final String BUSINESS_TRUCKSOURCE = "02";
	/**专线类型**/
	public static final String BUSINESS_TRAFFICLINE = "03";
	/**专线公司2**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_TWO = "030302";
	
	/**专线公司2-专线1**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_TWO_1 = "03030201";
	/**专线公司2-专线2**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_TWO_2 = "03030202";
	/**专线公司1**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_ONE = "030301";
	/**专线公司1-专线1**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_ONE_1 = "03030101";
	/**专线公司1-专线2**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_ONE_2 = "03030102";
	/**专线公司3**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_THREE= "030303";
	
	/**专线公司3-专线1**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_THREE_1 = "03030301";
	/**专线公司3-专线2**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY_THREE_2 = "03030302";
	
	
	
	/**专线公司**/
	public static final String BUSINESS_TRAFFICLINE_COMPANY ="0303";
	/**专线热点**/
	public static final String BUSINESS_TRAFFICLINE_HOTLINE = "0304";
	/**车源列表**/
	public static final String BUSINESS_TRUCKSOURCE_LIST = "0201";
	/**车源图片**/
	public static final String BUSINESS_TRUCKSOURCE_PICTURE = "0202";
	/**车源热点**/
	public static final String BUSINESS_TRUCKSOURCE_HOTLINE = "0203";
	
	/**专线列表**/
	public static final String BUSINESS_TRAFFICLINE_LIST = "0301";
	/**专线图片**/
	public static final String BUSINESS_TRAFFICLINE_PICTURE = "0302";
	
	
	/**
	 * Text returned when a truck owner has already quoted on a cargo entry, which blocks matching
	 * for it.
	 */
	public static final String QUOTATION_TRUCK_YES = "该车主已经报价,现在不能进行撮合处理";
	
	
	
	
	/**报价业务**/
	public static final String BUSINESS_QUOTATION = "04";
	/**新增报价**/
	public static final String BUSINESS_QUOTATION_ADD = "0401";
	/**发货邀请**/
	public static final String BUSINESS_QUOTATION_CARGOINVITE = "0402";
	/**货源**/
	public static final String BUSINESS_CARGO = "01";
	/**货源列表**/
	public static final String BUSINESS_CARGO_LIST = "0101";
	/**货源图片**/
	public static final String BUSINESS_CARGO_PICTURE = "0102";
	/**货源热点**/
	public static final String BUSINESS_CARGO_HOTLINE = "0103";
	
	
	
	/**订单**/
	public static final String BUSINESS_ORDER = "05";
	
	/**
	 * Invitation states are single digits: "0" unread, "1" read, "2" this state, "3" refused, "4"
	 * terminated, "5" finished.
	 */
	public static final String INVITE_DO = "2";
	/**终止**/
	public static final String INVITE_TERMINATION = "4";
	/**已读**/
	public static final String INVITE_HAS_SEE = "1";
	/**未读**/
	public static final String INVITE_NO_SEE = "0";
	/**完成**/
	public static final String INVITE_FINISH = "5";
	
	
	
	
	/**拒绝邀请**/
	public static final String INVITE_REFUSE = "3";
	
	
	/**订单-新增**/
	public static final String BUSINESS_KEY_ORDER_CREATE = "01";
	/**车源-新增**/
	public static final String BUSINESS_KEY_TRUCK_SOURCE_RELEASE = "01";
	/**货源-新增**/
	public static final String BUSINESS_KEY_CARGO_RELEASE = "01";
	/**专线-新增**/
	public static final String BUSINESS_KEY_TRAFFIC_LINE_RELEASE = "01";
	/**邀请-新增**/
	public static final String BUSINESS_KEY_QUOTE_ADD = "01";
	/**变更-新增**/
	public static final String BUSINESS_KEY_ORDER_CHANGE_RELEASE = "01";
	/**变更-编辑**/
	public static final String BUSINESS_KEY_ORDER_CHANGE_EDIT = "02";
	/**发起报价变更-货主**/
	public static final String BUSINESS_KEY_QUOTE_CHANGE_CARGO = "01";
	/**发起报价变更-车主**/
	public static final String BUSINESS_KEY_QUOTE_CHANGE_TRUCK = "02";
	/**货源**/
	public static final String BUSINESS_KEY_CARGO = "01";
	/**车源**/
	public static final String BUSINESS_KEY_TRUCK_SOURCE = "02";
	/**专线**/
	public static final String BUSINESS_KEY_TRAFFIC_LINE = "03";
	/**报价**/
	public static final String BUSINESS_KEY_QUOTE = "04";
	/**订单**/
	public static final String BUSINESS_KEY_ORDER = "05";
	/**订单变更**/
	public static final String BUSINESS_KEY_ORDER_CHANGE = "06";
	/**会员认证**/
	public static final String BUSINESS_KEY_VIP = "07";
	/**会员认证**/
	public static final String BUSINESS_KEY_VIP_UPLOAD = "01";
	/**评分**/
	public static final String BUSINESS_KEY_SCORE = "08";
	/**评论**/
	public static final String BUSINESS_KEY_COMMENT = "09";
	
	/**用户注册**/
	public static final String BUSINESS_KEY_REGISTER = "10";
	
	/**用户注册**/
	public static final String BUSINESS_KEY_REGISTER_REGISTER = "01";
	
	
	/**报价变更**/
	public static final String BUSINESS_KEY_QUOTE_CHANGE = "11";
	
	/**等待客服确认**/
	public static final String BOND_TYPE_COMMIT = "01";
	/**等待转账**/
	public static final String BOND_TYPE_WAIT_TRANSFER = "02";
	/**等待到账**/
	public static final String BOND_TYPE_WAIT_ARRIVE = "03";
	/**
	 * BOND_STATFF_REQUEST "04" and BOND_MONEYBOSS_REQUEST "05" are the last two keys of bondType,
	 * labelled as rejection by customer service and as a failed transfer; with BOND_TYPE_COMMIT,
	 * BOND_TYPE_WAIT_TRANSFER and BOND_TYPE_WAIT_ARRIVE ("01" to "03") they cover all five keys of
	 * that map.
	 */
	public static final String BOND_MONEYBOSS_REQUEST = "05";
	public static final String BOND_STATFF_REQUEST = "04";
	
	
	/**订单状态**/
	/**未提交**/
	public static final String ORDERSTATUS_NOTPASS = "01";
	/**等待装货**/
	public static final String ORDERSTATUS_LOADING = "02";
	/**等待付款**/
	public static final String ORDERSTATUS_CONFIRM = "03";
	/**等待到达**/
	public static final String ORDERSTATUS_ARRIVE = "04";
	/**等待卸货**/
	public static final String ORDERSTATUS_UNLOADING = "05";
	/**完成**/
	public static final String ORDERSTATUS_COMPLETE = "06";
	/**已中止**/
	public static final String ORDERSTATUS_STOP = "07";
	
	
	/**订单是否有变更**/
	/**未变更**/
	public static final String ORDER_HASBARGIN_NO = "00";
	/**草稿**/
	public static final String ORDER_HASBARGIN_YES = "01";
	/**提交**/
	public static final String ORDER_HASBARGIN_COMMIT = "02";

	
	
	
	/**货源状态**/
	/**已成交**/
	public static final String CARGOSTATUS_YET = "01";
	/**未成交**/
	public static final String CARGOSTATUS_UNSETTLED = "02";
	/**已中止**/
	public static final String CARGOSTATUS_STOP = "03";
	/**已发布**/
	public static final String CARGOSTATUS_RELEASE = "04";
	/**已屏蔽**/
	public static final String CARGOSTATUS_SHIELD = "05";
	/**已报价**/
	public static final String CARGOSTATUS_HAS_QUOTAION="06";
	
	/**订单变动状态**/
	/**草稿**/
	public static final String ORDER_BARGAIN_STATE_NOTSURE = "01";
	/**确认**/
	public static final String ORDER_BARGAIN_STATE_SURE = "02";

	/**保证金提取**/
	/**订单**/
	public static final String DEPOSIT_TYPE_ORDER = "01";
	/**保证金提取**/
	public static final String DEPOSIT_TYPE_BOND = "02";
	
	/**
	 * Same text as the "05" label in both bussinessTypeMap and businessTypeMap.
	 */
	public static final String BUSINESSTYPE_ORDER="订单业务";
	
	
	
	
	/**
	 * 检查随机码成功
	 */
	public static final String LOGIN_RESULT_YES="01";
	/**
	 * 检查随机码失败
	 */
	public static final String LOGIN_RESULT_NO="02";
	
	/**
	 * 地址类型
	 */
	public static final String ADDRESSTYPE_START = "01";
	/**
	 * ADDRESSTYPE codes are the keys of addresstypemap, which maps them to the English tokens
	 * "startPoint" and "finishPoint" rather than display text; the REGISTERTYPE codes after it
	 * match the keys of registerTypeMap.
	 */
	public static final String ADDRESSTYPE_END = "02";
    /**车主**/
	public static final String REGISTERTYPE_TRUCK = "01";
	/**货主**/
	public static final String REGISTERTYPE_TYPE_CARGO = "02";
	/**物流公司**/
	public static final String EREGISTERTYPE_COMPANY = "03";
	
	
    /**是**/
    public static final String YES = "是";
    /**否**/	
    public static final String NO = "否";
    
    /**是**/
    public static final String Y = "02";
    /**否**/
    public static final String N = "01";
    
    /**
     * Reuses the YES and NO label texts, while Y and N above are the codes "02" and "01" that
     * match the keys of yesOrNomap.
     */
    public static final String HASRECIVEDSTRING_YES = "是";
    public static final String HASRECIVEDSTRING_NO = "否";
    
    
    /**
     * Keys of tradeChanelMap: "01" Alipay, "02" WeChat, "03" bank.
     */
    public static final String PAYMENT_TYPE_ALIPAY = "01";
    public static final String PAYMENT_TYPE_WEIXIN = "02";
    public static final String PAYMENT_TYPE_BANK = "03";
    
   
    /**
     * DELIVERYTYPE codes are the keys of deliveryTypeMap; PAYMENTTYPE_CASH "01" and
     * PAYMENTTYPE_RECEIPT "03" are the only two keys of paymentTypeMap, which has no "02" entry,
     * so a lookup of "02" there returns null.
     */
    public static final String DELIVERYTYPE_PICKEDUP ="01";
    public static final String DELIVERYTYPE_HOME_DELIVERY="02";
    public static final String PAYMENTTYPE_RECEIPT="03";
    public static final String PAYMENTTYPE_CASH="01";
    
    
    /**
     * These label texts equal the quotationPriceTypeMaps labels for "02", "01" and "03"
     * respectively, so a label read from that map can be compared with them directly.
     */
    public static final String PERPRICETYPE_LIGHT = "抛货价";
    public static final String PERPRICETYPE_HEAVY = "重货价";
    public static final String PERPRICETYPE_PACKAGE = "整车价";
    
    
    /**
     * Label texts rather than codes; the two delivery texts equal the deliveryTypeMap labels for
     * "01" and "02".
     */
    public static final String DELIVERYTYPE2_PICKEDUP = "上门提货";
    public static final String DELIVERYTYPE2_HOME_DELIVERY="不用提货";
    public static final String PAYMENTTYPE2_RECEIPT="回单付款";
    public static final String PAYMENTTYPE2_CASH="现付";
    public static final String PAYMENTTYPE2_TOPAY="到付";
    public static final String PAYMENTTYPE2_VIP="vip结算";
    public static final String PAYMENT_PREPAY="到付";
    public static final String PAYMENT_TOPAY="回单付款";
    public static final String PAYMENT_DELIVERY="现付";
    public static final String PAYMENT_RECEIPT="vip结算";
    
    
    /**
     * Keys of orderPaymentStatusMap: "01" unpaid, "02" paid.
     */
    public static final String ORDER_PAYMENTSTATUS_NOTPAY = "01"; 
    public static final String ORDER_PAYMENTSTATUS_PAY = "02"; 
    
    /**
     * Here "01" means yes and "02" means no, the reverse of the Y/N, INVOICE, INSURANCE and Coupon
     * flags, which use "02" for yes.
     */
    public static final String ORDER_ISPLATFORMPICKING_Y = "01"; 
    public static final String ORDER_ISPLATFORMPICKING_N = "02"; 

    /**
     * Payment-status labels stored as text, including a changed state that has no matching code in
     * orderPaymentStatusMap.
     */
    public static final String PAYMENTSTATUS_CHANGE = "有变动"; 
    public static final String PAYMENTSTATUS_NOTPAY = "未付款"; 
    public static final String PAYMENTSTATUS_PAY = "已付款"; 
    
    
    
    //订单付款
     public static final String PAYMENTROLE_RECEIVER =  "收货方付款";
    /**
     * Texts naming which side of the order pays: receiver or sender.
     */
    public static final String PAYMENTROLE_DELIVERY = "发货方付款";
    public static final int timerDelay = 500;

    /**
     * Result texts for order bargaining and order cancellation, each as a failure/success pair.
     */
    public static final String ORDER_BARGIN_FAILED = "议价失败";
    public static final String ORDER_BARGIN_SUCCESS = "议价成功";
    public static final String ORDER_CANCLE_FAILED = "订单取消失败";
    public static final String ORDER_CANCLE_SUCCESS="订单取消成功";
    /**
     * A single string that holds both result phrases with the two characters "||" between them.
     */
    public static final String QUOTE_SUCCESS="议价成功||接受报价";
    
    /**
     * Texts returned when a quotation cannot go ahead: the cargo owner no longer exists, the bond
     * balance is too low, or the cargo has already been traded; the SMS pair in between reports
     * text-message submission.
     */
    public static final String QUOTE_SEND_NOEXIST = "该货主不存在,此报价无效！";
    public static final String SMS_SUBMIT_FAILED = "短信提交失败";
    public static final String SMS_SUBMIT_SUCCESS = "短信提交成功";
    public static final String QUOTE_BOND_LACK = "保证金金额不足";
    public static final String QUOTE_CARGO_NO = "货物已成交,请刷新";
    
    /**
     * Texts for order actions refused by the current order state, such as cancelling after receipt
     * was confirmed or reminding to pay before the order exists.
     */
    public static final String ORDER_STATUS_DELIVERY = "不允许该操作";
    public static final String ORDER_STATUS_NO_CANCLE = "货主已经确认收货,您不能进行此操作，请刷新页面";
    public static final String ORDER_STATUS_NEED_PAY="请先付款！";
    public static final String ORDER_STATUS_FUKUAN = "订单未生成,还不能提醒货主付款";
    /**
     * Accept/refuse words and their result texts for replies to a quotation or a change request.
     */
    public static final String QUOTE_AGREE = "同意";
    public static final String QUOTE_AGREE_SUCCESS = "接受申请";
    public static final String QUOTE_AGREE_FAILED = "拒绝申请";
    public static final String QUOTE_REFUSE = "拒绝";
    public static final String QUOTE_REFUSE_SUCCESS = "拒绝报价";
    public static final String QUOTE_REFUSE_FAILED = "拒绝报价错误" ;
    public static final String QUOTE_FAILED = "议价失败！";
    /**
     * Texts for order-change requests: the change record is missing, the other party has already
     * submitted a change, or the submission may proceed.
     */
    public static final String ORDERBARGIN_NOT_EXIT = "订单变动数据不存在";
    public static final String ORDER_BARGIN_APPLAY_FAILED = "对方已经提交变动申请,请确认！！！";
    public static final String ORDER_BARGIN_APPLAY_SUCCESS ="可以提交！！！";
    public static final String ORDERBARGIN_NO_OPERATE = "订单变动不允许该操作";
    /**
     * Three-digit keys of advertisementMap (home focus image, middle column, bottom logo,
     * Android); that map is a LinkedHashMap, so iterating it yields "002", "003", "004", "005" in
     * that order.
     */
    public static final String ADVERTISEMENT_FOCUS = "002";
    public static final String ADVERTISEMENT_MIDDLE = "003";
    public static final String ADVERTISEMENT_BOTTOM = "004";
    public static final String ADVERTISEMENT_ANDROID = "005";
    /**
     * Returned when an update arrives without an id.
     */
    public static final String NOT_ID = "缺失id,不能更新";
    /**车源**/
    public static final String CTYPE_TRUCKSOURCE = "车源";    
    /**货源**/
    public static final String CTYPE_CARGO = "货源";    
    /**专线**/
    public static final String CTYPE_TRAFFICLINE = "专线";    

    public static final String QUOTATION_HAS_YES = "您已经报过一次价格,请等对方回复";
    
    /**
     * Keys of advertisingAttachmentTypeMap: picture, flash, video.
     */
    public static final String ADVERTISING_ATTACHMENT_TYPE_PIC="01";
    public static final String ADVERTISING_ATTACHMENT_TYPE_FLASH="02";
    public static final String ADVERTISING_ATTACHMENT_TYPE_VIDEO="03";
    
    /**广告上架、下架**/
    public static final String ADVERTISING_VALIABLE_YES="Y";
    /**
     * Uses the letters "Y" and "N", the keys of advertisingValiableMap (on shelf, off shelf),
     * unlike the numeric flags elsewhere.
     */
    public static final String ADVERTISING_VALIABLE_NO="N";
    
    
    /**
     * Not final; sysUserGroupMap takes their current values as keys during class initialization,
     * so reassigning either field later leaves the map keyed by the old code.
     */
    public static String SYS_USER_GROUP_BUSINESS="BISG";
    public static String SYS_USER_GROUP_CASE="CASG";
    
    public static final String INFORMATION_IS_NO = "该信息不存在"; 
    public static final String CARGO_TERMINATION_NO= "此货物已经被货主终止报价了,此议价已经无效";
    
    public static final String STATE_NO_CHANGE= "此状态不能进行此操作";
    public static final String TRUCK_OPERATE_CARGO_INVENT_NO= "你不能进行发货邀请操作";
    
    /**
     * Keys of couponDetailStateMap, where "00" means not yet reviewed; "01" valid, "02" invalid,
     * "03" used.
     */
    public static final String COUPON_DETAIL_STATUS_NC = "00";
    public static final String COUPON_DETAIL_STATUS_YES = "01";
    public static final String COUPON_DETAIL_STATUS_NO = "02";  //无效
    public static final String COUPON_DETAIL_STATUS_USED = "03";  //已使用
    
    /**优惠券管理状态**/
    public static final String COUPON_MANAGE_STATUS_DEL = "01";
    /**
     * These codes, together with COUPON_MANAGE_STATUS_DEL "01", are exactly the keys "01" to "05"
     * of couponManageStateMap.
     */
    public static final String COUPON_MANAGE_STATUS_CHK = "02";
    public static final String COUPON_MANAGE_STATUS_STO = "03";
    public static final String COUPON_MANAGE_STATUS_PAS = "04";
    public static final String COUPON_MANAGE_STATUS_NPA = "05";
   
    /**
     * Coupon use is a single-digit "1"/"0" flag, while Coupon_Y and Coupon_N further down are
     * "02"/"01"; the two styles never compare equal.
     */
    public static final String IS_USE_COUPON_TRUE = "1";
    public static final String IS_USE_COUPON_FALSE = "0";
    /**
     * Text shown when the allowed number of releases is used up.
     */
    public static final String RELEASECOUNTFINISH = "发布次数已用完，请充值";
    
    
    /** sms state success */
	public static final String SMS_STATE_SUCCESS = "0";

	/** 重置密码与注册 */
	public static final String RESET_PWD_SUCCESS = "密码重置成功！";
	/**
	 * Texts for password reset and for the duplicate checks at registration: username taken,
	 * mobile taken, either taken, or mobile not yet registered.
	 */
	public static final String RESET_PWD_FAILED = "密码重置失败！";
	public static final String REGISTER_EXIST_USERNAME = "用户名已存在";
	public static final String REGISTER_EXIST_MOBILE = "注册手机已存在";
	public static final String REGISTER_EXIST_USERNAME_OR_MOBILE = "用户名或注册手机已存在";
	public static final String REGISTER_DONOT_HAVE = "该手机还没有注册";
	
	/**
	 * USER_PASSWORD_SUCCESS reads like MODIFYD_SUCCESS but lacks its trailing full-width
	 * exclamation mark, so the two strings are not equal.
	 */
	public static final String USER_NOT_EXISTS = "用户不存在";
	public static final String USER_EXISTS = "用户已存在";
	public static final String USER_PASSWORD_SUCCESS="修改成功";
	public static final String USER_PASSWORD_FAILED="修改失败";
	public static final String USER_PASSWORD_NOTFAILED="旧密码输入有误或者新密码与原密码一样";
	

	
	/**
	 * Success/failure text pairs for re-release, refresh, search and generic operations.
	 */
	public static final String RELEASE_SUCCESS = "再发布成功";
	public static final String RELEASE_FAILED = "再发布失败";
	
	public static final String REFRESH_SUCCESS = "刷新成功";
	public static final String REFRESH_FAILED = "刷新失败";
	
	public static final String SEARCH_SUCCESS = "查询成功";
	public static final String SEARCH_FAILURE = "没有查到";
	
	
	
	public static final String OPERATION_SUCCESS = "操作成功";
	public static final String OPERATION_FAILED = "操作失败";
	
	/**
	 * Result texts for confirming insurance on an order.
	 */
	public static final String ORDER_INSURANCE_SUCCESS = "确认保险成功";
	public static final String ORDER_INSURANCE_FAILED = "确认保险失败";

	/**挂起状态**/
	public static final String NOTICE_STATE_HANGING_NO="01";
	/**
	 * Hanging state of a notice: "01" not hung, "02" hung.
	 */
	public static final String NOTICE_STATE_HANGING_YES="02";
	
    /**
     * Keys of returnedstateMap ("01" not refunded, "02" refunded).
     */
    public static final String REFUNDSTATES_NO = "01";//退款否
    public static final String REFUNDSTATES_YES = "02";//退款是

    
    /**
     * Keys of returnedmoneyMap ("01" not returned, "02" returned).
     */
    public static final String RETURNEDMONEY_NO = "01";//回款否
    public static final String RETURNEDMONEY_YES = "02";//回款是

    
    /**
     * Keys of settletStatesMap ("01" not settled, "02" settled).
     */
    public static final String SETTLESTATES_NO = "01";//结款否
    public static final String SETTLESTATES_YES = "02";//结款是

    public static final String USER_APPROVED_YES = "您已经被示例平台客服审核通过";//认证已通过

    
    /**报价状态**/
    /**已报价**/

	public static final String QUOTAIONSTATUS_QUOTE = "01";
	/**车主还价**/
	public static final String QUOTAIONSTATUS_CARGO_DELIVER = "02";
	/**货主还价**/
	public static final String QUOTAIONSTATUS_TRUCK_DELIVER= "03";
	/**已成交**/
	public static final String QUOTAIONSTATUS_DEAL= "04";
	/**他人成交**/
	public static final String QUOTAIONSTATUS_OTHER_DEAL= "05";
	/**已中止**/
	public static final String QUOTAIONSTATUS_STOP= "06";
	/**车主接受还价**/
	public static final String QUOTAIONSTATUS_TRUCK_ACCEPT_DELIVER= "07";
    /**快捷报价**/
	public static final String QUOTAIONSTATUS_SHORTCUT_QUOTE= "08";
	
	/**货主已查看**/
	public static final String QUOTAIONSTATUS_CARGO_LOOK= "09";
	/**车主已查看**/
	public static final String QUOTAIONSTATUS_TRUCK_LOOK= "10";
	/**信息具体业务**/

	public static final String BUSINESS_ORDERSTATUS_NOTPASS = "0501";
	/**
	 * Each code is BUSINESS_ORDER "05" followed by the matching ORDERSTATUS code, for example
	 * "0503" is "05" plus ORDERSTATUS_CONFIRM "03"; bussinessTypeMap gives them the same labels as
	 * orderStatusMap gives the bare codes.
	 */
	public static final String BUSINESS_ORDERSTATUS_LOADING = "0502";
	public static final String BUSINESS_ORDERSTATUS_CONFIRM = "0503";
	public static final String BUSINESS_ORDERSTATUS_ARRIVE = "0504";
	public static final String BUSINESS_ORDERSTATUS_UNLOADING = "0505";
	public static final String BUSINESS_ORDERSTATUS_COMPLETE = "0506";
	public static final String BUSINESS_ORDERSTATUS_STOP = "0507";
	
	
	/**
	 * Read and unread labels stored as text.
	 */
	public static final String HASREAD_READ = "已读";	
	public static final String HASREAD_NOT_READ = "未读";	

	/**
	 * Shares the value "01" with CARGO_NYKC below; the CARGO_* category codes are the values, not
	 * the keys, of cargotypeMap.
	 */
	public static final String CARGO_NO = "01";
	/**货源不存在**/
	public static final String CARGO_NOT_EXIT = "货源不存在";
	/**能源矿产**/
	public static final String CARGO_NYKC = "01";
	/**金属制品**/
	public static final String CARGO_ZSZP = "02";
	/**石油化工**/
	public static final String CARGO_SYHG = "03";
	/**医药器械**/
	public static final String CARGO_YYQX = "04";
	/**服装棉纺**/
	public static final String CARGO_FZMF = "05";
	/**电子电气**/
	public static final String CARGO_DZDH = "06";
	/**家居建材**/
	public static final String CARGO_JJJC = "07";
	/**五金机械**/
	public static final String CARGO_WJJX = "08";
	/**食品农副**/
	public static final String CARGO_SPNF = "09";
	/**其他产品**/
	public static final String CARGO_QTCP = "10";
	
	
	/**
	 * Channel of a user: "01" service, "02" user.
	 */
	public static final String USER_CHANNEL_SERVICE = "01"; 
	public static final String USER_CHANNEL_USER = "02"; 
	
	/**渠道状态**/
	public static final String APP_CHANNEL_STATUS_ABLED = "有效"; 
	/**
	 * Channel status stored as label text: valid or invalid.
	 */
	public static final String APP_CHANNEL_STATUS_DISABLED = "无效"; 
	
	


	/**
	 * OBJSTATE_ENABLED and OBJSTATE_DISABLE are the same texts as the cargoStateMap labels for
	 * "04" and "05" and as EVASTATUS_RELEASE and EEVASTATUS_SHIELD, so these fields compare equal
	 * to one another.
	 */
	public static final String OBJSTATE_ENABLED = "已发布"; 
	public static final String OBJSTATE_DISABLE = "已屏蔽"; 
	public static final String OBJSTATE_FAILURE = "禁用失败"; 
	public static final String OBJSTATE_SUCCESS = "禁用成功"; 
	public static final String OBJSTATE_ALL = "所有"; 
	public static final String ENABLE = "启用"; 
	 
	/**评价已屏蔽**/
	public static final String EEVASTATUS_SHIELD = "已屏蔽"; 
	
	
	/**评价已发布**/
	public static final String EVASTATUS_RELEASE = "已发布"; 
	
	

	/**用户认证**/
	public static final String APPROVED_YES = "02"; 
	/**
	 * Keys of userApprovedMap, which has three states: "00" under review, "01" not approved, "02"
	 * approved.
	 */
	public static final String APPROVED_NO = "01"; 
	public static final String APPROVED_PENDING = "00"; 
		
    
	/**用户保证金**/
	public static final String userDeposit_YES = "02"; 
	/**
	 * Keys of userDepositMap: "01" bond not paid, "02" bond paid.
	 */
	public static final String userDeposit_NO = "01";

	/**运输类型**/
	public static final String TRANSPORTTYPE_VEHICLECAR = "01"; 
	/**
	 * Keys of transportTypeMap: "01" whole truck charter, "02" whole truck matching, "03" bulk
	 * cargo.
	 */
	public static final String TRANSPORTTYPE_VEHICLEMATCHING = "02"; 
	public static final String TRANSPORTTYPE_BULKCARGO = "03"; 
	
	/**
	 * Label texts; each differs by one word from the transportTypeMap label for the same code, so
	 * comparing one with the other gives false.
	 */
	public static final String TRANSPORTTYPE2_VEHICLECAR = "整车包车"; 
	public static final String TRANSPORTTYPE2_VEHICLEMATCHING = "整车匹配"; 
	public static final String TRANSPORTTYPE2_BULKCARGO = "散货匹配"; 

	/**车源专线**/
	public static final String TRAFFICLINE_NO = "03"; 
	/**
	 * Same values as BUSINESS_TRUCKSOURCE "02" and BUSINESS_TRAFFICLINE "03", and as the typeMap
	 * keys for truck source and line.
	 */
	public static final String TRUCK_NO = "02"; 
	
	
	/**货主评价**/
	public static final String SHIPPERAPPRAISE_NO = "01"; 
	/**
	 * Keys of appraiseTypeMap: "01" not rated, "02" rated, "03" replied.
	 */
	public static final String SHIPPERAPPRAISE_YES = "02"; 
	public static final String SHIPPERAPPRAISE_REPLY = "03"; 

	/**是否求开票**/
	public static final String INVOICE_Y = "02";
	/**
	 * Keys of invoiceIsNoodMap, "02" needed and "01" not needed.
	 */
	public static final String INVOICE_N = "01";

	/**开票点数**/
	public static final Double INVOICE_POINT = 0.06;

	/**最低保证金**/
	public static final Double LOWEST_BOND = 200.0;
	

	/**是否求投保**/
	public static final String INSURANCE_Y = "02";
	/**
	 * Keys of insuranceMap, "02" insured and "01" not insured; insuranceMap is a LinkedHashMap, so
	 * "02" is listed first.
	 */
	public static final String INSURANCE_N = "01";
	
	/**支付宝编号分隔符**/
	public static final String ALIPAY_CODE_SPLIT = "-";
	
	/**定金比例**/
	public static final Double DEPOSIT_MONEY_PROPORTION = 0.3;
	
	
	
	/**优惠券是否使用**/
	public static final String Coupon_Y = "02"; 
	/**
	 * Keys of couponOrderStateMap: "01" unused, "02" used.
	 */
	public static final String Coupon_N = "01"; 
	
	/**优惠卷是否有效**/
	public static  final String COUPON_CHECK_FAIL = "优惠券不存在或者已经失效";
	
	
	/**交易类型**/
	public static final String TRADETYPE_BOND_INTO = "01";
	/**
	 * Keys of tradeTypeMap, "01" to "07": bond in, bond out, freight in, freight out, out, refund
	 * out, returned money out.
	 */
	public static final String TRADETYPE_BOND_ROLLOUT = "02";
	public static final String TRADETYPE_FREIGHT_INTO = "03";
	public static final String TRADETYPE_SETTLEMENT_OUT = "04";
	public static final String TRADETYPE_OUT = "05";
	public static final String TRADETYPE_REFUNDSTATES = "06";
	public static final String TRADETYPE_RETURNEDMONEY = "07";
	
	/**交易状态**/
	public static final String TRADE_STATE_ING = "01";
	/**
	 * Keys of tradeStateTypeMap: "01" in progress, "02" success, "03" failure.
	 */
	public static final String TRADE_STATE_SUCCESS = "02";
	public static final String TRADE_STATE_FAILURE = "03";
	
	/**车厢类型**/
	public static final String TRUCKTYPE_PINGBAN = "01";
	/**
	 * Keys of truckTypeMap, "01" to "05": flat, low side, high side, box, refrigerated.
	 */
	public static final String TRUCKTYPE_LANBAN = "02";
	public static final String TRUCKTYPE_GAOLAN = "03";
	public static final String TRUCKTYPE_XIANGCHE = "04";
	public static final String TRUCKTYPE_LENCANG = "05";
	
	/**时间换算**/
	public static final long MILLIS_PER_SECOND = 1000L;
	/**
	 * Each constant is the one before it times its unit: 60000 = 60 × 1000, 3600000 = 60 × 60000,
	 * 86400000 = 24 × 3600000. They are long, so getTimeresult multiplies in long arithmetic: 7 ×
	 * 86400000 = 604800000 with no int overflow.
	 */
	public static final long MILLIS_PER_MINUTE = 60000L;
	public static final long MILLIS_PER_HOUR = 3600000L;
	public static final long MILLIS_PER_DAY = 86400000L;
	
	
	/**货物体积范围(立方)**/
	public static String CARGOVOLUMN_FIVE_MAX = "0_5";
	/**
	 * Keys join a low and a high bound with "_", the last one using a very large upper bound for
	 * the open-ended range; the first three strings are identical to the DEADWEIGHT keys. The
	 * fields are not final, and cargoVolumnMap takes their values once at initialization.
	 */
	public static String CARGOVOLUMN_FIVE_TO_TEN = "5_10";
	public static String CARGOVOLUMN_TEN_TO_TWENTY = "10_20";
	public static String CARGOVOLUMN_TWENTY_MIN = "20_99999999999";
	
	/**载重范围(吨)**/
	public static String DEADWEIGHT_FIVE_MAX = "0_5";
	/**
	 * These keys are shared by deadWeightMap and cargoWeightMap, which pair them with the same
	 * labels.
	 */
	public static String DEADWEIGHT_FIVE_TO_TEN = "5_10";
	public static String DEADWEIGHT_TEN_TO_TWENTY = "10_20";
	public static String DEADWEIGHT_TWENTY_TO_THIRTY = "20_30";
	public static String DEADWEIGHT_THIRTY_MIN = "30_99999999999";
	
	/**发货日期范围**/
	public static String DELIVERDATE_TODAY = getTimeresult(1);
	/**
	 * Computed once during class initialization: with T the midnight that starts that day,
	 * DELIVERDATE_TODAY is T to T + 1 day, and DELIVERDATE_THREE is T − 3 days to T + 3 days. The
	 * strings keep the day on which the class was loaded, and deliverDateMap is keyed by these
	 * fixed strings.
	 */
	public static String DELIVERDATE_THREE = getTimeresult(3);
	public static String DELIVERDATE_FIVE = getTimeresult(5);
	public static String DELIVERDATE_SEVEN = getTimeresult(7);
	
	/**交易时间范围**/
	public static String TRADE_TIME_ONE_WEEK = "01";
	/**
	 * Keys of tradeTimeMap: one week, two weeks, one month, three months, half a year, one year.
	 */
	public static String TRADE_TIME_TWO_WEEK = "02";
	public static String TRADE_TIME_ONE_MONTH = "03";
	public static String TRADE_TIME_ONE_SEASON = "04";
	public static String TRADE_TIME_SIX_MONTH = "05";
	public static String TRADE_TIME_ONE_YEAR = "06";
	
	/**新闻类型**/
	public static String NEWS_TYPE = "6a0f2f0e-1af2-4d98-a78d-ccddc9d5f72f";
	/**
	 * Identifier strings used as the two keys of newTypeMap, labelled news and hot topic; the
	 * fields are not final, so later reassignment does not rekey the map.
	 */
	public static String FOCUS_TYPE = "b24f634f-d2d2-48e0-8dd7-9af9219f0b38";
	
	/**客服操作记录类型**/
	public static String HISTORY_OPERATION_TYPE_CONSULT = "01";
	/**
	 * Keys of historyOperationTypeMap, "01" to "08", naming each kind of customer-service
	 * operation record.
	 */
	public static String HISTORY_OPERATION_TYPE_REGISTER = "02";
	public static String HISTORY_OPERATION_TYPE_COMPLAIN = "03";
	public static String HISTORY_OPERATION_TYPE_MODIFY = "04";
	public static String HISTORY_OPERATION_TYPE_QUOTE = "05";
	public static String HISTORY_OPERATION_TYPE_SEARCHORDER = "06";
	public static String HISTORY_OPERATION_TYPE_INVALIDTEL = "07";
	public static String HISTORY_OPERATION_TYPE_OPERATEORDER = "08";
	
	/**车源状态**/
	public static final String TRUCKSOURCESTATUS_WATING = "01"; 
	/**
	 * Keys of truckSourceStateMap: "01" waiting, "02" stopped, "03" running.
	 */
	public static final String TRUCKSOURCESTATUS_STOP = "02"; 
	public static final String TRUCKSOURCESTATUS_DOING = "03"; 

    /**专线状态**/
	public static final String TRAFFICLINESTATUS_STOP = "01"; 
	/**
	 * Keys of trafficLineStatusMap, with "01" labelled as stopped.
	 */
	public static final String TRAFFICLINESTATUS_WATING = "02"; 

	/**报价价格类型**/
	/**重货**/
	public static final String FREIGHT_HEAVYPRICE = "01"; 
	/**
	 * FREIGHT_* and QUOTATION_PRICE_TYPE_* are two separate code sets that give the same price
	 * unit different codes, for example light goods are FREIGHT_LIGHTPRICE "04" but
	 * QUOTATION_PRICE_TYPE_LIGHT "02". quotationPriceTypeMaps follows the QUOTATION set, so
	 * looking up a FREIGHT code there returns another unit's label: "04" yields the per-kilogram
	 * label.
	 */
	public static final String QUOTATION_PRICE_TYPE_HEAVY = "01"; 
	/**轻货**/
	public static final String FREIGHT_LIGHTPRICE = "04"; 
	public static final String QUOTATION_PRICE_TYPE_LIGHT = "02"; 
	/**千克**/
	public static final String FREIGHT_KILOPRICE = "02"; 
	/**
	 * Kilogram is "02" in the FREIGHT set and "04" in the QUOTATION set.
	 */
	public static final String QUOTATION_PRICE_TYPE_KILOGRAM = "04"; 
	/**件**/
	public static final String FREIGHT_SINGLE = "03";
	/**件**/
	public static final String QUOTATION_PRICE_TYPE_SINGLETON = "05";
	/**一口价**/
	public static final String QUOTATION_PRICE_TYPE_FIXED = "06";
	/**整车**/
	public static final String FREIGHT_PUREHEAVYPRICE = "05"; 
	/**
	 * Whole-truck price is "05" in the FREIGHT set and "03" in the QUOTATION set.
	 */
	public static final String QUOTATION_PRICE_TYPE_PACKAGE = "03"; 

	/**
	 * Its value "06" is also QUOTATION_PRICE_TYPE_FIXED, the fixed-price code in the other set.
	 */
	public static final String FREIGHT_PURELIGHTPRICE = "06"; 

	/**注册类型：公司、个人**/
	public static final String REGISTERTYPE2_COMPANY = "01";
	/**
	 * Keys of registerType2Map: "01" company, "02" personal.
	 */
	public static final String REGISTERTYPE2_PERSONAL = "02";
	
	
	/**拉黑原因**/
	public static final String CAUSE_DELAY = "延时装/卸货";
	/**
	 * Reason texts for blacklisting: delayed loading or unloading, more or less cargo than
	 * estimated, a vehicle that cannot meet the need, and damaged cargo.
	 */
	public static final String CAUSE_OVERSTEP = "货物超出预估";
	public static final String CAUSE_LESSTHAN = "货物小于预估";
	public static final String CAUSE_VENT = "车辆无法满足需求";
	public static final String CAUSE_DAMAGE = "货物损坏";
	
	
	/**付款方式**/
	public static Map<String, String> paymentnowStypeMap = new LinkedHashMap<String, String>();
	public static Map<String, String> monthpaycode = new LinkedHashMap<String, String>();
	/**
	 * Label for each Y/N code: "01" no, "02" yes.
	 */
	public static Map<String, String> yesOrNomap = new HashMap<String, String>();
	public static Map<String, String> addresstypemap = new HashMap<String, String>();
	public static Map<String, String> registerType2Map = new HashMap<String, String>();
	public static Map<String, String> userApprovedMap = new HashMap<String, String>();
	public static Map<String, String> userDepositMap = new HashMap<String, String>();
	/**
	 * Keyed by the DELIVERDATE strings, so its keys are epoch-millisecond ranges fixed at class
	 * initialization.
	 */
	public static Map<String, String> deliverDateMap = new HashMap<String, String>();
	public static Map<String, String> deadWeightMap = new HashMap<String, String>();
	public static Map<String, String> cargoVolumnMap = new HashMap<String, String>();
	public static Map<String, String> cargoWeightMap = new HashMap<String, String>();
	public static Map<String, String> typeMap = new HashMap<String, String>();
	/**
	 * Maps a category label to its code, the reverse of every other map here.
	 */
	public static Map<String, String> cargotypeMap = new HashMap<String, String>();
	public static Map<String, String> truckTypeMap = new HashMap<String, String>();
	/**
	 * Spelled with a double "s"; holds the full hierarchy of business codes, while businessTypeMap
	 * further down holds only the two-digit top level.
	 */
	public static Map<String, String> bussinessTypeMap = new HashMap<String, String>();
	public static Map<String, String> orderStatusMap = new HashMap<String, String>();
	public static Map<String, String> advertisementMap = new LinkedHashMap<String, String>();
	/**
	 * Values are typed Object, so callers must cast a label to String; returnedstateMap and
	 * returnedmoneyMap are declared the same way.
	 */
	public static Map<String, Object> appraiseTypeMap = new HashMap<String, Object>();
	public static Map<String, String> blackListMap = new LinkedHashMap<String, String>();
	public static Map<String, String> bargainStateMap = new LinkedHashMap<String, String>();
	public static Map<String, String> orderPaymentStatusMap = new LinkedHashMap<String, String>();
	public static Map<String, String> orderBargainStateMap = new LinkedHashMap<String, String>();
	public static Map<String, String> consultReplyStateMap = new LinkedHashMap<String, String>();
	public static Map<String, String> hasbarginMap = new HashMap<String, String>();
	public static Map<String, String> unloadingTypeMap = new HashMap<String, String>();
	public static Map<String, String> transportTypeMap = new HashMap<String, String>();
	public static Map<String, String> deliveryTypeMap = new HashMap<String, String>();
	public static Map<String, String> paymentTypeMap = new HashMap<String, String>();
	public static Map<String, String> quotationPriceTypeMaps = new HashMap<String, String>();
	public static Map<String, String> quotationStatusMaps = new HashMap<String, String>();
	public static Map<String, String> invoiceIsNoodMap = new HashMap<String, String>();
	public static Map<String, String> insuranceMap = new LinkedHashMap<String, String>();
	public static Map<String, String> couponOrderStateMap = new LinkedHashMap<String, String>();
	public static Map<String, String> advertisingValiableMap = new LinkedHashMap<String, String>();
	public static Map<String, String> paymentStypeMap = new LinkedHashMap<String, String>();
	public static Map<String, String> advertisingAttachmentTypeMap = new LinkedHashMap<String, String>();
	public static Map<String, String> trafficLineStatusMap = new HashMap<String, String>();
	public static Map<String, String> memberAuditStatusMap = new HashMap<String, String>();
	public static Map<String, String> smsStateMap = new HashMap<String, String>();
	public static Map<String, String> couponManageStateMap = new HashMap<String, String>();
	public static Map<String, String> couponDetailStateMap = new HashMap<String, String>();
	public static Map<String, String> truckSourceStateMap = new HashMap<String, String>();
	public static Map<String, String> cargoStateMap = new HashMap<String, String>();
	public static Map<String, String> marriedDealMap = new HashMap<String, String>();
	public static Map<String, String> depositTypeMap = new HashMap<String, String>();
	public static Map<String, String> bondType = new HashMap<String, String>();
	public static Map<String, String> tradeChanelMap = new HashMap<String, String>();
	public static Map<String, String> tradeTypeMap = new HashMap<String, String>();
	public static Map<String, String> tradeStateTypeMap = new HashMap<String, String>();
	public static Map<String, String> tradeTimeMap = new HashMap<String, String>();
	public static Map<String, String> newTypeMap = new HashMap<String, String>();
	public static Map<String, String> historyOperationTypeMap = new HashMap<String, String>();
	public static Map<String, String> sysUserGroupMap = new HashMap<String, String>();
	public static Map<String, String> settletStatesMap = new HashMap<String, String>();
	public static Map<String, Object> returnedstateMap = new HashMap<String, Object>();
	public static Map<String, Object> returnedmoneyMap = new HashMap<String, Object>();
	/**
	 * Top-level business codes "01" to "13", matching the BUSINESS_KEY_* constants.
	 */
	public static Map<String, String> businessTypeMap = new HashMap<String, String>();
	
	static {
		// Insertion order here is the iteration order of this LinkedHashMap: online payment,
		// monthly settlement, pay on arrival.
		paymentnowStypeMap.put("01", "在线支付");
		paymentnowStypeMap.put("02", "月结");
		paymentnowStypeMap.put("03", "到付");
		
		monthpaycode.put("01", "未支付");
		monthpaycode.put("02", "支付");
		
		yesOrNomap.put("01", "否");
		yesOrNomap.put("02", "是");
		
		// Values are English tokens, not display labels.
		addresstypemap.put("01", "startPoint");
		addresstypemap.put("02", "finishPoint");
		
		registerType2Map.put("01", "公司");
		registerType2Map.put("02", "个人");
		
		// Three states, including "00" for approval in progress, matching APPROVED_PENDING.
		userApprovedMap.put("01", "未认证");
		userApprovedMap.put("02", "已认证");
		userApprovedMap.put("00", "认证中");
		
		userDepositMap.put("01", "未交保证金");
		userDepositMap.put("02", "已交保证金");
		
		// Keys are the date-range strings from getTimeresult, so a lookup only hits when the
		// caller passes the exact string built at class initialization.
		deliverDateMap.put(DELIVERDATE_TODAY, "今天");
		deliverDateMap.put(DELIVERDATE_THREE, "三天内");
		deliverDateMap.put(DELIVERDATE_FIVE, "五天内");
		deliverDateMap.put(DELIVERDATE_SEVEN, "一周内");
		
		deadWeightMap.put(DEADWEIGHT_FIVE_MAX, "小于5吨");
		deadWeightMap.put(DEADWEIGHT_FIVE_TO_TEN, "5~10吨");
		deadWeightMap.put(DEADWEIGHT_TEN_TO_TWENTY, "10~20吨");
		// This label ends with a space, as do the "20~30" label in cargoWeightMap and the "above
		// 20" label in cargoVolumnMap, so exact-text comparisons must include it.
		deadWeightMap.put(DEADWEIGHT_TWENTY_TO_THIRTY, "20~30吨 ");
		deadWeightMap.put(DEADWEIGHT_THIRTY_MIN, "30吨以上");
		
		cargoVolumnMap.put(CARGOVOLUMN_FIVE_MAX, "小于5立方");
		cargoVolumnMap.put(CARGOVOLUMN_FIVE_TO_TEN, "5~10立方");
		cargoVolumnMap.put(CARGOVOLUMN_TEN_TO_TWENTY, "10~20立方");
		cargoVolumnMap.put(CARGOVOLUMN_TWENTY_MIN, "20立方以上 ");
		
		// Same keys and labels as deadWeightMap, filled separately, so changing one map does not
		// change the other.
		cargoWeightMap.put(DEADWEIGHT_FIVE_MAX, "小于5吨");
		cargoWeightMap.put(DEADWEIGHT_FIVE_TO_TEN, "5~10吨");
		cargoWeightMap.put(DEADWEIGHT_TEN_TO_TWENTY, "10~20吨");
		cargoWeightMap.put(DEADWEIGHT_TWENTY_TO_THIRTY, "20~30吨 ");
		cargoWeightMap.put(DEADWEIGHT_THIRTY_MIN, "30吨以上");
		
		typeMap.put("01", "货源");
		typeMap.put("02", "车源");
		typeMap.put("03", "专线");
		
		// Keyed by label, so get with a category name returns its code ("01" for the first) while
		// get("01") returns null.
		cargotypeMap.put("能源矿产", "01");
		cargotypeMap.put("金属制品", "02");
		cargotypeMap.put("石油化工", "03");
		cargotypeMap.put("医药器械", "04");
		cargotypeMap.put("服装棉纺", "05");
		cargotypeMap.put("电子电气", "06");
		cargotypeMap.put("家居建材", "07");
		cargotypeMap.put("五金机械", "08");
		cargotypeMap.put("食品农副", "09");
		cargotypeMap.put("其他产品", "10");
		
		truckTypeMap.put("01", "平板");
		truckTypeMap.put("02", "栏板");
		truckTypeMap.put("03", "高栏");
		truckTypeMap.put("04", "箱车");
		truckTypeMap.put("05", "冷藏");
		
		bussinessTypeMap.put("01", "货源业务");
		bussinessTypeMap.put("0101", "列表货源");
		bussinessTypeMap.put("0102", "图片货源");
		// "0103", "0203" and "0304" share one label, so a label alone cannot tell which business
		// area a hot-route entry belongs to.
		bussinessTypeMap.put("0103", "热门线路");
		bussinessTypeMap.put("02", "车源业务");
		bussinessTypeMap.put("0201", "列表车源");
		bussinessTypeMap.put("0202", "图片车源");
		bussinessTypeMap.put("0203", "热门线路");
		bussinessTypeMap.put("03", "专线业务");
		bussinessTypeMap.put("0301", "列表专线");
		bussinessTypeMap.put("0302", "图片专线");
		bussinessTypeMap.put("0303", "专线公司");
		bussinessTypeMap.put("030301", "专线公司1");
		bussinessTypeMap.put("03030101", "专线公司1专线1");
		bussinessTypeMap.put("03030102", "专线公司1专线2");
		bussinessTypeMap.put("030302", "专线公司2");
		bussinessTypeMap.put("03030201", "专线公司2专线1");
		bussinessTypeMap.put("03030202", "专线公司2专线2");
		bussinessTypeMap.put("030303", "专线公司3");
		bussinessTypeMap.put("03030301", "专线公司3专线1");
		bussinessTypeMap.put("03030302", "专线公司3专线2");
		bussinessTypeMap.put("0304", "热门线路");
		bussinessTypeMap.put("04", "报价业务");
		bussinessTypeMap.put("0401", "新增报价");
		bussinessTypeMap.put("0402", "发货邀请");
		bussinessTypeMap.put("05", "订单业务");
		// "0501" to "0507" repeat the orderStatusMap labels for "01" to "07" under the order
		// business prefix "05".
		bussinessTypeMap.put("0501", "未提交");
		bussinessTypeMap.put("0502", "等待装货");
		bussinessTypeMap.put("0503", "等待付款");
		bussinessTypeMap.put("0504", "等待到达");
		bussinessTypeMap.put("0505", "等待卸货");
		bussinessTypeMap.put("0506", "完成");
		bussinessTypeMap.put("0507", "已中止");
		bussinessTypeMap.put("06", "订单变动");
		// "1101" and "1102" nest under "11" like BUSINESS_QUOTAIONBARGAIN_CARGO and
		// BUSINESS_QUOTAIONBARGAIN_TRUCK.
		bussinessTypeMap.put("11", "报价议价");
		bussinessTypeMap.put("1101", "货主还价");
		bussinessTypeMap.put("1102", "车主还价");
		bussinessTypeMap.put("12", "保证金提取");
		bussinessTypeMap.put("13", "询价业务");
		
		// Same codes as ORDERSTATUS_*, from "01" not submitted to "07" stopped.
		orderStatusMap.put("01", "未提交");
		orderStatusMap.put("02", "等待装货");
		orderStatusMap.put("03", "等待付款");
		orderStatusMap.put("04", "等待到达");
		orderStatusMap.put("05", "等待卸货");
		orderStatusMap.put("06", "完成");
		orderStatusMap.put("07", "已中止");
		
		advertisementMap.put("002", "网站首页焦点图");
		advertisementMap.put("003", "网站首页中栏广告");
		advertisementMap.put("004", "网站首页底部公司LOGO广告");
		advertisementMap.put("005", "android广告");
		
		appraiseTypeMap.put("01", "未评");
		appraiseTypeMap.put("02", "已评");
		appraiseTypeMap.put("03", "回复");
		
		blackListMap.put("01", "正常");
		blackListMap.put("02", "拉黑");
		
		bargainStateMap.put("01", "未确认");
		bargainStateMap.put("02", "已确认");
		
		orderPaymentStatusMap.put("01", "未付款");
		orderPaymentStatusMap.put("02", "已付款");
		
		orderBargainStateMap.put("01", "草稿");
		orderBargainStateMap.put("02", "提交");
		
		consultReplyStateMap.put("01", "未回复");
		consultReplyStateMap.put("02", "已回复");
		
		// "00" means no change, matching ORDER_HASBARGIN_NO.
		hasbarginMap.put("00", "无");
		hasbarginMap.put("01", "草稿");
		hasbarginMap.put("02", "提交");
		
		unloadingTypeMap.put("01", "门店自提");
		unloadingTypeMap.put("02", "送货上门");
		
		transportTypeMap.put("01", "整车包车");
		transportTypeMap.put("02", "整车配货");
		transportTypeMap.put("03", "散货配货");
		
		deliveryTypeMap.put("01", "上门提货");
		deliveryTypeMap.put("02", "不用提货");
		
		// Only "01" and "03" are present; any other code, including "02", returns null.
		paymentTypeMap.put("01", "现付");
		paymentTypeMap.put("03", "回单付款");
		
		// Uses the QUOTATION_PRICE_TYPE codes, not the FREIGHT codes.
		quotationPriceTypeMaps.put("01", "重货价");
		quotationPriceTypeMaps.put("02", "抛货价");
		quotationPriceTypeMaps.put("03", "整车价");
		quotationPriceTypeMaps.put("04", "公斤件");
		quotationPriceTypeMaps.put("05", "单件价");
		quotationPriceTypeMaps.put("06", "一口价");
		
		// Ten quotation states, "01" to "10", matching the QUOTAIONSTATUS_* constants.
		quotationStatusMaps.put("01", "已报价");
		quotationStatusMaps.put("02", "车主还价");
		quotationStatusMaps.put("03", "货主还价");
		quotationStatusMaps.put("04", "已成交");
		quotationStatusMaps.put("05", "他人成交");
		quotationStatusMaps.put("06", "已中止");
		quotationStatusMaps.put("07", "车主接受还价");
		quotationStatusMaps.put("08", "快捷报价");
		quotationStatusMaps.put("09", "货主已查看");
		quotationStatusMaps.put("10", "车主已查看");
		
		invoiceIsNoodMap.put("02", "需要");
		invoiceIsNoodMap.put("01", "不需要");
		
		insuranceMap.put("02", "已投保");
		insuranceMap.put("01", "未投保");
		
		couponOrderStateMap.put("01", "未使用");
		couponOrderStateMap.put("02", "已使用");
		
		// Keys are letters, matching ADVERTISING_VALIABLE_YES and ADVERTISING_VALIABLE_NO.
		advertisingValiableMap.put("Y", "上架");
		advertisingValiableMap.put("N", "下架");
		
		paymentStypeMap.put("01", "合同类型");
		paymentStypeMap.put("02", "保证金类型");
		
		advertisingAttachmentTypeMap.put("01", "图片");
		advertisingAttachmentTypeMap.put("02", "flash");
		advertisingAttachmentTypeMap.put("03", "视频");
		
		trafficLineStatusMap.put("01", "停运");
		trafficLineStatusMap.put("02", "代运");
		
		memberAuditStatusMap.put("01", "已通过");
		memberAuditStatusMap.put("02", "未通过");
		memberAuditStatusMap.put("03", "审核中");
		
		// Only the code "0" has a label; every other SMS state returns null.
		smsStateMap.put("0", "成功");
		
		couponManageStateMap.put("01", "已删除");
		couponManageStateMap.put("02", "已复核");
		couponManageStateMap.put("03", "已停用");
		couponManageStateMap.put("04", "已通过");
		couponManageStateMap.put("05", "已拒绝");
		
		couponDetailStateMap.put("00", "未审核");
		couponDetailStateMap.put("01", "有效");
		couponDetailStateMap.put("02", "无效");
		couponDetailStateMap.put("03", "已使用");
		
		truckSourceStateMap.put("01", "待运");
		truckSourceStateMap.put("02", "停运");
		truckSourceStateMap.put("03", "在运");
		
		cargoStateMap.put("01", "已成交");
		cargoStateMap.put("02", "未成交");
		cargoStateMap.put("03", "已中止");
		cargoStateMap.put("04", "已发布");
		cargoStateMap.put("05", "已屏蔽");
		cargoStateMap.put("06", "已报价");
		
		marriedDealMap.put("01", "未撮合");
		marriedDealMap.put("02", "已撮合");
		
		depositTypeMap.put("01", "订单");
		depositTypeMap.put("02", "保证金提取");
		
		// Five bond states; "04" and "05" correspond to BOND_STATFF_REQUEST and
		// BOND_MONEYBOSS_REQUEST.
		bondType.put("01", "等待客服确认");
		bondType.put("02", "等待转账");
		bondType.put("03", "等待到帐");
		bondType.put("04", "客服驳回申请");
		bondType.put("05", "转账失败");
		
		tradeChanelMap.put("01", "支付宝");
		tradeChanelMap.put("02", "微信");
		tradeChanelMap.put("03", "银行");
		
		tradeTypeMap.put("01", "保证金转入");
		tradeTypeMap.put("02", "保证金转出");
		tradeTypeMap.put("03", "运费转入");
		tradeTypeMap.put("04", "运费转出");
		tradeTypeMap.put("05", "转出");
		tradeTypeMap.put("06", "退款转出");
		tradeTypeMap.put("07", "回款转出");
		
		tradeStateTypeMap.put("01", "进行中");
		tradeStateTypeMap.put("02", "成功");
		tradeStateTypeMap.put("03", "失败");
		
		// Keys are read from the TRADE_TIME fields at this point, so later reassignment of those
		// non-final fields does not rekey the map.
		tradeTimeMap.put(TRADE_TIME_ONE_WEEK, "一周内");
		tradeTimeMap.put(TRADE_TIME_TWO_WEEK, "两周内");
		tradeTimeMap.put(TRADE_TIME_ONE_MONTH, "一月内");
		tradeTimeMap.put(TRADE_TIME_ONE_SEASON, "3个月内");
		tradeTimeMap.put(TRADE_TIME_SIX_MONTH, "半年内");
		tradeTimeMap.put(TRADE_TIME_ONE_YEAR, "一年内");
		
		// Keyed by the two identifier strings above; reassigning the fields later does not update
		// these keys.
		newTypeMap.put(NEWS_TYPE, "新闻");
		newTypeMap.put(FOCUS_TYPE, "热点");
		
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_CONSULT, "咨询");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_REGISTER, "代注册");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_COMPLAIN, "投诉建议");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_MODIFY, "更新资料");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_QUOTE, "代报价");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_SEARCHORDER, "查询订单");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_INVALIDTEL, "无效电话");
		historyOperationTypeMap.put(HISTORY_OPERATION_TYPE_OPERATEORDER, "订单代操作");
		
		// Keys are read from the SYS_USER_GROUP fields at this point, as with the other
		// field-keyed maps.
		sysUserGroupMap.put(SYS_USER_GROUP_BUSINESS, "业务组");
		sysUserGroupMap.put(SYS_USER_GROUP_CASE, "受理组");
		
		settletStatesMap.put("01", "未结算");
		settletStatesMap.put("02", "已结算");
		
		// Values go into a Map of Object, so a caller receives Object and must cast to String.
		returnedstateMap.put("01", "未退款");
		returnedstateMap.put("02", "已退款");
		
		returnedmoneyMap.put("01", "未回款");
		returnedmoneyMap.put("02", "已回款");
		
		// Same labels as the two-digit entries of bussinessTypeMap, plus the codes "07" to "13"
		// that it lacks, except "11" and "12" which both have.
		businessTypeMap.put("01", "货源业务");
		businessTypeMap.put("02", "车源业务");
		businessTypeMap.put("03", "专线业务");
		businessTypeMap.put("04", "报价业务");
		businessTypeMap.put("05", "订单业务");
		businessTypeMap.put("06", "订单变更");
		businessTypeMap.put("07", "会员认证");
		businessTypeMap.put("08", "积分业务");
		businessTypeMap.put("09", "评论业务");
		businessTypeMap.put("10", "用户注册");
		businessTypeMap.put("11", "报价变更");
		businessTypeMap.put("12", "保证金提取");
		businessTypeMap.put("13", "询价业务");
	}
	
	/**以今天零点为基准，返回"开始毫秒_结束毫秒"形式的时间范围**/
	private static String getTimeresult(int operation) {
		// Calendar.getInstance starts from the current moment in the JVM default time zone; the
		// four set calls then move it to midnight at the start of today, called T here.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Long.valueOf(cal.getTimeInMillis());
		Long.valueOf(cal.getTimeInMillis() + operation * MILLIS_PER_DAY);
		Long begin;
		Long end;
		// With operation 1 the range runs from T to T + 86400000, today only; any other value n
		// spreads n days either side, so 3 gives T − 259200000 to T + 259200000, six days centred
		// on midnight.
		if (operation == 1) {
			begin = cal.getTimeInMillis();
			end = cal.getTimeInMillis() + operation * MILLIS_PER_DAY;
		} else {
			begin = cal.getTimeInMillis() - operation * MILLIS_PER_DAY;
			end = cal.getTimeInMillis() + operation * MILLIS_PER_DAY;
		}
		// The Long values are written in decimal and joined with "_", the same low_high shape as
		// the volume and weight keys; operation 0 gives begin equal to end, and a negative value
		// gives begin greater than end.
		return begin + "_" + end;
	}

}
