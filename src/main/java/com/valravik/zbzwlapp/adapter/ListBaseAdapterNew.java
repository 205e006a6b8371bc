/*
 * Keeps a reference to the caller's list and changes that list in place. Because of this,
 * subclasses and callers reading their own list by position see the same rows the adapter counts.
 * Subclasses supply getView.
 */
package com.valravik.zbzwlapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据放在调用方传入的列表里，调用方按位置读取自己的列表
 */
public abstract class ListBaseAdapterNew<T> extends BaseAdapter {

	protected List<T> mDatas;
	protected LayoutInflater mInflater;

	public ListBaseAdapterNew(Context context, List<T> datas) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
	}

	/** 用新数据替换列表内容(复制到原列表中) */
	public void setDatas(List<T> datas) {
		// Passing the held list itself skips the clear, which would otherwise empty it before
		// copying from it.
		if (datas != mDatas) {
			mDatas.clear();
			if (datas != null) {
				mDatas.addAll(datas);
			}
		}
		notifyDataSetChanged();
	}

	/** 在列表末尾追加数据 */
	public void addAll(List<T> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across changes to the list.
		return position;
	}
}
