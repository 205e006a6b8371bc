/*
 * Holds the line search results screen. Its pull-to-refresh list sends pulls to the
 * ListViewListener asking for page 1 or for the page after currentPage. It also has a loading
 * spinner and two messages, one for no network and one for no results. The caller reports each
 * loaded page through setCurrentPage and ends each pull with stopLoadingView.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.LoadingView;

/**
 * 专线搜索结果列表:上下拉分页,无网络与无结果时的提示。currentPage 为最后加载成功的页,从1开始。
 */
public class TrafficlineListPresenter extends AppDelegate {
    private LoadingView loadingView;
    private View view_no_net;
    private View ll_no_trafficline_view;

    private PullToRefreshListView plv;

    private int currentPage = 1;
    private ListViewListener mListViewListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_trafficline_list;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        plv = get(R.id.plv);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListViewListener != null) {
                    mListViewListener.onRefresh(1);
                    // Set after the call; the listener is given 1 directly, not the field.
                    currentPage = 1;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListViewListener != null) {
                    // currentPage is not advanced here: after page 2 loads, setCurrentPage(2) must
                    // be called for the next pull up to ask for 3.
                    mListViewListener.onLoadMore(currentPage + 1);
                }
            }
        });
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        loadingView = get(R.id.loading_view);
        // Loading shows from the start; stopLoadingView or setView_no_net stops it.
        loadingView.start();
        view_no_net = get(R.id.view_no_net);
        ll_no_trafficline_view = get(R.id.ll_no_trafficline_view);
    }

    public void setLl_no_trafficline_view() {
        // No results swaps the list out for the message; setLl_no_trafficline_viewGone swaps them
        // back.
        ll_no_trafficline_view.setVisibility(View.VISIBLE);
        plv.setVisibility(View.GONE);
    }

    public void setLl_no_trafficline_viewGone() {
        ll_no_trafficline_view.setVisibility(View.GONE);
        plv.setVisibility(View.VISIBLE);
    }

    public void startLoading() {
        loadingView.start();
    }

    public void setView_no_net() {
        // Stops the spinner but leaves the list's pull state and visibility as they are.
        loadingView.stop();
        view_no_net.setVisibility(View.VISIBLE);
    }

    public void setNoNetViewGone() {
        view_no_net.setVisibility(View.GONE);
    }

    public void stopLoadingView() {
        loadingView.stop();
        // Also ends the list's pull animation.
        plv.onRefreshComplete();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setListViewListener(ListViewListener mListener) {
        this.mListViewListener = mListener;
    }

    public void setListAdapter(BaseAdapter baseAdapter) {
        plv.setAdapter(baseAdapter);
    }
}
