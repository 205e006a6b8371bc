/*
 * Shows the user's unfinished orders in a pull-to-refresh list that pages its data from the
 * server. onRefresh resets currentPage to 1 and onLoadMore increments it, and each then calls
 * loadData. The retry button, a broadcast sent through updateList and the first display each ask
 * the list to start a refresh. The response handler replaces or appends the adapter's rows
 * depending on the page the server reports, and passes the total to an optional count listener. It
 * then posts a delayed message so mHandler stops both list animations. currentPage and queryParams
 * are shared by every request, so the page counter is stepped back when a later page cannot be
 * loaded.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.OrderDetailActivity;
import com.valravik.zbzwlapp.adapter.OrdersListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class IncompleteFragment extends Fragment implements
        IXListViewLoadMore, IXListViewRefreshListener {

    /**
     * Message code that mHandler answers by ending both the refresh and the load-more animations;
     * the response callbacks send it with a 200 ms delay.
     */
    private static final int MSG_STOP_REFRESH = 100;

    /**
     * Relative path posted through ApiHttpClient; page is the only parameter this class puts into
     * the request.
     */
    private static final String findOrderByuserIdNoFinishURL = "orderAppManage/findOrderByuserIdNoFinish.action";

    /**
     * Optional; receives the server's total of unfinished orders after a successful response, or 0
     * when the first page is empty or the response is unsuccessful.
     */
    private OnInCompleteCountListener mInCountListener;

    private XListView reslist;

    /**
     * Backing list handed to the adapter when it is built; the item click handler reads orders
     * from it by position.
     */
    private List<OrderVo> order_list = new ArrayList<OrderVo>();

    private Button btn_retry;

    private OrdersListAdapter mAdapter;

    /**
     * Created and registered once in onActivityCreated, and unregistered in onDestroy.
     */
    private BroadcastReceiver mRefreshReceiver;

    private View view_no_data;

    /**
     * Broadcast action that updateList sends and the receiver filters on.
     */
    private static final String MSG_REFRESH_RECEIVER = "msg_refresh_incomplete_receiver";

    // 保存当前页号
    private int currentPage = 1;

    // 请求参数
    private RequestParams queryParams = new RequestParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up in onActivityCreated, once getView()
        // returns this layout.
        View user_center_layout = inflater.inflate(
                R.layout.orders_incomplete, container, false);
        return user_center_layout;
    }

    /**
     * The listener may be left unset, since every call site checks it for null.
     */
    public void setOnInCompleteCountListener(
            OnInCompleteCountListener mInCountListener) {
        this.mInCountListener = mInCountListener;
    }

    /**
     * 实现分页
     */

    public void loadData() {
        // The same RequestParams object is reused, so putting the same key replaces the previous
        // page value instead of adding a second one.
        queryParams.put("page", currentPage);
        ApiHttpClient.post(findOrderByuserIdNoFinishURL, queryParams,
                new JsonResponseHandlerBase(true, getActivity()) {
                    @Override
                    public void doSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        Json<Grid<OrderVo>> json = new Json<Grid<OrderVo>>();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds Json<Grid<OrderVo>> with OrderVo rows rather than plain maps.
                        Type objectType = new TypeToken<Json<Grid<OrderVo>>>() {
                        }.getType();
                        json = gson.fromJson(response.toString(), objectType);
                        TLog.e(response.toString());
                        // A null parse result or a false success flag falls through to the else
                        // branch.
                        if (json != null && json.isSuccess()) {
                            // 获取当前的page
                            int temp_page = json.getObj().getPage();
                            // The page echoed by the server chooses the branch: page 1 replaces
                            // the rows, as after a pull-refresh, while page 3 appends to the rows
                            // already shown.
                            if (temp_page == 1) {
                                currentPage = 1;
                                // 从头开始，直接赋值
                                mAdapter.setDatas(json.getObj().getRows());
                                reslist.setAdapter(mAdapter);
                                // A total of 0 swaps the list for the empty-data view; onRefresh
                                // swaps them back before the next request.
                                if (json.getObj().getTotal() == 0) {
                                    reslist.setVisibility(View.GONE);
                                    view_no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 分页加载
                                mAdapter.addAll(json.getObj().getRows());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The reported total is the server's overall count, not the size of
                            // this page.
                            if (mInCountListener != null) {
                                mInCountListener.getInCompleteCount(json
                                        .getObj().getTotal());
                            }
                            // After page 1, an empty page only shows the load-finished toast and
                            // leaves currentPage advanced, so the next load-more asks for the page
                            // after it.
                            if (json.getObj().getRows().isEmpty()) {
                                if (currentPage == 1) {// 第一次加载就无数据
                                    // 设置adapter为空
                                    order_list.clear();
                                    // An empty first page clears the shared list and reports 0,
                                    // replacing the total just passed to the listener.
                                    mAdapter.setDatas(order_list);
                                    if (mInCountListener != null) {
                                        mInCountListener.getInCompleteCount(0);
                                    }
                                } else {
                                    ToastManager.showToast(getActivity(),
                                            R.string.loadFinish);
                                }
                            }
                        } else {
                            // An unsuccessful or unparsable response is handled the same way as an
                            // empty page, except that a later page steps currentPage back.
                            if (currentPage == 1) {// 第一次加载就无数据
                                order_list.clear();
                                mAdapter.setDatas(order_list);
                                if (mInCountListener != null) {
                                    mInCountListener.getInCompleteCount(0);
                                }
                            } else {
                                ToastManager.showToast(getActivity(),
                                        R.string.loadFinish);
                                currentPage--;
                            }
                        }
                        // Sent on every path through doSuccess, so the header and footer
                        // animations end whether or not the response succeeded.
                        mHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 200);
                    }

                    @Override
                    public void doFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // On a request failure the animations still stop, and the attempted page
                        // is given back: page 2 becomes 1, while page 1 stays 1. The empty-data
                        // view then replaces the list.
                        mHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 200);
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        reslist.setVisibility(View.GONE);
                        view_no_data.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView.
        reslist = (XListView) getView().findViewById(R.id.incomplete_list);
        mAdapter = new OrdersListAdapter(getActivity(),
                order_list);
        view_no_data = getView().findViewById(R.id.view_no_data);
        // The fragment itself handles both the pull-down refresh and the pull-up load-more.
        reslist.setPullRefreshEnable(this);
        reslist.setPullLoadEnable(this);
        reslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        OrderDetailActivity.class);
                // Click positions are shifted by one to skip the list's header row, so position 1
                // maps to order_list index 0.
                intent.putExtra("id", order_list.get(position - 1).getId());
                intent.putExtra("orderStatus", order_list.get(position - 1)
                        .getOrderStateCode());
                intent.putExtra("orderBarginCode", order_list.get(position - 1)
                        .getHasBarginCode());
                startActivity(intent);
            }
        });
        mAdapter = new OrdersListAdapter(getActivity(),
                order_list);
        reslist.setAdapter(mAdapter);
        reslist.startRefresh();
        btn_retry = (Button) getView().findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reslist.startRefresh();
            }
        });
        // The null check keeps the receiver from being registered a second time if
        // onActivityCreated runs again on the same instance.
        if (mRefreshReceiver == null) {
            mRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TLog.e("onRefresh.......");
                    reslist.startRefresh();
                }
            };
            getActivity().registerReceiver(
                    mRefreshReceiver,
                    new IntentFilter(
                            MSG_REFRESH_RECEIVER));
        }
    }

    /**
     * Static, so other screens can make a live instance reload without holding a reference to it;
     * if no receiver is registered, the broadcast has no effect.
     */
    public static void updateList(Context context) {
        Intent intent = new Intent(MSG_REFRESH_RECEIVER);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshReceiver != null) {
            getActivity().unregisterReceiver(mRefreshReceiver);
        }

    }

    @Override
    public void onRefresh() {
        // Shows the list again in case the last load hid it behind the empty-data view.
        view_no_data.setVisibility(View.GONE);
        reslist.setVisibility(View.VISIBLE);
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the handlers step it back when the request fails or the
        // response is unsuccessful.
        currentPage++;
        loadData();
    }

    /**
     * 更新待提交订单个数
     */
    public interface OnInCompleteCountListener {
        /**
         * count is the server-reported total, or 0 when nothing could be loaded for the first
         * page.
         */
        void getInCompleteCount(long count);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so stopRefresh and
     * stopLoadMore run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP_REFRESH) {
                reslist.stopRefresh();
                reslist.stopLoadMore();
            }
        }
    };

}
