/*
 * Shows the details of one search result, which is a traffic line, a cargo posting or a truck
 * source, chosen by the "mPostUrlMethod" extra (0, 1 or 2) and fetched by the "mId" extra.
 * onCreate binds the views, reads the intent extras and sets up the action button from the
 * logged-in user and the mode, then initData posts to the matching endpoint. On success,
 * showTrafficLine, showCargo or showTruck fills the views, stores the poster's user id in mUserId
 * and calls initXListView to load that user's evaluations page by page into list_evaluate. Because
 * the evaluation list sits inside a ScrollView, its height is reset to the sum of its rows after
 * every page. Each show method rebinds the action button: cargo opens the quote screen, truck
 * opens a chat, and traffic line builds an OrderVo and opens order entry.
 */
package com.valravik.zbzwlapp.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.resource.AddCargoQuote;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.model.EvaluateVo;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.utils.DensityUtil;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName ResultDetailActivity.java
 * @Function 搜索结果详情
 */
public class ResultDetailActivity extends AbstractTitleActivity implements IXListViewLoadMore {
    /**
     * Views are bound first because the login branch below and the later show methods write to
     * them. The extras must be read before initData, which sends mId to the endpoint chosen by
     * mPostUrlMethod.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_detail_activity);
        initView();
        // Unchecked cast of a serializable extra. The field stays null when the caller passes no
        // map, and showTrafficLine then shows the "no freight found" text.
        deliverMap = (Map<String, Double>) getIntent().getSerializableExtra("deliverMap");
        cargoName = getIntent().getStringExtra("data.cargoName");
        cargoWeight = getIntent().getStringExtra("data.cargoWeight");
        cargoVolume = getIntent().getStringExtra("data.cargoVolume");
        cargoAmount = getIntent().getStringExtra("data.cargoAmount");
        cargoId = getIntent().getStringExtra("data.cargoId");
        startPoint = getIntent().getStringExtra("data.startPoint");
        endPoint = getIntent().getStringExtra("data.endPoint");
        // A missing extra defaults to 0, so the screen falls back to traffic-line mode.
        mPostUrlMethod = getIntent().getIntExtra("mPostUrlMethod", 0);
        mId = getIntent().getStringExtra("mId");
        String title = getIntent().getStringExtra("title");

        // A null or empty title falls back to the default heading.
        if (TextUtils.isEmpty(title))
            title = "专线详情";
        useOtherTitle(title);
        // Created here because initData shows it right away.
        mDialog = new CircleProgressDialog(this);

        // Runs only for a logged-in user. Otherwise userVo stays null, which makes the chat icon
        // ignore taps, and the button keeps its layout visibility.
        if (AppContext.isUserLogin()) {
            userVo = AppContext.getInstance().getLoginUser();
            // Register type "01" in cargo mode gets a visible "去报价" button. The listener set here
            // is replaced by showCargo once the cargo has loaded.
            if (userVo.getRegisterTypeCode().equals("01")) {
                if (mPostUrlMethod == 1) {
                    btn_result_connection.setText("去报价");
                    btn_result_connection.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    btn_result_connection.setVisibility(View.VISIBLE);
                } else
                    btn_result_connection.setVisibility(View.GONE);
            } else {
                // Other register types lose the button in cargo mode. In the other modes its
                // visibility is left as the layout defines it.
                if (mPostUrlMethod == 1)
                    btn_result_connection.setVisibility(View.GONE);
            }
        }

        // The same person drawable covers loading, an empty URL and a failed load. RGB_565 stores
        // two bytes per pixel instead of four. Images are cached in memory and on disk.
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_result_person)
                .showImageForEmptyUri(R.drawable.ic_result_person)
                .showImageOnFail(R.drawable.ic_result_person)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 创建配置过得DisplayImageOption对象
        // The request is asynchronous, so the cargo-mode changes below run before any response
        // arrives.
        initData();

        // Cargo mode has no journey time to show, and the info header is relabelled "发货方信息".
        if (mPostUrlMethod == 1) {
            tv_result_jouneryTime.setVisibility(View.GONE);
            tv_result_info.setText("发货方信息");
        }
    }

    private void initView() {
        tv_result_startCity = (TextView) findViewById(R.id.tv_result_startCity);
        tv_result_finishCity = (TextView) findViewById(R.id.tv_result_finishCity);
        tv_result_jouneryTime = (TextView) findViewById(R.id.tv_result_jouneryTime);
        tv_result_startPlace = (TextView) findViewById(R.id.tv_result_startPlace);
        tv_result_endPlace = (TextView) findViewById(R.id.tv_result_endPlace);
        tv_result_introduct = (TextView) findViewById(R.id.tv_result_introduct);
        tv_result_company_name = (TextView) findViewById(R.id.tv_result_company_name);
        xlv_result_evaluate = (XListView) findViewById(R.id.xlv_result_evaluate);
        tv_result_wight = (TextView) findViewById(R.id.tv_result_wight);
        tv_result_militer = (TextView) findViewById(R.id.tv_result_militer);
        tv_result_num = (TextView) findViewById(R.id.tv_result_num);
        ll_result_start = (LinearLayout) findViewById(R.id.ll_result_start);
        iv_result_bao = findViewById(R.id.iv_result_bao);
        iv_result_ren = findViewById(R.id.iv_result_ren);
        iv_result_xin = findViewById(R.id.iv_result_xin);
        tv_result_start_level = (TextView) findViewById(R.id.tv_result_start_level);
        tv_result_totalNum = (TextView) findViewById(R.id.tv_result_totalNum);
        btn_result_connection = (Button) findViewById(R.id.btn_result_connection);
        // Registers this activity as the load-more listener, so the list's load-more action
        // reaches onLoadMore.
        xlv_result_evaluate.setPullLoadEnable(this);
        rb_result_detail = (RatingBar) findViewById(R.id.rb_result_detail);
        // Returning true consumes every touch, which makes the rating bar display-only.
        rb_result_detail.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        iv_result_buyer_icon = (ImageView) findViewById(R.id.iv_result_buyer_icon);
        iv_result_chat = (ImageView) findViewById(R.id.iv_result_chat);
        // What the chat icon does depends on the mode. Taps are ignored when no user is logged in.
        iv_result_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userVo != null) {
                    if (mPostUrlMethod == 0) {
                        // trafficlineVo is only set once initData's response arrives, so an early
                        // tap shows the "please try later" toast instead of opening a chat.
                        if (trafficlineVo != null)
                            ChatHelper.entryConversion(trafficlineVo.getUserId(), trafficlineVo.getId(),
                                    ResultDetailActivity.this);
                        else
                            ToastManager.showToast(ResultDetailActivity.this, "请稍后再试");
                    } else if (mPostUrlMethod == 1) {
                        if (cargoVo != null)
                            ChatHelper.entryConversion(cargoVo.getUserId(), cargoVo.getId(), ResultDetailActivity.this);
                        else
                            ToastManager.showToast(ResultDetailActivity.this, "请稍后再试");
                    } else if (mPostUrlMethod == 2) {
                        // Truck mode reuses the action button, whose listener showTruck binds to
                        // open the chat.
                        btn_result_connection.performClick();
                    }
                }
            }
        });
        sv_result_detail = (ScrollView) findViewById(R.id.sv_result_detail);
        ll_result_listview = (LinearLayout) findViewById(R.id.ll_result_listview);
        ll_result_introduct = (LinearLayout) findViewById(R.id.ll_result_introduct);
        tv_result_info = (TextView) findViewById(R.id.tv_result_info);
        txt_disPrice = (TextView) findViewById(R.id.txt_disPrice);

    }

    /**
     * 初始化listview
     */
    private void initXListView() {
        // Loads page mCurrentPage of the evaluations about user mUserId. The show methods set
        // mUserId before calling this; onLoadMore calls it after advancing the page.
        RequestParams params = new RequestParams();
        params.put("data.byEvaUserId", mUserId);
        params.put("page", mCurrentPage);
        ApiHttpClient.post(mEvaluateURL, params, new JsonResponseHandlerBase(true, ResultDetailActivity.this) {
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                TLog.e(response.toString());
                Json<Grid<EvaluateVo>> json = new Json<Grid<EvaluateVo>>();
                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
                        new TypeToken<Json<Grid<EvaluateVo>>>() {
                        });
                if (json != null && json.isSuccess()) {
                    // The page number the server returns decides the mode. Page 1 clears the
                    // shared list and installs a new adapter, and later pages append and notify.
                    // Appending relies on page 1 having created myAdapter first.
                    if (json.getObj().getPage().intValue() == 1) {
                        list_evaluate.clear();
                        list_evaluate.addAll(json.getObj().getRows());
                        myAdapter = new MyAdapter();
                        xlv_result_evaluate.setAdapter(myAdapter);
                    } else {
                        list_evaluate.addAll(json.getObj().getRows());
                        myAdapter.notifyDataSetChanged();
                    }
                    // The height must be recomputed after every load because the list does not
                    // scroll on its own inside the ScrollView.
                    setListViewHeightBasedOnChildren(xlv_result_evaluate);
                    // The placeholder text is added to the container beside the list, once, when the
                    // first page holds no evaluations.
                    if (list_evaluate.isEmpty() && json.getObj().getPage().intValue() == 1) {
                        TextView defaultTextView = new TextView(ResultDetailActivity.this);
                        defaultTextView.setText("暂无评价");
                        defaultTextView.setTextColor(getResources().getColor(R.color.txt_gray));
                        // 10dp is converted to pixels and applied in px units, so the size follows
                        // screen density but not the user's font scale.
                        defaultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(ResultDetailActivity.this, 10));
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        defaultTextView.setLayoutParams(lp);
                        defaultTextView.setGravity(Gravity.CENTER);
                        ll_result_listview.addView(defaultTextView);
                    }
                }
            }
        });
    }

    /**
     * Sums each row's measured height plus the dividers between rows and sets that as the list's
     * fixed height. For example, three rows of 120px with a 2px divider give 360 + 2 × 2 = 364px.
     * Returns without change when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView makes the adapter inflate a fresh row for each position
            // just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED in both directions, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        /**
         * listView.getDividerHeight()获取子项间分隔符占用的高度 params.height最后得到整个ListView完整显示需要的高度
         */
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        // Resizing the list can shift the page, so the scroll view is returned to the top.
        sv_result_detail.scrollTo(0, 0);
    }

    /**
     * Fills the shared views from a CargoVo. Null numeric fields are shown as 0.0, so a null
     * weight displays "0.0/t" and 12.5 displays "12.5/t".
     */
    private void showCargo(final CargoVo tvo) {
        loader.displayImage(tvo.getUserVo().getHeadPictureUrl(), iv_result_buyer_icon, options);
        tv_result_startCity.setText(tvo.getStartCity());
        tv_result_finishCity.setText(tvo.getFinishCity());
        tv_result_wight.setText((tvo.getCargoWeight() == null ? 0.0F : tvo.getCargoWeight().floatValue()) + "/t");
        tv_result_militer.setText((tvo.getCargoVolume() == null ? 0.0F : tvo.getCargoVolume().floatValue()) + "m³");
        tv_result_num.setText((tvo.getCargoAmount() == null ? 0.0F : tvo.getCargoAmount().floatValue()) + "/件");
        tv_result_jouneryTime.setText(
                (tvo.getTransportHours() == null ? 0.0F : tvo.getTransportHours().floatValue()) + "小时");
        String startAddrs = "";
        if (!TextUtils.isEmpty(tvo.getStartDetailedAddr()))
            startAddrs = tvo.getStartDetailedAddr();
        String finishAddrs = "";
        if (!TextUtils.isEmpty(tvo.getFinishDetailedAddr()))
            finishAddrs = tvo.getFinishDetailedAddr();
        // Cargo shows the starting and ending point fields. The detailed-address strings built
        // above are not displayed.
        tv_result_startPlace.setText(tvo.getStartingPoint());
        tv_result_endPlace.setText(tvo.getEndingPoint());
        tv_result_introduct.setText(tvo.getRemark());
        // The intro block is only ever hidden here, never shown again.
        if (TextUtils.isEmpty(tvo.getRemark()))
            ll_result_introduct.setVisibility(View.GONE);
        tv_result_company_name.setText(tvo.getUserVo().getUserName());

        // The rating bar is set only when a score exists and its text form is neither empty nor
        // the literal "null". Otherwise it keeps its previous rating.
        if (tvo.getUserVo().getPrestigeScore() != null
                && !TextUtils.isEmpty(tvo.getUserVo().getPrestigeScore().toString())
                && !tvo.getUserVo().getPrestigeScore().toString().equals("null"))
            rb_result_detail.setRating(tvo.getUserVo().getPrestigeScore().floatValue());
        // Shows the score in parentheses, for example "(4.5)", or "(0.0)" when the score is null.
        tv_result_start_level
                .setText("(" + (tvo.getUserVo().getPrestigeScore() == null ? 0.0f
                        : tvo.getUserVo().getPrestigeScore().floatValue()) + ")");
        // Each badge is only made visible for code "02" and is never hidden here, so it keeps its
        // layout state otherwise.
        if (tvo.getUserDepositCode() != null && tvo.getUserDepositCode().equals("02"))
            iv_result_bao.setVisibility(View.VISIBLE);
        if (tvo.getUserApprovedCode() != null && tvo.getUserApprovedCode().equals("02"))
            iv_result_ren.setVisibility(View.VISIBLE);
        tv_result_totalNum.setText("成交量" + tvo.getTotalOrder() + "笔");
        // mUserId must be set before initXListView, which sends it as the evaluated user's id.
        mUserId = tvo.getUserId();
        initXListView();
        // Quote state "999" (compared ignoring case) relabels the button "重新报价".
        if (tvo.getQuoteStateCode() != null && tvo.getQuoteStateCode().equalsIgnoreCase("999"))
            btn_result_connection.setText("重新报价");
        // The whole CargoVo goes to the quote screen under the "CargoVo" key, which requires it to
        // be Serializable or Parcelable.
        btn_result_connection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultDetailActivity.this, AddCargoQuote.class);
                intent.putExtra("CargoVo", tvo);
                startActivity(intent);
            }
        });
    }

    /**
     * Same layout as showCargo, but the three number views show the heavy, light and package
     * prices while keeping the same unit suffixes.
     */
    private void showTruck(final TruckSourceVo tvo) {
        loader.displayImage(tvo.getUserVo().getHeadPictureUrl(), iv_result_buyer_icon, options);
        tv_result_startCity.setText(tvo.getStartCity());
        tv_result_finishCity.setText(tvo.getFinishCity());
        tv_result_wight.setText((tvo.getHeavyPrice() == null ? 0.0F : tvo.getHeavyPrice().floatValue()) + "/t");
        tv_result_militer.setText((tvo.getLightPrice() == null ? 0.0F : tvo.getLightPrice().floatValue()) + "m³");
        tv_result_num.setText((tvo.getPackagePrice() == null ? 0.0F : tvo.getPackagePrice().floatValue()) + "/元");
        tv_result_jouneryTime.setText(
                (tvo.getTransportHours() == null ? 0.0F : tvo.getTransportHours().floatValue()) + "小时");
        String startAddrs = "";
        if (!TextUtils.isEmpty(tvo.getStartDetailedAddr()))
            startAddrs = tvo.getStartDetailedAddr();
        String finishAddrs = "";
        if (!TextUtils.isEmpty(tvo.getFinishDetailedAddr()))
            finishAddrs = tvo.getFinishDetailedAddr();
        tv_result_startPlace.setText(tvo.getStartingPoint());
        tv_result_endPlace.setText(tvo.getEndingPoint());
        tv_result_introduct.setText(tvo.getRemark());
        if (TextUtils.isEmpty(tvo.getRemark()))
            ll_result_introduct.setVisibility(View.GONE);
        tv_result_company_name.setText(tvo.getUserVo().getUserName());

        if (tvo.getUserVo().getPrestigeScore() != null
                && !TextUtils.isEmpty(tvo.getUserVo().getPrestigeScore().toString())
                && !tvo.getUserVo().getPrestigeScore().toString().equals("null"))
            rb_result_detail.setRating(tvo.getUserVo().getPrestigeScore().floatValue());
        tv_result_start_level
                .setText("(" + (tvo.getUserVo().getPrestigeScore() == null ? 0.0f
                        : tvo.getUserVo().getPrestigeScore().floatValue()) + ")");
        if (tvo.getUserDepositCode() != null && tvo.getUserDepositCode().equals("02"))
            iv_result_bao.setVisibility(View.VISIBLE);
        if (tvo.getUserApprovedCode() != null && tvo.getUserApprovedCode().equals("02"))
            iv_result_ren.setVisibility(View.VISIBLE);
        tv_result_totalNum.setText("成交量" + tvo.getTotalOrder() + "笔");
        mUserId = tvo.getUserId();
        initXListView();
        // In truck mode the action button opens a chat with the truck's owner for this truck id.
        btn_result_connection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvo != null)
                    ChatHelper.entryConversion(tvo.getUserId(), tvo.getId(), ResultDetailActivity.this);
                else
                    ToastManager.showToast(ResultDetailActivity.this, "请稍后再试");
            }
        });
    }

    /**
     * Fills the views from a TrafficlineVo. It also derives a price range from deliverMap and
     * binds the button to start an order prefilled from the line and the cargo extras.
     */
    private void showTrafficLine(final TrafficlineVo tvo) {
        loader.displayImage(tvo.getUserVo().getHeadPictureUrl(), iv_result_buyer_icon, options);
        // Only the map's values are used, and the keys are ignored.
        List<Double> priceList = new ArrayList<Double>();
        if (deliverMap != null) {
            Iterator<Map.Entry<String, Double>> iter = deliverMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Double> entry = iter.next();
                String key = entry.getKey();
                Double value = entry.getValue();
                priceList.add(value);
            }
            // Sorts ascending, so the first element is the smallest price and the last the
            // largest.
            Collections.sort(priceList);
        }

        // The text is the first (smallest) and last (largest) sorted value. For example, values
        // 30.0, 12.5 and 20.0 sort to [12.5, 20.0, 30.0] and give "12.5~30.0￥/单". A single value
        // shows as "x~x".
        if (!priceList.isEmpty()) {
            double maxPrice = priceList.get(0);
            double minPrice = priceList.get(priceList.size() - 1);
            String sendPrice = maxPrice + "~" + minPrice + "￥/单";
            txt_disPrice.setText(sendPrice);
        } else
            txt_disPrice.setText("没有找到相应运费");
        tv_result_startCity.setText(tvo.getStartCity());
        tv_result_finishCity.setText(tvo.getFinishCity());
        tv_result_wight.setText(
                (tvo.getNoPureHeavyPrice() == null ? 0.0F : tvo.getNoPureHeavyPrice().floatValue()) + "/t");
        tv_result_militer.setText(
                (tvo.getNoPureLightPrice() == null ? 0.0F : tvo.getNoPureLightPrice().floatValue()) + "m³");
        tv_result_num.setText((tvo.getThirty_fifty() == null ? 0.0F : tvo.getThirty_fifty().floatValue()) + "/件");
        tv_result_jouneryTime
                .setText((tvo.getTransportHours() == null ? 0.0F : tvo.getTransportHours().floatValue()) + "小时");
        String startAddrs = "";
        if (!TextUtils.isEmpty(tvo.getStartDetailedAddr()))
            startAddrs = tvo.getStartDetailedAddr();
        String finishAddrs = "";
        if (!TextUtils.isEmpty(tvo.getFinishDetailedAddr()))
            finishAddrs = tvo.getFinishDetailedAddr();
        // Unlike the cargo and truck views, this one shows the detailed addresses, or an empty
        // string when they are blank.
        tv_result_startPlace.setText(startAddrs);
        tv_result_endPlace.setText(finishAddrs);
        tv_result_introduct.setText(tvo.getRemark());
        if (TextUtils.isEmpty(tvo.getRemark()))
            ll_result_introduct.setVisibility(View.GONE);
        tv_result_company_name.setText(tvo.getUserVo().getUserName());

        if (tvo.getUserVo().getPrestigeScore() != null
                && !TextUtils.isEmpty(tvo.getUserVo().getPrestigeScore().toString())
                && !tvo.getUserVo().getPrestigeScore().toString().equals("null"))
            rb_result_detail.setRating(tvo.getUserVo().getPrestigeScore().floatValue());
        tv_result_start_level
                .setText("(" + (tvo.getUserVo().getPrestigeScore() == null ? 0.0f
                        : tvo.getUserVo().getPrestigeScore().floatValue()) + ")");
        if (tvo.getUserDepositCode() != null && tvo.getUserDepositCode().equals("02"))
            iv_result_bao.setVisibility(View.VISIBLE);
        if (tvo.getUserApprovedCode() != null && tvo.getUserApprovedCode().equals("02"))
            iv_result_ren.setVisibility(View.VISIBLE);
        tv_result_totalNum.setText("成交量" + tvo.getTotalOrder() + "笔");
        mUserId = tvo.getUserId();
        initXListView();
        btn_result_connection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderVo orderInfo = new OrderVo();
                orderInfo.setStartProvince(tvo.getStartProvince());
                orderInfo.setStartCity(tvo.getStartCity());
                // The area comes from the line when present. Otherwise it is taken from the
                // "-"-separated startPoint extra, only when that splits into exactly three parts,
                // with "不限" mapped to an empty string. For example, "a-b-不限" gives "" and "a-b-c"
                // gives "c", while a two-part value leaves the area unset.
                if (tvo.getStartArea() != null && !TextUtils.isEmpty(tvo.getStartArea())) {
                    orderInfo.setStartArea(tvo.getStartArea());
                } else {
                    String[] points = startPoint.split("-");
                    if (points.length == 3) {
                        orderInfo.setStartArea(points[2].equals("不限") ? "" : points[2]);
                    }
                }
                orderInfo.setFinishProvince(tvo.getFinishProvince());
                orderInfo.setFinishCity(tvo.getFinishCity());
                if (tvo.getFinishArea() != null && !TextUtils.isEmpty(tvo.getFinishArea())) {
                    orderInfo.setFinishArea(tvo.getFinishArea());
                } else {
                    String[] points = endPoint.split("-");
                    if (points.length == 3) {
                        orderInfo.setFinishArea(points[2].equals("不限") ? "" : points[2]);
                    }
                }

                orderInfo.setStartDetailedAddr(tvo.getStartDetailedAddr());
                orderInfo.setFinishDetailedAddr(tvo.getFinishDetailedAddr());
                orderInfo.setPickingPrice(tvo.getPickingPriceFinal());
                orderInfo.setDistributionPrice(tvo.getDistributionPriceFinal());
                orderInfo.setPerPriceTypeCode(tvo.getPerPriceTypeCode());
                orderInfo.setPerPrice(tvo.getPerPrice());
                // Heavy and light prices travel separately in the serializable OrderPriceVo under
                // the "opv" key.
                OrderPriceVo opv = new OrderPriceVo();
                opv.heavyPrice = tvo.getHeavyPrice();
                opv.lightPrice = tvo.getLightPrice();
                // Each cargo extra is applied only when non-empty. The numeric ones go through
                // Double.parseDouble, which throws NumberFormatException on non-numeric text.
                if (cargoAmount != null && !TextUtils.isEmpty(cargoAmount)) {
                    orderInfo.setCargoAmount(Double.parseDouble(cargoAmount));
                }
                if (cargoName != null && !TextUtils.isEmpty(cargoName))
                    orderInfo.setCargoName(cargoName);
                if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume))
                    orderInfo.setCargoVolume(Double.parseDouble(cargoVolume));
                if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight))
                    orderInfo.setCargoWeight(Double.parseDouble(cargoWeight));
                if (cargoId != null && !TextUtils.isEmpty(cargoId))
                    orderInfo.setCargoId(cargoId);
                Intent intent = new Intent(ResultDetailActivity.this, AddOrderInfoActivity.class);
                intent.putExtra("entryMethod", 0);
                intent.putExtra("directFlag", true);
                intent.putExtra("trunckId", tvo.getUserId());
                intent.putExtra("orderVo", orderInfo);
                intent.putExtra("opv", opv);
                TLog.e(deliverMap + "----------deliverMap");
                // At click time trafficlineVo holds the same line initData stored. The freight map
                // is attached to it before it is put into the intent.
                trafficlineVo.setDeliverMap(deliverMap);
                intent.putExtra("trafficlineVo", trafficlineVo);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog is dismissed in both the success and failure callbacks.
        mDialog.show();
        String mRealUrl = "";

        // The mode picks one of the three find-by-id endpoints. All three take the same "data.id"
        // parameter.
        switch (mPostUrlMethod) {
            case M_0:
                mRealUrl = findTrafficLineByIdURL;
                break;
            case M_1:
                mRealUrl = findCargoByIdURL;
                break;
            case M_2:
                mRealUrl = findTruckByIdURL;
                break;
        }

        RequestParams params = new RequestParams();
        params.put("data.id", mId);
        ApiHttpClient.post(mRealUrl, params, new JsonResponseHandlerBase(true, ResultDetailActivity.this) {
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                TLog.e(response.toString() + "");
                // Each mode parses the response into its own type through a TypeToken, because the
                // generic type is erased at runtime.
                if (mPostUrlMethod == M_0) {
                    Json<TrafficlineVo> json = new Json<TrafficlineVo>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
                            new TypeToken<Json<TrafficlineVo>>() {
                            });
                    if (json != null && json.isSuccess()) {
                        TrafficlineVo tvo = json.getObj();
                        showTrafficLine(tvo);
                        // Stored after rendering. The chat icon and the order button read this
                        // field, so until now they treat the data as not loaded.
                        trafficlineVo = tvo;
                    }
                } else if (mPostUrlMethod == M_1) {
                    Json<CargoVo> json = new Json<CargoVo>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
                            new TypeToken<Json<CargoVo>>() {
                            });
                    if (json != null && json.isSuccess()) {
                        CargoVo cvo = json.getObj();
                        showCargo(cvo);
                        cargoVo = cvo;
                    }
                } else if (mPostUrlMethod == M_2) {
                    Json<TruckSourceVo> json = new Json<TruckSourceVo>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
                            new TypeToken<Json<TruckSourceVo>>() {
                            });
                    if (json != null && json.isSuccess()) {
                        TruckSourceVo cvo = json.getObj();
                        showTruck(cvo);
                        truckSourceVo = cvo;
                    }
                }
                // Runs after any branch, including when parsing fails or the server reports no
                // success.
                mDialog.dismiss();
            }

            @Override
            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.doFailure(statusCode, headers, responseString, throwable);
                mDialog.dismiss();
            }
        });

    }

    @Override
    protected int getActivityTitle() {
        return 0;
    }

    private ImageView iv_result_buyer_icon, iv_result_chat;
    private View iv_result_bao, iv_result_ren, iv_result_xin;
    private Button btn_result_connection;
    private TextView tv_result_company_name, tv_result_wight, tv_result_militer, tv_result_num, tv_result_jouneryTime,
            tv_result_startCity, tv_result_finishCity, tv_result_startPlace, tv_result_endPlace, tv_result_introduct,
            tv_result_totalNum, tv_result_start_level, tv_result_info, txt_disPrice;
    private LinearLayout ll_result_start, ll_result_listview, ll_result_introduct;
    private ScrollView sv_result_detail;
    private RatingBar rb_result_detail;
    private ImageLoader loader;
    private DisplayImageOptions options;
    private XListView xlv_result_evaluate;
    private UserVo userVo;
    private TrafficlineVo trafficlineVo;
    private TruckSourceVo truckSourceVo;
    private CargoVo cargoVo;
    /**
     * Relative action paths passed to ApiHttpClient.post, which resolves them against its base
     * address.
     */
    private String findTrafficLineByIdURL = "trafficlineFront/findTrafficLineById.action";
    private String findCargoByIdURL = "cargoFront/findCargoById.action";
    private String findTruckByIdURL = "trucksourceFront/findTruckById.action";
    private String mEvaluateURL = "evaluateFront/findEvaluateByPage.action";
    /**
     * 0 selects traffic line, 1 cargo and 2 truck, matching M_0, M_1 and M_2 in initData.
     */
    private int mPostUrlMethod = 0;
    private CircleProgressDialog mDialog;
    private final static int M_0 = 0, M_1 = 1, M_2 = 2;
    private String mId;
    /**
     * Backing list shared with MyAdapter. It is cleared only when page 1 arrives.
     */
    private List<EvaluateVo> list_evaluate = new ArrayList<EvaluateVo>();
    /**
     * Starts at 1 and only grows, through onLoadMore.
     */
    private int mCurrentPage = 1;
    private String mUserId = "";
    private MyAdapter myAdapter;

    /**
     * Adapter over list_evaluate. It reuses row views through a ViewHolder stored in each row's
     * tag.
     */
    private class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return list_evaluate.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"InflateParams", "SimpleDateFormat"})
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated and its child views looked up once, then tagged. Recycled rows
            // fetch the holder from the tag instead.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = ResultDetailActivity.this.getLayoutInflater().inflate(R.layout.item_result_list, null);
                vh = new ViewHolder();
                vh.tv_result_name = (TextView) convertView.findViewById(R.id.tv_result_name);
                vh.tv_result_score = (TextView) convertView.findViewById(R.id.tv_result_score);
                vh.ll_result_score = (LinearLayout) convertView.findViewById(R.id.ll_result_score);
                vh.tv_result_remark = (TextView) convertView.findViewById(R.id.tv_result_remark);
                vh.tv_result_score = (TextView) convertView.findViewById(R.id.tv_result_score);
                vh.tv_result_time = (TextView) convertView.findViewById(R.id.tv_result_time);
                vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();
            EvaluateVo evo = list_evaluate.get(position);
            vh.tv_result_name.setText(evo.getEvaUserName());
            // Appends ".0" to the score's string form.
            vh.tv_result_score.setText(evo.getEvaScore() + ".0");
            vh.tv_result_remark.setText(evo.getEvaContent());
            vh.tv_result_time.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(evo.getCreateTime()));
            // A null score shows zero stars. intValue drops any fraction, so 4.7 shows 4 stars.
            vh.rb_result_detail.setRating(evo.getEvaScore() == null ? 0 : evo.getEvaScore().intValue());
            // Consuming every touch keeps each row's rating bar read-only.
            vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll_result_score;
            TextView tv_result_name, tv_result_score, tv_result_remark, tv_result_time;
            RatingBar rb_result_detail;
        }

    }

    /**
     * The page is advanced before the request, so each call fetches the next page, and
     * initXListView appends it because the page is not 1.
     */
    @Override
    public void onLoadMore() {
        ++mCurrentPage;
        initXListView();
    }

    /**
     * 价格类
     */
    public static class OrderPriceVo implements Serializable {
        public Double lightPrice;
        public Double heavyPrice;
    }

    /**
     * Freight prices passed in by the caller. Only the values feed the price range, and the whole
     * map is attached to the traffic line for the order screen.
     */
    private Map<String, Double> deliverMap;
    /**
     * Expected as "-"-separated parts. When exactly three, the third fills a missing start area
     * (and endPoint the finish area) in the traffic-line order.
     */
    private String startPoint;
    private String endPoint;
    private String cargoName;
    private String cargoWeight;
    private String cargoVolume;
    private String cargoAmount;
    private String cargoId;
}
