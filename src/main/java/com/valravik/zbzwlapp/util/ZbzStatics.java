/*
 * Holds string codes for credits, order states, registration types, unloading and delivery
 * methods, bargain confirmation and payment types. Most of these code groups also have a map from
 * code to Chinese display label. The maps are filled in the static block and are public and
 * mutable, and a lookup of an unknown code returns null.
 */
package com.valravik.zbzwlapp.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZbzStatics {
    // 使用积分状态
    // 使用积分状态：01：未使用
    public static final String CREDITS_N = "01";
    // 02：已使用
    public static final String CREDITS_Y = "02";
    /**
     * Created at its declaration, which runs before the static block below adds its two entries;
     * as a LinkedHashMap, it iterates 01 then 02.
     */
    public static Map<String, String> creditsOrderStateMap = new LinkedHashMap<String, String>();
    // 订单状态
    // 订单状态： 草稿
    public static final String ORDER_STATE_NOCOMMIT_CODE = "001";
    /**
     * Each order state pairs a three-digit code with a label constant; no map joins them, so code
     * and label are matched by constant name.
     */
    public static final String ORDER_STATE_NOCOMMIT = "草稿";
    // 订单状态： 待提货
    public static final String ORDER_STATE_PICKING_CODE = "010";
    public static final String ORDER_STATE_PICKING = "待提货";
    // 订单状态： 待支付
    public static final String ORDER_STATE_PAYING_CODE = "020";
    public static final String ORDER_STATE_PAYING = "待支付";
    // 订单状态： 待出运
    public static final String ORDER_STATE_PLANSTART_CODE = "030";
    public static final String ORDER_STATE_PLANSTART = "待出运";
    // 订单状态： 待收货
    public static final String ORDER_STATE_PLANARECEIPT_CODE = "040";
    public static final String ORDER_STATE_PLANARECEIPT = "待收货";
    //订单状态： 确认收货
    public static final String ORDER_STATE_PLANPAYALL_CODE = "050";
    public static final String ORDER_STATE_PLANPAYALL = "确认收货";
    // 订单状态： 已完成
    public static final String ORDER_STATE_FINISH_CODE = "060";
    public static final String ORDER_STATE_FINISH = "已完成";
    // 订单状态： 已评价
    public static final String ORDER_STATE_APPRAISE_CODE = "080";
    public static final String ORDER_STATE_APPRAISE = "已评价";
    // 订单状态： 取消
    public static final String ORDER_STATE_CANCLE_CODE = "070";
    /**
     * The cancel code 070 is declared after the appraise code 080, so declaration order is not
     * code order.
     */
    public static final String ORDER_STATE_CANCLE = "订单取消";

    //注册类型
    // 01：车主
    public static final String REGISTERTYPE_TRUCK = "01";
    // 03：物流公司
    public static final String EREGISTERTYPE_COMPANY = "03";
    // 02：货主
    public static final String REGISTERTYPE_TYPE_CARGO = "02";
    /**
     * Filled in the static block; for example, get("03") gives "物流公司".
     */
    public static Map<String, String> registerTypeMap;
    // 卸货方式
    // 01：门店自提
    public static final String UNLOADINGTYPE_PICKEDUP = "01";
    // 02：送货上门
    public static final String UNLOADINGTYPE_UNLOAD = "02";
    public static Map<String, String> unloadingTypeMap;
    // 砍价确认状态
    // 01：未确认
    public static final String BARGAIN_STATE_NOTSURE = "01";
    // 02：已确认
    public static final String BARGAIN_STATE_SURE = "02";
    public static Map<String, String> bargainStateMap;
    // 发运提货
    // 01：上门提货
    public static final String DELIVERYTYPE_PICKEDUP = "01";
    // 02：不用提货
    public static final String DELIVERYTYPE_HOME_DELIVERY = "02";
    public static Map<String, String> deliveryTypeMap;
    // paymentnowtype 支付类型
    //01:线上支付
    public static final String PAYMENTSTYLE_ONLINE ="01";
    //02:月结
    public static final String PAYMENTSTYLE_MONTH="02";
    //03:到付
    public static final String PAYMENTSTYLE__ARRIVE_PAY="03";
    /**
     * A LinkedHashMap, so listing it yields online, monthly, then pay on arrival, in that order.
     */
    public static Map<String,String> paymentnowStypeMap;

    static {
        creditsOrderStateMap.put(CREDITS_N, "未使用");
        creditsOrderStateMap.put(CREDITS_Y, "已使用");
        // registerTypeMap, unloadingTypeMap and deliveryTypeMap are HashMaps with no defined
        // iteration order, while bargainStateMap and paymentnowStypeMap keep insertion order.
        registerTypeMap = new HashMap<String, String>();
        registerTypeMap.put(REGISTERTYPE_TRUCK, "车主");
        registerTypeMap.put(REGISTERTYPE_TYPE_CARGO, "货主");
        registerTypeMap.put(EREGISTERTYPE_COMPANY, "物流公司");
        unloadingTypeMap = new HashMap<String, String>();
        unloadingTypeMap.put(UNLOADINGTYPE_PICKEDUP, "门店自提");
        unloadingTypeMap.put(UNLOADINGTYPE_UNLOAD, "送货上门");
        bargainStateMap = new LinkedHashMap<String, String>();
        bargainStateMap.put(BARGAIN_STATE_NOTSURE, "未确认");
        bargainStateMap.put(BARGAIN_STATE_SURE, "已确认");
        deliveryTypeMap = new HashMap<String, String>();
        deliveryTypeMap.put(DELIVERYTYPE_PICKEDUP, "上门提货");
        deliveryTypeMap.put(DELIVERYTYPE_HOME_DELIVERY, "不用提货");
        paymentnowStypeMap = new LinkedHashMap<>();
        paymentnowStypeMap.put(PAYMENTSTYLE_ONLINE,"在线支付");
        paymentnowStypeMap.put(PAYMENTSTYLE_MONTH,"月结");
        paymentnowStypeMap.put(PAYMENTSTYLE__ARRIVE_PAY,"到付");
    }


}
