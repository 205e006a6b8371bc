/*
 * Holds string codes for order states, payment styles, delivery and unloading types, settlement
 * states and registration types, and fills three static label maps from some of them. Codes such
 * as "01" and "02" recur across groups, so a code means something only within its own group. Order
 * states have both a code constant and a label constant, while the delivery, unloading and
 * settlement groups get their labels through the maps.
 */
package com.valravik.zbzwlapp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单常量
 * 
 */
public class OrderConstant {

    /******* 订单状态 **********/
    public static final String ORDER_STATE_NOCOMMIT_CODE = "001"; // 草稿状态
    public static final String ORDER_STATE_NOCOMMIT = "草稿"; // 草稿
    public static final String ORDER_STATE_PLANSTART_CODE = "030"; // 待出运状态
    public static final String ORDER_STATE_PLANSTART = "待出运"; // 待出运

    public static final String ORDER_STATE_PLANARECEIPT_CODE = "040"; // 待收货
    public static final String ORDER_STATE_PLANARECEIPT = "待收货"; // 待收货
    public static final String ORDER_STATE_PLANPAYALL_CODE = "050"; // 确认收货
    public static final String ORDER_STATE_PLANPAYALL = "确认收货"; //确认收货
    public static final String ORDER_STATE_FINISH_CODE = "060"; //已完成
    public static final String ORDER_STATE_FINISH = "已完成"; //已完成

    /**
     * State codes are zero-padded three-digit strings whose numeric order differs from the
     * declaration order here: appraised is 080 and cancelled is 070.
     */
    public static final String ORDER_STATE_APPRAISE_CODE ="080"; //已评价
    public static final String ORDER_STATE_APPRAISE = "已评价"; //已评价

    public static final String ORDER_STATE_CANCLE_CODE ="070"; //取消
    public static final String ORDER_STATE_CANCLE = "订单取消"; //取消

    /******* 支付方式类型 **********/
    public static final String  PAYMENTSTYLE_NOW_PACT="01" ;        //现付
    public static final String  PAYMENTSTYLE__NOW_BOND="02" ;

    /******* 提货方式 **********/
    public static final String  DELIVERYTYPE_PICKEDUP="01" ;        //上门提货
    public static final String  DELIVERYTYPE_HOME_DELIVERY="02" ;   //不用提货

    /**
     * Public, non-final and mutable, so a put by any caller changes the labels every other caller
     * reads; a code outside the two constants looks up to null.
     */
    public static Map<String,String> deliveryTypeMap = new HashMap<String, String>();
    static{
        deliveryTypeMap.put(DELIVERYTYPE_PICKEDUP, "上门提货");
        deliveryTypeMap.put(DELIVERYTYPE_HOME_DELIVERY, "不用提货");
    }

    /******* 卸货方式 **********/
    public static final String  UNLOADINGTYPE_PICKEDUP="01";         //门店自提
    public static final String  UNLOADINGTYPE_UNLOAD = "02";  //送货上门

    public static Map<String ,String > unloadingTypeMap = new HashMap<String, String>();
    static {
        unloadingTypeMap.put(UNLOADINGTYPE_PICKEDUP,"门店自提");
        unloadingTypeMap.put(UNLOADINGTYPE_UNLOAD,"送货上门");
    }

    /******* 结算状态 **********/
    public static final  String SETTLESTATES_FIRST_NO="01"; // 预付款未结算
    public static final  String SETTLESTATES_FIRST_YES="02";// 预付款已结算
    public static final String SETTLESTATES_SECOND_NO="03";// 尾款未结算
    public static final  String SETTLESTATES_SECOND_YES="04";// 尾款已结算
    /**
     * Keyed by the four settlement codes "01" to "04", a numeric series separate from the
     * order-state codes.
     */
    public static Map<String,String> settletStatesMap = new HashMap<String, String>();
    static {
        settletStatesMap.put(SETTLESTATES_FIRST_NO,"预付款未结算");
        settletStatesMap.put(SETTLESTATES_FIRST_YES,"预付款已结算");
        settletStatesMap.put(SETTLESTATES_SECOND_NO,"尾款未结算");
        settletStatesMap.put(SETTLESTATES_SECOND_YES,"尾款已结算");
    }

    /******** 判断车货源 ********/
    public  static final String REGISTERTYPE_TRUCK="01";  // 车主
    public static final String REGISTERTYPE_TYPE_CARGO="02"; // 货主

}
