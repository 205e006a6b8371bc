package com.valravik.zbzwlapp.event;

/**
 * 登录成功，后续可以做相应的方法作操作
 */
public class LoginResponse {
}
