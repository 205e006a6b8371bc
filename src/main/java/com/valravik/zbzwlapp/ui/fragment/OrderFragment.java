/*
 * Lists the user's orders page by page: either only unfinished orders (type UN_FINISH_F) or all
 * orders, depending on the type given to getOrderFragment. Pages are requested through loadData by
 * the list's refresh and load-more callbacks, the refresh button and each onResume. Every reply
 * goes to setToAdapter, which updates mList, the empty-order and no-network views, the loading
 * indicator and the optional TotalNumberListener. MyAdapter draws mList directly, and tapping a
 * row opens OrderDetailActivity with that order.
 */
package com.valravik.zbzwlapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.http.api.GetOrderListInterface;
import com.valravik.zbzwlapp.http.api.GetOrderListNoFinishInterface;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.FragmentPresenter;
import com.valravik.zbzwlapp.presenter.OrderFragmentPresenter;
import com.valravik.zbzwlapp.ui.activity.OrderDetailActivity;
import com.valravik.zbzwlapp.ui.widget.OrderButton;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的订单Fragment
 */

public class OrderFragment extends FragmentPresenter<OrderFragmentPresenter> implements ListViewListener,View.OnClickListener {

    /**
     * Created on the first successful reply and attached to the list then; later replies only call
     * notifyDataSetChanged on it.
     */
    private MyAdapter mAdapter;//Adapter
    /**
     * Backing list for MyAdapter that grows with each loaded page; it is cleared only when a
     * page-1 reply succeeds.
     */
    private List<OrderVo> mList =  new ArrayList<>();//订单信息
    /**
     * Stays -1 without arguments. Any value other than UN_FINISH_F, including FINISH_F and -1,
     * selects the all-orders request.
     */
    private int orderType = -1;//订单类型,1:未完成,其他:全部订单列表
    /**
     * Extra name for the order sent to OrderDetailActivity; the same text is the argument key that
     * OrderD1Fragment and OrderD2Fragment read.
     */
    public static final String KEY_ORDER = "key_order";
    private static final String KEY_SAVED_ORDER = "key_saved_order";
    public static final int UN_FINISH_F = 1;
    /**
     * Not tested anywhere in this class; loadData treats it like any type other than UN_FINISH_F.
     */
    public static final int FINISH_F = 2;
    /**
     * Null unless set. When null, order totals are simply not reported.
     */
    public  TotalNumberListener totalNumberListener;//订单数量接口

    @Override
    protected Class<OrderFragmentPresenter> getDelegateClass() {
        return OrderFragmentPresenter.class;
    }

    /**
     * The type goes into the arguments rather than a field, so Android restores it when the
     * fragment is recreated.
     */
    public static OrderFragment getOrderFragment(int type){
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SAVED_ORDER,type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Bundle.getInt returns 0 for a missing key, and 0 selects the all-orders list.
            orderType = getArguments().getInt(KEY_SAVED_ORDER);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.tv_refresh);
    }

    @Override
    public void onRefresh(int page) {
        // Ignores the given page and always loads page 1, so setToAdapter clears the list before
        // adding rows.
        loadData(1);
    }

    @Override
    public void onLoadMore(int page) {
        loadData(page);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_refresh){
            // The indicator started here is stopped by setToAdapter or by the error handlers.
            loadData(1);
            viewDelegate.startLoading();
        }
    }

    public void setTotalNumberListener(TotalNumberListener totalNumberListener){
        this.totalNumberListener = totalNumberListener;
    }

    private void loadData(final int page){
        // The no-network view is shown, but the request is still sent; a reply that arrives later
        // hides that view again in setToAdapter.
        if(!CommonUtils.isNetConnected()){
            viewDelegate.setView_no_net();
        }
        if(orderType == UN_FINISH_F){
            new GetOrderListNoFinishInterface(page).execute(new Subscriber<Json<Grid<OrderVo>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Any exception thrown by these view calls is swallowed here, whereas the
                    // other branch checks viewDelegate for null instead.
                    try{
                        viewDelegate.stopLoadingView();
                    viewDelegate.setLl_no_order_view();
                    }catch (Exception e){

                    }
                }

                @Override
                public void onNext(Json<Grid<OrderVo>> gridJson) {
                    setToAdapter(gridJson,page);
                }
            });
        }else{
            new GetOrderListInterface(page).execute(new Subscriber<Json<Grid<OrderVo>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    if(viewDelegate != null){
                        viewDelegate.stopLoadingView();
                        viewDelegate.setLl_no_order_view();
                    }
                }

                @Override
                public void onNext(Json<Grid<OrderVo>> gridJson) {
                    setToAdapter(gridJson,page);
                }
            });
        }
    }

    /**
     * Example: a successful page 1 with 10 rows clears mList, adds 10 rows and creates the
     * adapter. A successful page 2 with 10 rows gives 20 rows and a redraw. A failed page 2 leaves
     * mList alone and only stops loading.
     */
    private void setToAdapter(Json<Grid<OrderVo>> gridJson,int page){
        // 隐藏无网络视图
        viewDelegate.setNoNetViewGone();
        viewDelegate.setLl_no_order_viewGone();

        if(gridJson.isSuccess()){
            if(page == 1){
                mList.clear();
                if(gridJson.getObj().getRows().isEmpty()){
                    /*提示无订单*/
                    viewDelegate.setLl_no_order_view();
                }else{
                    viewDelegate.setLl_no_order_viewGone();
                }
            }
            // Rows are appended for every page; only page 1 starts from an empty list.
            mList.addAll(gridJson.getObj().getRows());
            viewDelegate.setCurrentPage(page);
            if(mAdapter == null){
                mAdapter = new MyAdapter();
                viewDelegate.setListAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }
            if(totalNumberListener != null)
                totalNumberListener.onNumberChanged(gridJson.getObj().getTotal());
        }else{
            //第一页请求失败时,提示无订单信息
            if(page == 1){
                // On a failed first page the count is reported as 0, but mList keeps any rows
                // loaded earlier.
                viewDelegate.stopLoadingView();
                if(totalNumberListener != null)
                    totalNumberListener.onNumberChanged(0);
                if(gridJson.getObj() == null)
                    viewDelegate.setLl_no_order_view();
                else{
                    if(gridJson.getObj().getRows().isEmpty())
                        viewDelegate.setLl_no_order_view();
                    else
                        viewDelegate.setLl_no_order_viewGone();
                }
            }
        }
        // Runs for both success and failure, so the loading indicator never stays on after a
        // reply.
        viewDelegate.stopLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1, so order states changed on detail or cancel
        // screens show up, and the list resets to its first page.
        loadData(1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, the list's pull-to-refresh and load-more gestures call onRefresh and
        // onLoadMore.
        viewDelegate.setListViewListener(this);
    }

    /**
     * Reads mList by position. Row clicks are wired inside getView, so getItem and getItemId are
     * not used for navigation.
     */
    private class MyAdapter extends BaseAdapter{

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
            // Row views are inflated once and reused; the ViewHolder in the tag avoids repeated
            // findViewById calls on recycled rows.
            if(convertView == null){
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_order,null);
                vh = new ViewHolder();
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
                vh.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                vh.tv_cargoName = (TextView) convertView.findViewById(R.id.tv_cargoName);
                vh.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
                vh.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
                vh.btn_toPay = (OrderButton) convertView.findViewById(R.id.btn_toPay);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            final OrderVo mOrderVo = mList.get(position);
            vh.tv_time.setText(DateUtils.formatDateToString(mOrderVo.updateTime));
            vh.tv_orderStatus.setText(mOrderVo.getOrderState());
            vh.tv_dest.setText(mOrderVo.getFinishCity()+mOrderVo.getFinishArea());
            vh.tv_cargoName.setText(mOrderVo.getCargoName());
            vh.tv_orderId.setText(mOrderVo.getOrderId());
            // Shows the payable price when it is present and nonzero, otherwise the order price;
            // for example, a payable price of 0.0 with an order price of 120 shows "￥120".
            if(mOrderVo.getPayablePrice() != null && mOrderVo.getPayablePrice().doubleValue() != 0.0)
                vh.tv_pay_money.setText("￥"+mOrderVo.getPayablePrice());
            else
                vh.tv_pay_money.setText("￥"+mOrderVo.getOrderPrice());

            vh.btn_toPay.setOrder(mOrderVo,getActivity());
            // Set again on every bind, so a recycled row never keeps the previous order's
            // listener. On confirmation only the returned TextView changes; mList is untouched.
            vh.btn_toPay.setOnSureReceiverCargoListener(new OrderButton.OnSureReceiverCargoListener() {
                @Override
                public void onSureCargo(OrderVo orderVo, TextView textView) {
                    textView.setText("收货成功");
                    textView.setOnClickListener(null);
                }
            });
            // Replaced on every bind, so a recycled row opens the order now at its position. The
            // whole OrderVo is sent, which OrderD1Fragment and OrderD2Fragment read back with
            // getSerializable.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), OrderDetailActivity.class);
                    i.putExtra(KEY_ORDER, mOrderVo);
                    startActivity(i);
                }
            });
            return  convertView;
        }

        private class ViewHolder {
            TextView tv_time;
            TextView tv_orderStatus;
            TextView tv_dest;
            TextView tv_cargoName;
            TextView tv_orderId;
            TextView tv_pay_money;
            OrderButton btn_toPay;
        }
    }

    /**
     * Receives the server's total order count, or 0 when the first page fails.
     */
    public interface TotalNumberListener{
        void onNumberChanged(long total);
    }
}
