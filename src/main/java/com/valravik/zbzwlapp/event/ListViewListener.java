package com.valravik.zbzwlapp.event;

/**
 * listview 触摸事件监听接口
 */
public interface ListViewListener {
    /**
     * 刷新页面
     */
    void onRefresh(int pageSize);

    /**
     * 以底部加载的形式加载更多分页数据
     */
    void onLoadMore(int pageSize);
}
