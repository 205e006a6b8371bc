package com.valravik.zbzwlapp.event;

/**
 * 订单刷新event
 */
public class OrderRefreshResponse {
}
