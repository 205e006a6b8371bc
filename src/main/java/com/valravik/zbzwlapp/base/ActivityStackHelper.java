/*
 * Declares callbacks for pushing an Activity onto a stack and removing it.
 */
package com.valravik.zbzwlapp.base;

public class ActivityStackHelper {

	/**
	 * 显示和退出栈应该进行同一管理
	 */
	public interface OnActivityToManager {
		/**
		 * 当Activity退出的时候移出堆栈
		 */
		void activityQuitStack();
		/**
		 * 将新的Activity加进栈中
		 */
		void activityToStatck();
	}
}
