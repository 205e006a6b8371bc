package com.valravik.zbzwlapp.event;

/**
 * 订单创建后刷新页面
 */

public class OrderCreateResponse {
}
