/*
 * Drives a paged order list screen: a pull-to-refresh list reports pulls to a listener the owner
 * installs, and the owner answers by filling the adapter, toggling the loading, no-network and
 * empty views, and reporting back the page that loaded. Pulls do nothing until setListViewListener
 * has been called. initWidget starts the loading spinner, so it keeps spinning until
 * stopLoadingView or setView_no_net is called.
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
 * Paged order list with pull in both directions. currentPage holds the last page loaded and
 * starts at 1.
 */
public class OrderFragmentPresenter extends AppDelegate{
    private LoadingView loadingView;
    private View view_no_net;
    private View ll_no_order_view;

    private PullToRefreshListView plv;

    private int currentPage = 1;
    private ListViewListener mListViewListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        plv = get(R.id.plv);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mListViewListener != null) {
                    // Refresh resets the counter to 1 at once, unlike loading more, so a pull-up
                    // made after it asks for page 2 even if the refresh has not finished.
                    mListViewListener.onRefresh(1);
                    currentPage = 1;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mListViewListener != null) {
                    // Asks for the page after the last one loaded; setCurrentPage moves the
                    // counter only once that page has loaded, so a failed page is asked for again.
                    mListViewListener.onLoadMore(currentPage + 1);
                }
            }
        });
        // BOTH enables the pull-down refresh and the pull-up load-more callbacks above.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        loadingView = get(R.id.loading_view);
        loadingView.start();
        view_no_net = get(R.id.view_no_net);
        ll_no_order_view = get(R.id.ll_no_order_view);
    }

    /**
     * Shows the empty-order view in place of the list; setLl_no_order_viewGone reverses this.
     */
    public void setLl_no_order_view() {
        ll_no_order_view.setVisibility(View.VISIBLE);
        plv.setVisibility(View.GONE);
    }

    /**
     * Hides the empty view and shows the list again.
     */
    public void setLl_no_order_viewGone() {
        ll_no_order_view.setVisibility(View.GONE);
        plv.setVisibility(View.VISIBLE);
    }

    public void startLoading() {
        loadingView.start();
    }

    /**
     * Unlike stopLoadingView, this does not call onRefreshComplete on the list, so a pull in
     * progress is not ended here.
     */
    public void setView_no_net() {
        loadingView.stop();
        view_no_net.setVisibility(View.VISIBLE);
    }

    public void setNoNetViewGone() {
        view_no_net.setVisibility(View.GONE);
    }

    /**
     * onRefreshComplete ends whichever pull, down or up, is in progress, so the owner calls this
     * after answering each listener request.
     */
    public void stopLoadingView() {
        loadingView.stop();
        plv.onRefreshComplete();
    }

    /**
     * The owner passes the page number once that page has loaded; for example, after page 3
     * arrives, the next pull-up requests page 4.
     */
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
