/*
 * View delegate for the points screen: a pull-to-refresh list of records plus a total-points
 * label. Pull gestures become page requests on a ListViewListener, and a loading indicator runs
 * from initWidget until stopLoadingView is called. The owning screen supplies the listener, the
 * adapter, the total text and the last loaded page.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.LoadingView;

public class IntegrationPresenter extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_integration;
    }
    /**
     * Only setCurrentPage moves this forward, and a refresh resets it to 1; for example, after
     * setCurrentPage(3) the next pull-up requests page 4.
     */
    private int currentPage=1;
    private PullToRefreshListView plv;
    private TextView tv_totalIntegral;
    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        plv = (PullToRefreshListView) get(R.id.plv);
        // Same paging as the coupon list: refresh asks for page 1, and load-more asks for the page
        // after the last one loaded, giving pages 2, 3 and so on. Nothing happens until a listener
        // is set.
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListViewListener != null) {
                    mListViewListener.onRefresh(1);
                    currentPage=1;

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListViewListener != null) {
                    // This does not change currentPage, so repeated pull-ups ask for the same page
                    // until setCurrentPage records a new one.
                    mListViewListener.onLoadMore(currentPage + 1);


                }
            }
        });
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_totalIntegral= (TextView) get(R.id.tv_totalIntegral);
        loadingView = (LoadingView) get(R.id.loading_view);
        loadingView.start();
    }


    private ListViewListener mListViewListener;

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setListViewListener(ListViewListener mListener) {

        mListViewListener = mListener;

    }

    private LoadingView loadingView;

    /**
     * Stops the loading indicator and ends the list's refresh state together; call it after each
     * response so the pull header or footer does not stay open.
     */
    public void stopLoadingView() {
        loadingView.stop();
        plv.onRefreshComplete();
    }

    public void setListAdapter(BaseAdapter baseAdapter) {
        plv.setAdapter(baseAdapter);
    }

    public void setTv_totalIntegral(String text) {
        tv_totalIntegral.setText(text);
    }
}
