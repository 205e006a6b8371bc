package com.valravik.zbzwlapp.event;

/**
 * 联动：订单变更后刷新
 */
public class OrderChangedResponse {
}
