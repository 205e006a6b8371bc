package com.valravik.zbzwlapp.activity;

/**
 * 车主的主界面：订单 / 我的
 */
public class CzMainActivity extends BaseMainActivity {
}
