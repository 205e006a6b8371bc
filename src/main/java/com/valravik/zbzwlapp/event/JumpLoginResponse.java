package com.valravik.zbzwlapp.event;

/**
 * 跳转登录界面（联动）
 */
public class JumpLoginResponse {
}
