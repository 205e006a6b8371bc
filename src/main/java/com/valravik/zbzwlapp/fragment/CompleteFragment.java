/*
 * Shows the user's finished orders as a paged list with pull-to-refresh and load-more. A
 * pull-to-refresh sets currentPage to 1, and a load-more raises it by one. Each case then calls
 * loadData, which posts that page to the server. Its success handler replaces the rows when the
 * reply is page 1 and appends them for any later page, then reports the server's total to an
 * optional listener. Every reply, good or failed, posts MSG_STOP_REFRESH to mHandler after 200 ms
 * to close the list's indicators. onActivityCreated binds the views and must run before any load,
 * since it starts the first refresh.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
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
import com.valravik.zbzwlapp.utils.ToastManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class CompleteFragment extends Fragment implements IXListViewLoadMore,
		IXListViewRefreshListener {
	
	/**
	 * When mHandler receives this code it stops both the refresh header and the load-more footer.
	 */
	private static final int MSG_STOP_REFRESH = 100;
	private XListView reslist;

	private static final String findOrderByuserIdFinishURL = "/orderAppManage/findOrderByuserIdFinish.action";
	private List<OrderVo> order_list = new ArrayList<OrderVo>();
	private OrdersListAdapter mAdapter;

	private Button btn_retry;
	
	/**
	 * The 1-based page sent as "page" on each request; a failed request steps it back.
	 */
	private int currentPage = 1;
	
	private View view_no_data;
	
	/**
	 * One params object is reused for every request, and its "page" key is overwritten on each
	 * call.
	 */
	private RequestParams queryParams = new RequestParams();
	
	//监听器
    public OnCompleteCountListener mCompleteListener;
	//声明监听器响应函数
    public interface OnCompleteCountListener{
        /**
         * Called with the server's total after each successful reply, and with 0 when page 1 is
         * empty or the reply is unsuccessful.
         */
        public void OnCompleteCountGet(long total); //OnCompleteCountListener函数
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View user_center_layout = inflater.inflate(R.layout.orders_incomplete,
				container, false);
		return user_center_layout;
	}
	
	public void setOnCompleteCountListener(OnCompleteCountListener mListener){
        //更新监听器
        this.mCompleteListener = mListener;
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_STOP_REFRESH){
				reslist.stopRefresh();
				reslist.stopLoadMore();
			}
		}
	};
	
	private void loadData(){
		queryParams.put("page", currentPage);
		ApiHttpClient.post(findOrderByuserIdFinishURL, queryParams, new JsonResponseHandlerBase(true,getActivity()){
			@Override
			public void doSuccess(int statusCode, Header[] headers,
					JSONObject response) {
						Json<Grid<OrderVo>> json = new Json<Grid<OrderVo>>();
				        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				        Type objectType = new TypeToken<Json<Grid<OrderVo>>>() {}.getType();
				        json = gson.fromJson(response.toString(), objectType);
				        
						//刷新和加载
						if (json != null && json.isSuccess()){
							// The page number in the reply, not currentPage, decides between
							// replace and append: a reply for page 1 replaces the rows and rebinds
							// the adapter, while a reply for page 3 appends its rows.
							int temp_page = json.getObj().getPage();
							if (temp_page == 1) {
								currentPage = 1;
								mAdapter.setDatas(json.getObj().getRows());
								reslist.setAdapter(mAdapter);
								
								// A zero total hides the list and shows the no-data view;
								// onRefresh makes the list visible again.
								if (0 == json.getObj().getTotal()){
									reslist.setVisibility(View.GONE);
									view_no_data.setVisibility(View.VISIBLE);
								}
							}else{
								mAdapter.addAll(json.getObj().getRows());
								mAdapter.notifyDataSetChanged();
							}
							
							if (mCompleteListener != null) {
								mCompleteListener.OnCompleteCountGet(json.getObj().getTotal());
							}
							
							// On page 1 an empty result clears the list and reports 0 a second
							// time; on a later page it only shows the load-finished toast.
							if (json.getObj().getRows().isEmpty()) {
								if (currentPage == 1){
									order_list.clear();
									mAdapter.setDatas(order_list);
									if (mCompleteListener != null) {
										mCompleteListener.OnCompleteCountGet(0);
									}
								}else{
									ToastManager.showToast(getActivity(), R.string.loadFinish);
								}
							}
							
						}else {
							// An unsuccessful or unparsed reply is handled like an empty result, except
							// that a later page steps currentPage back.
							if (currentPage == 1) {
								order_list.clear();
								mAdapter.setDatas(order_list);
								if (mCompleteListener != null) {
									mCompleteListener.OnCompleteCountGet(0);
								}
							}else{
								ToastManager.showToast(getActivity(), R.string.loadFinish);
								currentPage--;
							}
						}
						
						// The 200 ms delay runs before the indicators stop, on both the success
						// path and the failure path.
						mHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 200);
			}
			@Override
			public void doFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				mHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 200);
				// Stepping back lets the next load-more ask for the same page again: if page 3
				// fails, currentPage becomes 2 and the next onLoadMore requests 3.
				if (currentPage > 1) {
					currentPage--;
				}
				// Any failure hides the list, even on a later page; the retry button or a
				// pull-to-refresh shows it again.
				reslist.setVisibility(View.GONE);
				view_no_data.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views come from getView(), so this must run after onCreateView has inflated the
		// layout.
		reslist = (XListView) getView().findViewById(R.id.incomplete_list);
		mAdapter = new OrdersListAdapter(getActivity(), order_list);
		view_no_data = getView().findViewById(R.id.view_no_data);
		
		reslist.setPullRefreshEnable(this);
		reslist.setPullLoadEnable(this);
		
		reslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
				// The row position is shifted by one to skip the list's header row; the order id
				// and state code go to the detail screen.
				intent.putExtra("id", order_list.get(position - 1).getId());
				intent.putExtra("orderStatus", order_list.get(position - 1).getOrderStateCode());
				startActivity(intent);
			}
		});
		mAdapter = new OrdersListAdapter(getActivity(), order_list);
		reslist.setAdapter(mAdapter);
		reslist.startRefresh();
		
		btn_retry = (Button) getView().findViewById(R.id.btn_retry);
		btn_retry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				reslist.startRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Undoes the hiding done by a failure or a zero total, then reloads from page 1.
		view_no_data.setVisibility(View.GONE);
		reslist.setVisibility(View.VISIBLE);
		currentPage = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadData();
	}

}
