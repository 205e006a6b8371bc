/*
 * Declares two setup callbacks: initView receives a View, initData takes nothing.
 */
package com.valravik.zbzwlapp.interf;

import android.view.View;

public interface BaseFragmentInterface {
	//初始化控件
	public void initView(View view);
	//初始化数据data
	public void initData();
}
