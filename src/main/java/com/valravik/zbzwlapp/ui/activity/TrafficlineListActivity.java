/*
 * Shows a paged list of freight routes that match search criteria stored earlier in the app
 * context, and starts an order from a chosen row. onCreate reads the criteria once into fields and
 * requests page 1. The list view delegate then calls back through onRefresh and onLoadMore, and
 * the tv_refresh button restarts from page 1. Each successful page lands in mList, which the inner
 * adapter reads to build rows. A bus subscription closes the screen when an order-created event
 * arrives, and onDestroy releases it.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.event.OrderCreateResponse;
import com.valravik.zbzwlapp.http.api.GetTrafficLineListInterface;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.TrafficlineVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.TrafficlineListPresenter;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 查询运价-搜索列表-显示活动类
 */

public class TrafficlineListActivity extends ActivityPresenter<TrafficlineListPresenter> implements ListViewListener, View.OnClickListener {

    /**
     * Shared by loadList and the adapter: a page-1 result clears it first, and any later page is
     * appended to it.
     */
    private List<TrafficlineVo> mList = new ArrayList<TrafficlineVo>();
    private String startPoint;
    private String endPoint;
    private String cargoWeight;
    private String cargoVolume;
    private String cargoAmount;
    private String distributeCode;
    private MyAdapter mAdapter;
    /**
     * Kept so onDestroy can unsubscribe; without that the destroyed activity would still receive
     * bus events.
     */
    private Subscription mBusSubscription;

    @Override
    protected Class<TrafficlineListPresenter> getDelegateClass() {
        return TrafficlineListPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取选择运价时传递的参数
        startPoint = AppContext.getInstance().getProperty("key_trafficline_start_point");
        endPoint = AppContext.getInstance().getProperty("key_trafficline_end_point");
        cargoWeight = AppContext.getInstance().getProperty("key_trafficline_total_weight");
        String weightUnit = AppContext.getInstance().getProperty("key_trafficline_weight_unit");
        // weight unit 2: the stored weight is divided by 1000 before querying
        if (weightUnit != null && weightUnit.equals(String.valueOf(2))) {
            // When the unit is 2, cargoWeight must hold a number, because parseDouble throws
            // otherwise. For example, "2500" becomes "2.5".
            cargoWeight = "" + (Double.parseDouble(cargoWeight)/1000);
        }
        cargoVolume = AppContext.getInstance().getProperty("key_trafficline_total_volume");
        cargoAmount = AppContext.getInstance().getProperty("key_trafficline_total_amount");
        distributeCode = AppContext.getInstance().getProperty("key_trafficline_distribute_code");
        // The listener is registered before the first load, so the delegate's refresh and
        // load-more gestures come back to this activity.
        viewDelegate.setListViewListener(this);
        loadList(1);
        // Every object posted on the bus arrives here, but only an OrderCreateResponse closes the
        // list. After an order is placed, back navigation then skips this screen.
        mBusSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof OrderCreateResponse) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mBusSubscription != null) {
            mBusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_refresh);
    }

    @Override
    protected String bindActivityTitle() {
        return "查询运价";
    }

    /**
     * Page 1 replaces the list and higher pages extend it. When offline, a toast and the no-net
     * view are shown, yet the request is still sent, and a later successful response hides that
     * view again.
     */
    private void loadList(final int page) {
        if (!CommonUtils.isNetConnected()) {
            ToastManager.showToast(this, R.string.tip_network_error);
            viewDelegate.setView_no_net();
        }
        final GetTrafficLineListInterface tlInterface = new GetTrafficLineListInterface(page, cargoAmount, endPoint, startPoint, cargoWeight, cargoVolume,
                distributeCode);
        // Errors and unsuccessful responses only stop the loading view, so the list keeps its last
        // contents.
        tlInterface.execute(new Subscriber<Json<Grid<TrafficlineVo>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(TrafficlineListActivity.this, R.string.tip_network_error);
                viewDelegate.stopLoadingView();
            }

            @Override
            public void onNext(Json<Grid<TrafficlineVo>> gridJson) {
                if (gridJson.isSuccess()) {

                    viewDelegate.setNoNetViewGone();
                    // The empty placeholder is decided only on page 1. An empty later page just
                    // adds nothing and leaves the placeholder as it was.
                    if (page == 1) {
                        mList.clear();
                        if (gridJson.getObj().getRows().isEmpty()) {
                            viewDelegate.setLl_no_trafficline_view();
                        }else{
                            viewDelegate.setLl_no_trafficline_viewGone();
                        }
                    }
                    mList.addAll(gridJson.getObj().getRows());
                    viewDelegate.setCurrentPage(page);
                    // The adapter is created on the first successful response. After that a notify
                    // is enough, because the adapter reads mList directly rather than a copy.
                    if (mAdapter == null) {
                        mAdapter = new MyAdapter();
                        viewDelegate.setListAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    viewDelegate.stopLoadingView();
                } else {
                    viewDelegate.stopLoadingView();
                }
            }
        });
    }


    @Override
    public void onRefresh(int refreshCount) {
        // A pull-to-refresh always restarts at page 1, so mList is rebuilt rather than extended.
        loadList(1);
    }


    @Override
    public void onLoadMore(int refreshCount) {
        // The delegate's count is used directly as the page number to fetch, and the rows are
        // appended.
        loadList(refreshCount);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_refresh:
                viewDelegate.startLoading();
                loadList(1);
                break;
        }
    }

    /**
     * Builds one row per entry in mList. Row views are recycled through a ViewHolder kept in the
     * view's tag. getItem and getItemId return fixed values, so row clicks are handled by the
     * listener set in getView rather than by position lookups.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder vh = null;
            // A new row is inflated only when nothing is recycled, and its child lookups are
            // cached once in the holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_trafficline_list, null);
                vh = new ViewHolder();
                vh.tv_companyName = (TextView) convertView.findViewById(R.id.tv_companyName);
                vh.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
                vh.tv_endPoint = (TextView) convertView.findViewById(R.id.tv_endPoint);
                vh.tv_startPoint = (TextView) convertView.findViewById(R.id.tv_startPoint);
                vh.tv_month_exchanged = (TextView) convertView.findViewById(R.id.tv_month_exchanged);
                vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
                vh.tv_pickinginfo = (TextView) convertView.findViewById(R.id.tv_pickinginfo);

                vh.view_noParams = convertView.findViewById(R.id.view_noParams);
                vh.view_hasParams = convertView.findViewById(R.id.view_hasParams);
                vh.ll_item = convertView.findViewById(R.id.ll_item);
                vh.tv_item_weight = (TextView) convertView.findViewById(R.id.tv_item_weight);
                vh.tv_item_light = (TextView) convertView.findViewById(R.id.tv_item_light);
                vh.tv_item_amount = (TextView) convertView.findViewById(R.id.tv_item_amount);
                vh.tv_distribute_tip = (TextView) convertView.findViewById(R.id.tv_distribute_tip);
                vh.tv_allPrice = (TextView) convertView.findViewById(R.id.tv_allPrice);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // A recycled convertView still shows another position's data. Each field below is
            // therefore set in both branches of its condition, so no stale text survives.
            final TrafficlineVo tvo = mList.get(position);
            vh.tv_startPoint.setText(tvo.getStartCity());
            // The destination is the finish city with the finish area appended when present, with
            // no separator between them.
            StringBuilder finishAddress = new StringBuilder(tvo.getFinishCity());
            if (!TextUtils.isEmpty(tvo.getFinishArea())) {
                finishAddress.append(tvo.getFinishArea());
            }
            vh.tv_endPoint.setText(finishAddress.toString());
            // The carrier name, order count and rating all come from the optional user object.
            // Each falls back to empty, "0" or 5 when that object or the value is missing.
            String trafficName = tvo.getUserVo() != null ? tvo.getUserVo().getPersonCenterName() : null;
            if(trafficName!=null&&!TextUtils.isEmpty(trafficName)){
                vh.tv_companyName.setText(trafficName);
            }else{
                vh.tv_companyName.setText("");
            }
            if (tvo.getUserVo() != null && tvo.getUserVo().getUserOrderCount() != null) {
                vh.tv_month_exchanged.setText(tvo.getUserVo().getUserOrderCount().toString());
            } else {
                vh.tv_month_exchanged.setText("0");
            }

            if (tvo.getUserVo() != null) {
                vh.rb_result_detail.setRating(tvo.getUserVo().getPrestigeScore() == null ? 5 : tvo.getUserVo().getPrestigeScore().floatValue());
            } else {
                vh.rb_result_detail.setRating(5);
            }
            if (tvo.getPickinginfo()!=null) {
                vh.tv_pickinginfo.setText(tvo.getPickinginfo());
            } else {
                vh.tv_pickinginfo.setText("");
            }
            // consume touches so the rating bar stays read-only
            vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            // Only the whole part of the hours is shown, with 0 when missing. For example, 36
            // hours gives "36小时".
            vh.tv_duration.setText((tvo.getTransportHours() == null ? 0 : tvo.getTransportHours().intValue()) + "小时");
            // With a total price the row shows one figure, "￥" plus the price. Without one it
            // shows the per-tonne, per-cubic-metre and per-piece rates instead. distributeCode
            // must be non-null here, and the value "02" hides the distribution tip.
            if (tvo.getFrePrice() != null) {
                vh.view_hasParams.setVisibility(View.VISIBLE);
                vh.view_noParams.setVisibility(View.GONE);
                if (distributeCode.equals("02")) {
                    vh.tv_distribute_tip.setVisibility(View.GONE);
                } else {
                    vh.tv_distribute_tip.setVisibility(View.VISIBLE);
                }
                vh.tv_allPrice.setText("￥" + tvo.getFrePrice().doubleValue());
            } else {
                vh.view_hasParams.setVisibility(View.GONE);
                vh.view_noParams.setVisibility(View.VISIBLE);
                // In this branch all three rate getters must be non-null, because floatValue is
                // called on them without a check.
                vh.tv_item_weight.setText("￥" + tvo.getNoPureHeavyPrice().floatValue() + "/T");
                vh.tv_item_light.setText("￥" + tvo.getNoPureLightPrice().floatValue() + "/m³");
                vh.tv_item_amount.setText("￥" + tvo.getThirty_fifty().floatValue() + "/件");
            }
            // The listener is set again on every bind so that it captures the tvo for the current
            // position, not the one a recycled view was first built for. A logged-in user gets the
            // order form with the whole route object as an extra; anyone else is sent to login.
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.isUserLogin()) {
                        Intent intent = new Intent(TrafficlineListActivity.this, AddOrderActivity.class);
                    intent.putExtra("key_trafficline_code", tvo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TrafficlineListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
            return convertView;
        }


        /**
         * Holds the child views of one inflated row, so getView avoids repeating findViewById on
         * recycled rows.
         */
        private class ViewHolder {
            private TextView tv_startPoint;
            private TextView tv_endPoint;
            private TextView tv_companyName;
            private TextView tv_duration;
            private TextView tv_month_exchanged;
            private RatingBar rb_result_detail;
            private TextView tv_pickinginfo;
            /**
             * 无称重参数
             */
            private View view_noParams;
            /**
             * 有称重参数
             */
            private View view_hasParams;
            /**
             * The clickable container of the whole row.
             */
            private View ll_item;

            //             无称重数据显示
            private TextView tv_item_weight;
            /**
             * The per-cubic-metre rate shown when there is no total price.
             */
            private TextView tv_item_light;
            /**
             * The per-piece rate shown when there is no total price.
             */
            private TextView tv_item_amount;

            //          有称重数据显示
            private TextView tv_distribute_tip;

            /**
             * Shows the single total price with a "￥" prefix.
             */
            private TextView tv_allPrice;
        }
    }

}
