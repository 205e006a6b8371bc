/*
 * Holds one sort option as four strings: the label shown, the field sorted on, a checked flag and
 * the direction. They are set together by the constructor or one at a time through the setters.
 */
package com.valravik.pagemodel;

public class SeoOrder {
	
	private String showField;//显示字段内容
	private String orderField;//排序字段名
	private String isChecked;//说明是否选中
	private String sort; //说明是降序还是升序
	
	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getShowField() {
		return showField;
	}

	public void setShowField(String showField) {
		this.showField = showField;
	}

	/**
	 * Arguments are stored in declared order, so swapping showField and orderField silently mixes
	 * label and sort key.
	 */
	public SeoOrder(String showField, String orderField, String isChecked,
			String sort) {
		super();
		this.showField = showField;
		this.orderField = orderField;
		this.isChecked = isChecked;
		this.sort = sort;
	}

	
	
}
