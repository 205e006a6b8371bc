/*
 * Shows one freight line's details and the reviews left for its owner. onCreate reads the line id
 * and a serialized cargo map from the intent and requests the line. A successful reply goes to
 * setData, which fills the view delegate's fields and replaces null values with defaults. setData
 * then loads review page 1 and registers a listener that reloads any requested page through
 * initListView. Review rows accumulate in mList, which the inner adapter shares: page 1 replaces
 * them, later pages append, and the adapter is created on the first successful page.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.GetTrafficlineByIdInterface;
import com.valravik.zbzwlapp.http.api.TrafficlineRemarkListInterface;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.EvaluateVo;
import com.valravik.zbzwlapp.model.TrafficlineVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.TrafficlineDetailPresenter;
import com.valravik.zbzwlapp.ui.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 专线详情界面
 *
 */
public class TrafficlineDetailActivity extends ActivityPresenter<TrafficlineDetailPresenter> {
    /***传过来的专线ID*/
    public static final String KEY_TRAFFICLINE_ID = "key_trafficline_id";
    /***传过来的货物信息*/
    public static final String KEY_TRAFFICLINE_MAP = "key_trafficline_map";

    private List<EvaluateVo> mList = new ArrayList<EvaluateVo>();//评价列表
    private Map<String, Double> deliverMap;//货物信息
    private MyAdapter myAdapter;


    @Override
    protected Class<TrafficlineDetailPresenter> getDelegateClass() {
        return TrafficlineDetailPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String id = getIntent().getStringExtra(KEY_TRAFFICLINE_ID);
        // The extra is cast without a check, so callers are expected to pass a serializable map of
        // String to Double under this key.
        deliverMap = (Map<String, Double>) getIntent().getSerializableExtra(KEY_TRAFFICLINE_MAP);

        // 请求接口
        GetTrafficlineByIdInterface getTrafficlineByIdInterface = new GetTrafficlineByIdInterface(id);
        getTrafficlineByIdInterface.execute(new Subscriber<Json<TrafficlineVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Json<TrafficlineVo> trafficlineVoJson) {
                // Only a reply whose isSuccess() is true fills the screen; an unsuccessful reply
                // or an error leaves the views as they were inflated.
                if (trafficlineVoJson.isSuccess()){
                    TrafficlineVo trafficlineVo = trafficlineVoJson.getObj();
                    // 设置数据
                    setData(trafficlineVo);
                }
            }
        });

    }

    @Override
    protected String bindActivityTitle() {
        return "专线详情";
    }
    /**
     * 设置相关数据
     *
     * @param tvo
     */
    private void setData(final TrafficlineVo tvo) {
        viewDelegate.setStartCity(tvo.getStartCity());
        // 若finishArea字段不为空,文本拼接并赋值
        String endCity = tvo.getFinishCity();
        // A finish city "X" with area "Y" shows as "XY", with no separator, while a null or empty
        // area leaves the city alone.
        if (tvo.getFinishArea() != null && !TextUtils.isEmpty(tvo.getFinishArea()))
            endCity = endCity + tvo.getFinishArea();
        viewDelegate.setEndCity(endCity);

        //运输时间
        viewDelegate.setJourneyTime((tvo.getTransportHours() == null ? 0f : tvo.getTransportHours().floatValue()) + "小时");

        // 若startDetailedAddr字段不为空
        String startPoint = "";
        // Null or empty detail addresses give an empty string instead of the text "null".
        if (!TextUtils.isEmpty(tvo.getStartDetailedAddr()))
            startPoint = startPoint + tvo.getStartDetailedAddr();
        String endPoint = "";
        if (!TextUtils.isEmpty(tvo.getDistributionDeatailAddress()))
            endPoint = endPoint + tvo.getDistributionDeatailAddress();
        // 出发地
        viewDelegate.setStartPoint(startPoint);
        // 目的地
        viewDelegate.setEndPoint(endPoint);

        //运费
        viewDelegate.setFirstPrice("￥" + (tvo.getNoPureHeavyPrice() == null ? 0f : tvo.getNoPureHeavyPrice().floatValue()) + "/t");
        // Each price is shown as a float, so a null price becomes "￥0.0" and a value of 12 gives
        // "￥12.0"; the journey time above follows the same rule with "小时".
        viewDelegate.setSecondPrice("￥" + (tvo.getNoPureLightPrice() == null ? 0f : tvo.getNoPureLightPrice().floatValue()) + "m³");
        viewDelegate.setThirdPrice("￥" + (tvo.getThirty_fifty() == null ? 0f : tvo.getThirty_fifty().floatValue()) + "/件");


        // 若remark字段不为空
        String introduct = tvo.getRemark();
        // The introduction block is hidden when the remark is null or empty.
        if (introduct == null || TextUtils.isEmpty(introduct))
            viewDelegate.setIntroductViewNotVisible();
        else
            viewDelegate.setIntroduct(introduct);


        // 若用户信息不为null
        UserVo userVo = tvo.getUserVo();
        if (userVo != null) {
            viewDelegate.setCompanyName(userVo.getCompanyName());
            // A null order count shows "0", and any other count is turned into its text.
            viewDelegate.setExchangeCount(userVo.getUserOrderCount() == null ? "0" : userVo.getUserOrderCount() + "");
            // A user without a prestige score is shown the full rating of 5.
            viewDelegate.setRatingDetail(userVo.getPrestigeScore() == null ? 5 : userVo.getPrestigeScore().floatValue());
            String userPortraitUrl = userVo.getHeadPictureUrl();
            // The portrait loads only when a picture path exists; ApiHttpClient turns the path
            // into a full URL, and the image uses the shared square image options.
            if (userPortraitUrl != null && !TextUtils.isEmpty(userPortraitUrl)) {
                ImageLoader.getInstance().displayImage(ApiHttpClient.getImageApiUrl(userPortraitUrl), viewDelegate.getPortrait(), AppContext.getInstance().getSquareImageOptions());
            }
        }

        // 初始化评价列表
        initListView(tvo.getUserId(), 1);
        // Refresh and load-more both call initListView with the page the delegate supplies, and
        // initListView decides by page number whether to replace or append.
        viewDelegate.setListViewListener(new ListViewListener() {
            @Override
            public void onRefresh(int page) {
                initListView(tvo.getUserId(), page);
            }

            @Override
            public void onLoadMore(int page) {
                initListView(tvo.getUserId(), page);
            }
        });
    }

    /**
     * 查询评价列表并展现
     *
     * @param userId
     */
    private void initListView(final String userId, final int page) {
        // The progress dialog is dismissed in onError and at the end of onNext, whether or not the
        // reply succeeded.
        mDialog.show();
        TrafficlineRemarkListInterface trafficlineRemarkListInterface = new TrafficlineRemarkListInterface(page, userId);
        trafficlineRemarkListInterface.execute(new Subscriber<Json<Grid<EvaluateVo>>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mDialog.dismiss();
            }

            @Override
            public void onNext(Json<Grid<EvaluateVo>> gridJson) {
                if (gridJson.isSuccess()) {
                    // The total is the server's overall review count, not the size of this page.
                    long count = gridJson.getObj().getTotal();
                    viewDelegate.setRemarkCount(count);
                    // Page 1 is treated as a refresh, so earlier rows are dropped before the new
                    // ones are added, while other pages append.
                    if (page == 1)
                        mList.clear();
                    // The adapter is created and set on the list once, on the first successful
                    // reply; after that notifyDataSetChanged is enough because the adapter reads
                    // mList directly.
                    if (myAdapter == null) {
                        mList.addAll(gridJson.getObj().getRows());
                        myAdapter = new MyAdapter();
                        viewDelegate.setListAdapter(myAdapter);
                    } else {
                        mList.addAll(gridJson.getObj().getRows());
                        myAdapter.notifyDataSetChanged();
                    }
                    viewDelegate.setCurrentPage(page);
                    // The no-data view depends only on this page's rows, so an empty later page
                    // also shows it.
                    if (gridJson.getObj().getRows().isEmpty())
                        viewDelegate.setNoData();
                    else
                        viewDelegate.hideNoData();
                    viewDelegate.stopLoadingView();
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * getCount reads mList directly, so the row count always matches the list the activity fills.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row's child views are found once and stored as a ViewHolder tag, so a recycled
            // row reuses them without new findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_trafficline_remark, null);
                vh = new ViewHolder();
                vh.rv_portrait = (RoundImageView) convertView.findViewById(R.id.rv_portrait);
                vh.tv_companyName = (TextView) convertView.findViewById(R.id.tv_companyName);
                vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            EvaluateVo evo = mList.get(position);
            vh.tv_companyName.setText(evo.getEvaUserName());
            // The score is cut to an int, so 4.7 shows as 4 stars, and a missing score shows 5.
            vh.rb_result_detail.setRating(evo.getEvaScore() == null ? 5f : evo.getEvaScore().intValue());
            // The creation time is formatted as year-month-day, with a new formatter built for
            // each row.
            vh.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(evo.createTime));
            // 设置ratingbar不可以点击
            vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            vh.tv_remark.setText(evo.getEvaContent());
            return convertView;
        }

        /**
         * Keeps one row's child views so getView can fill a recycled row without looking them up
         * again.
         */
        private class ViewHolder {
            RoundImageView rv_portrait;
            TextView tv_companyName;
            TextView tv_time;
            RatingBar rb_result_detail;
            TextView tv_remark;
        }
    }

}
