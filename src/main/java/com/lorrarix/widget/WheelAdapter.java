/*
 * Supplies a wheel's item count, each item's text and maximum length.
 */
package com.lorrarix.widget;

public interface WheelAdapter {
	int getItemsCount();	
	String getItem(int index);
	int getMaximumLength();
}
