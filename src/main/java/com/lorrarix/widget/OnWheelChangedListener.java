/*
 * Callback told which wheel changed, with its old and new values.
 */
package com.lorrarix.widget;

public interface OnWheelChangedListener{
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
