/*
 * Shows the user's points total and a paged list of point records. onCreate fetches the total
 * once, registers this activity as the list's refresh/load-more listener and loads page 1. Both
 * list callbacks go through getIntegraList. It clears the shared mList when page 1 is requested
 * and appends the returned rows. On the first successful page it creates the adapter, and on later
 * pages it notifies it. The adapter reads mList directly by position.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.http.api.GetIntegralTotalInterface;
import com.valravik.zbzwlapp.http.api.GetIntegrationListInterface;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.CreditsVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.IntegrationPresenter;
import com.valravik.zbzwlapp.util.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class IntegrationActivity extends ActivityPresenter<IntegrationPresenter> implements ListViewListener {

    /**
     * Created on the first successful page so the delegate receives an adapter only once; later
     * pages just call notifyDataSetChanged on it.
     */
    private MyAdapter myAdapter;
    /**
     * Renders each record's creation time as year-month-day in the date column.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Backing data shared with MyAdapter; filled only by getIntegraList, which empties it before
     * adding page 1's rows.
     */
    private List<CreditsVo> mList = new ArrayList<>();

    @Override protected Class<IntegrationPresenter> getDelegateClass() {
        return IntegrationPresenter.class;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a successful reply changes the total text; errors and unsuccessful replies leave it
        // as it was.
        new GetIntegralTotalInterface().execute(new Subscriber<Json>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {

            }

            @Override public void onNext(Json json) {
                if (json.isSuccess()) {
                    viewDelegate.setTv_totalIntegral(json.getObj().toString());
                }
            }
        });
        // The list calls back into onRefresh/onLoadMore with the page number to fetch.
        viewDelegate.setListViewListener(this);
        getIntegraList(1);
    }

    @Override protected String bindActivityTitle() {
        return "我的积分";
    }

    /**
     * Both refresh and load-more use this one method. For example, with pages 1 and 2 shown, a
     * refresh asking for page 1 empties mList and leaves only that page's rows, while a load-more
     * asking for page 3 appends after the existing ones.
     */
    private void getIntegraList(final int page) {
        new GetIntegrationListInterface(page).execute(new Subscriber<Json<Grid<CreditsVo>>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                viewDelegate.stopLoadingView();
                ToastManager.showToast(IntegrationActivity.this, "加载失败");
            }

            @Override public void onNext(Json<Grid<CreditsVo>> gridJson) {
                // Everything below, including stopping the loading view and recording the page,
                // runs only when the reply reports success.
                if (gridJson.isSuccess()) {
                    if (page == 1) {
                        mList.clear();
                    }
                    if (myAdapter == null) {
                        mList.addAll(gridJson.getObj().getRows());
                        myAdapter = new IntegrationActivity.MyAdapter();
                        viewDelegate.setListAdapter(myAdapter);
                    } else {
                        mList.addAll(gridJson.getObj().getRows());
                        myAdapter.notifyDataSetChanged();
                    }
                    // The page is recorded only after its rows have been added to mList.
                    viewDelegate.setCurrentPage(page);
                    viewDelegate.stopLoadingView();
                }
            }
        });
    }

    @Override public void onRefresh(int page) {
        getIntegraList(page);
    }

    @Override public void onLoadMore(int page) {
        getIntegraList(page);
    }

    /**
     * Views over mList by position, so getCount follows the list size as pages are added or
     * cleared.
     */
    private class MyAdapter extends BaseAdapter {
        @Override public int getCount() {
            return mList.size();
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated only when no recycled view is offered; its three TextViews are
            // cached in a ViewHolder stored as the view's tag and reused when the view comes back.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_integration, null);
                vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                vh.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            CreditsVo creditsVo = mList.get(position);
            vh.tv_reason.setText(creditsVo.getCause());
            vh.tv_date.setText(sdf.format(creditsVo.createTime));
            // A null point value shows "0"; otherwise the value's own toString is shown.
            vh.tv_integral.setText(creditsVo.getCredPts() == null ? "0" : "" + creditsVo.getCredPts().toString());
            return convertView;
        }

        private class ViewHolder {
            TextView tv_reason, tv_date, tv_integral;
        }
    }
}
