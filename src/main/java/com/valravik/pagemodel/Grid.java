package com.valravik.pagemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply: {rows, total, page}. One class for both generations.
 */
public class Grid<T> {

	private List<T> rows = new ArrayList<T>();

	private long total = 0L;

	private Integer page;

	public List<T> getRows() {
		return rows;
	}

	public long getTotal() {
		return total;
	}

	public Integer getPage() {
		return page;
	}
}
