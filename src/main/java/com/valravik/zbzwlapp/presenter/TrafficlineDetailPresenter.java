/*
 * Holds the line detail screen's views: plain setters fill the route, prices and company, and a
 * pull-to-refresh list shows the reviews page by page. Pulls are handed to the ListViewListener
 * with the page wanted. The presenter itself only resets to page 1 on a refresh, so the caller
 * must report each loaded page through setCurrentPage and end each pull with stopLoadingView.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.LoadingView;

/**
 * 专线详情:线路、价格、专线公司,以及分页的用户评价。
 */
public class TrafficlineDetailPresenter extends AppDelegate {
    private PullToRefreshListView plv;
    private LoadingView loadingView;
    private View ll_no_remark;
    private View ll_introduct;
    private RatingBar rb_result_detail;
    private TextView tv_remarkCount;

    /**
     * Last page the caller reported as loaded; a pull up asks for the page after it.
     */
    private int currentPage = 1;
    private ListViewListener mListViewListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_trafficline_detail;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        plv = get(R.id.plv);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no listener set, a pull fetches nothing.
                if (mListViewListener != null) {
                    currentPage = 1;
                    mListViewListener.onRefresh(currentPage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListViewListener != null) {
                    // The page does not advance here: with page 3 loaded a pull up asks for 4, and
                    // until setCurrentPage(4) is called a second pull asks for 4 again.
                    mListViewListener.onLoadMore(currentPage + 1);
                }
            }
        });
        // BOTH enables pulling down to refresh and pulling up to load more.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        loadingView = get(R.id.loading_view);
        // The spinner runs from the start until stopLoadingView.
        loadingView.start();
        ll_no_remark = get(R.id.ll_no_remark);
        ll_introduct = get(R.id.ll_introduct);
        rb_result_detail = get(R.id.rb_result_detail);
        tv_remarkCount = get(R.id.tv_remarkCount);
    }

    /**
     * Finds the TextView through get, which caches each view it finds by id.
     */
    private void setText(int id, String text) {
        ((TextView) get(id)).setText(text);
    }

    public void setStartCity(String text) {
        setText(R.id.tv_startCity, text);
    }

    public void setEndCity(String text) {
        setText(R.id.tv_endCity, text);
    }

    public void setJourneyTime(String text) {
        setText(R.id.tv_journeyTime, text);
    }

    public void setStartPoint(String text) {
        setText(R.id.tv_startPoint, text);
    }

    public void setEndPoint(String text) {
        setText(R.id.tv_endPoint, text);
    }

    public void setFirstPrice(String text) {
        setText(R.id.tv_firstPrice, text);
    }

    public void setSecondPrice(String text) {
        setText(R.id.tv_secondPrice, text);
    }

    public void setThirdPrice(String text) {
        setText(R.id.tv_thirdPrice, text);
    }

    /**
     * Setting the text also shows the introduction block, which setIntroductViewNotVisible hides
     * again.
     */
    public void setIntroduct(String text) {
        ll_introduct.setVisibility(View.VISIBLE);
        setText(R.id.tv_introduct, text);
    }

    public void setIntroductViewNotVisible() {
        ll_introduct.setVisibility(View.GONE);
    }

    public void setCompanyName(String text) {
        setText(R.id.tv_companyName, text);
    }

    public void setExchangeCount(String text) {
        setText(R.id.tv_month_exchanged, text);
    }

    public void setRatingDetail(float rating) {
        rb_result_detail.setRating(rating);
    }

    public ImageView getPortrait() {
        return get(R.id.iv_company_portrait);
    }

    public void setRemarkCount(long count) {
        // Shown in brackets: a count of 12 reads "(12)".
        tv_remarkCount.setText("(" + count + ")");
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

    /**
     * Shows the no-reviews message; the list stays visible.
     */
    public void setNoData() {
        ll_no_remark.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        ll_no_remark.setVisibility(View.GONE);
    }

    public void stopLoadingView() {
        // Also ends the list's pull animation, so call it after every first load, refresh or load
        // of more.
        loadingView.stop();
        plv.onRefreshComplete();
    }
}
