/*
 * Stand-in for the XListView library (me.maxwin.view), which no registry serves: only the members the app calls.
 */
package me.maxwin.view;

public interface IXListViewLoadMore {
	void onLoadMore();
}
