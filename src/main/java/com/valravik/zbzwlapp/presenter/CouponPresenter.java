/*
 * View delegate for the coupon list: a pull-to-refresh list that turns pull gestures into page
 * requests on a ListViewListener, plus a loading indicator started in initWidget and an
 * empty-state view for when there are no coupons. The owning screen sets the listener and the
 * adapter, reports the last loaded page through setCurrentPage and calls stopLoadingView after
 * each response.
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

public class CouponPresenter  extends AppDelegate {

    /**
     * Only a pull-down refresh resets this to 1, and only setCurrentPage moves it forward. Without
     * setCurrentPage calls, every pull-up asks for page 2.
     */
    private int currentPage=1;
    private View ll_no_coupon;
    private PullToRefreshListView plv;

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        plv = (PullToRefreshListView) get(R.id.plv);
        // Pull down asks for page 1 and resets the counter. Pull up asks for the page after the last
        // one loaded, so load-more requests pages 2, 3 and so on; a failed page is asked for again.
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
                // Without a listener nothing is asked for.
                if (mListViewListener != null) {
                    mListViewListener.onLoadMore(currentPage + 1);


                }
            }
        });
        // BOTH turns on pull-down refresh and pull-up load-more for the same list.
        plv.setMode(PullToRefreshBase.Mode.BOTH);

        loadingView = (LoadingView) get(R.id.loading_view);
        loadingView.start();

        ll_no_coupon = get(R.id.ll_no_coupon);
    }

    public void setNotCoupon(){
        ll_no_coupon.setVisibility(View.VISIBLE);
    }

    public void setNotCouponGone(){
        ll_no_coupon.setVisibility(View.GONE);
    }
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_coupon;
    }


    private ListViewListener mListViewListener;
    private LoadingView loadingView;

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setListViewListener(ListViewListener mListener) {
        mListViewListener = mListener;

    }

    public void setListAdapter(BaseAdapter baseAdapter) {
        plv.setAdapter(baseAdapter);
    }

    /**
     * Ends both the initial loading indicator and any pull in progress, so call it after every
     * refresh or load-more result, whether it succeeded or failed.
     */
    public void stopLoadingView() {
        loadingView.stop();
        plv.onRefreshComplete();
    }
}
