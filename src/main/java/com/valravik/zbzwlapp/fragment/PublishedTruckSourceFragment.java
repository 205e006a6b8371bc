/*
 * Shows the user's published truck sources in a pull-to-refresh, load-more list and lets them add
 * or delete entries. A pull or scroll runs LoadDatasTask, which calls refreashData or
 * loadMoreData; these post the shared queryParams with a page number, and the list reply handler
 * replaces or appends adapter rows and closes the list header and footer. A long press opens a
 * one-item dialog whose choice posts a delete, and that reply removes the row. Adding opens
 * SendTruckSourceActivity for a result, and a refresh follows when its static flag is set.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.trucksource.SendTruckSourceActivity;
import com.valravik.zbzwlapp.adapter.PublishedTruckSourceListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.CustomDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/*已发布车源
 * */
public class PublishedTruckSourceFragment extends Fragment implements
		IXListViewLoadMore, IXListViewRefreshListener {


	/**
	 * Each code serves both as the task's input (which load to run) and as its result (which error
	 * to show); -1 is used as the "nothing to show" result.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	private ImageView trucksource_add_ImageView;
	private TextView trucksource_add_TextView;

	/**
	 * Shared by refresh and load-more, so each request overwrites the same "page" entry instead of
	 * building new params.
	 */
	private RequestParams queryParams = new RequestParams();

	private XListView mXListView;
	protected PublishedTruckSourceListAdapter mAdapter;

	private boolean isConnNet = false;

	// 是否第一次进入
	private boolean isFirstIn = true;
	// 记录目前加载完毕的页面
	private int currentPage = 1;
	/**
	 * Gates load-more: set true only when a refresh reached the post call, reset on no network or
	 * an exception.
	 */
	private boolean isLoadingDataFromNetWork;

	List<TruckSourceVo> mDatas = new ArrayList<TruckSourceVo>();

	private String url = "trucksourceManage/findByPage.action";

	//删除单条车源记录、提交到服务器的url
	private String delTruckSourceUrl="trucksourceManage/delTruckSourceById.action";
	// 待删除的车源记录，由删除回调在服务器确认后移除
	private TruckSourceVo pendingDelTruckSource;
	
	//弹出框
	private List<String> mDilogList;
	
	
	/**
	 * Builds a fresh delete reply handler for each delete. It captures the pending record at build
	 * time, so a later long press that changes pendingDelTruckSource cannot redirect a reply
	 * already in flight.
	 */
	private JsonResponseHandlerBase delTruckSourceActiveHandlerJson() {
		final TruckSourceVo delTarget = pendingDelTruckSource;
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				Json<String> json =  new Json<String>();
				json =  GsonUtils.JsonStringToBean( statusCode,headers,response,json,new TypeToken<Json<String>>(){});
				// The row is removed only when the parsed reply reports success; an unparsed reply
				// or a failure leaves the list unchanged.
				if (json!=null&&json.isSuccess()) {
					mDatas.remove(delTarget);
					mAdapter.notifyDataSetChanged();
					ToastManager.showToast(getActivity(),"删除成功",1200);
				}
				TLog.log("-----OK....."+statusCode);
			} else {
				TLog.log("删除Xlist单条记录失败.... 返回状态码：" + statusCode);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.log("删除Xlist单条记录失败....");
		}
	};
	}
	
	/**
	 * Assigned once per view in onCreateView and reused by every list request, whether refresh or
	 * load-more.
	 */
	private JsonResponseHandlerBase mActiveHandlerJson;
	private JsonResponseHandlerBase mActiveHandlerJson() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				TLog.log("查询返回值：" + response.toString());
				int temp_page;
				Json<Grid<TruckSourceVo>> json = new Json<Grid<TruckSourceVo>>();
				json =  GsonUtils.JsonStringToBean( statusCode, headers,response,json,new TypeToken<Json<Grid<TruckSourceVo>>>(){});
				
				// Rows are applied only when total is above 0; an empty result empties the list and
				// an unparsed one leaves it as it was.
				if (json!=null&&json.getObj()!=null&&json.getObj().getTotal() == 0) {
					mAdapter.setDatas(new ArrayList<TruckSourceVo>());
				}
				if (json!=null&&json.getObj()!=null&&json.getObj().getTotal() > 0) {
					// The server's echoed page decides the action: page 1 replaces all rows and
					// resyncs currentPage, and any other page appends, e.g. a page-2 reply adds
					// its rows after the first page.
					temp_page = json.getObj().getPage();
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
					} else {
						mAdapter.addAll(json.getObj().getRows());

					}
					// Rows are pushed to the adapter either way; an explicit change notice is sent
					// here only while the send activity's static flag is set.
					if(SendTruckSourceActivity.SENDTRUCKSOURCEACTIVITY_EXEC){
						mAdapter.notifyDataSetChanged();
					}
					// Shown only for a later page that came back with no rows, i.e. the end of the
					// data has been reached.
					if (currentPage != 1 && (json.getObj().getRows().size() == 0))
						ToastManager.showToast(getActivity(),
								R.string.loadFinish);
				}
			}
			// Runs for every reply, parsed or not, so the list always leaves its loading state.
			mXListView.setRefreshTime((new Timestamp(System
					.currentTimeMillis())).toString());
			// Both stop calls run whichever load was in progress; the 200 ms delay lets the
			// adapter update before the header or footer closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();
				}
			}, 200);
		}
		
		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Failure closes the list the same way as success, but leaves the rows untouched.
			mXListView.setRefreshTime((new Timestamp(System
					.currentTimeMillis())).toString());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();
				}
			}, 200);
		}
		
	};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.published_truck_source_fragment,
				null);
		// The list replies arrive on the main thread only with a handler built there.
		mActiveHandlerJson = mActiveHandlerJson();

		trucksource_add_ImageView = (ImageView) view
				.findViewById(R.id.trucksource_add_ImageView);
		trucksource_add_TextView = (TextView) view
				.findViewById(R.id.trucksource_add_TextView);

		// The adapter is given mDatas, the same list the delete handler removes from.
		mAdapter = new PublishedTruckSourceListAdapter(getActivity(), mDatas);
		mXListView = (XListView) view.findViewById(R.id.publishedtrucknamelist);
		mXListView.setAdapter(mAdapter);
		
		// This fragment is both the refresh and the load-more listener, so pulls route to
		// onRefresh and onLoadMore.
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		init();
		return view;
	}

	public void init() {
		trucksource_add_ImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件+", " ++++点击啦....");
				Intent intent=new Intent(getActivity(),SendTruckSourceActivity.class);
				// Both add controls use request code 200; onActivityResult does not check it.
				startActivityForResult(intent, 200);
			}
		});
		trucksource_add_TextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件>", " >>>>点击啦....");
				Intent intent=new Intent(getActivity(),SendTruckSourceActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		// The dialog offers a single choice, so any item click means delete.
		mDilogList = new ArrayList<String>();
		mDilogList.add("删除");

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TLog.log("点击了......");
			}
		});
		mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				TLog.log("长按事件. 选择位置Position:" + position);
				final CustomDialog customDialog = new CustomDialog(getActivity(), "提示", mDilogList);
				customDialog.show();
				customDialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
					@Override
					public void itemOnClick(int itemPosition) {
						// 列表头部占一个位置，所以减一
						TruckSourceVo sv = mDatas.get(position-1);
						RequestParams delParams = new RequestParams();
						delParams.put("data.id", sv.getId());
						// Recorded just before the post so that delTruckSourceActiveHandlerJson()
						// captures this record.
						pendingDelTruckSource = sv;
						ApiHttpClient.post(delTruckSourceUrl, delParams, delTruckSourceActiveHandlerJson());
						customDialog.cancel();
					}
				});
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});


		// isFirstIn lives on the fragment, not the view, so only the first view triggers an
		// automatic refresh; a recreated view keeps the existing rows.
		if (isFirstIn) {
			mXListView.startRefresh();
			isFirstIn = false;
		} else {
			mXListView.NotRefreshAtBegin();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the value of RESULT_CANCELED, so the refresh depends on that result code and the
		// send activity's static flag.
		if(resultCode==0){
			if(SendTruckSourceActivity.SENDTRUCKSOURCEACTIVITY_EXEC){
				TLog.log( "新增结束后，开始刷新xlist");
				mXListView.startRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}

	/**
	 * doInBackground only starts the HTTP post; the list itself is filled later by
	 * mActiveHandlerJson.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {

			// Load-more never changes this, so it always returns -1 and onPostExecute shows
			// nothing for it.
			Integer result = -1;
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				break;
			case LOAD_REFREASH:
				result = refreashData();
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {

			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getActivity().getApplicationContext(),
						"没有网络连接！");
				// With no network the rows already held are shown again and only the refresh
				// header is closed.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getActivity().getApplicationContext(),
						"服务器错误！");
				mXListView.stopRefresh();
				break;
			}
		}
	}

	// 刷新数据
	public Integer refreashData() {
		// 判断网络
		if (NetUtil.checkNet(getActivity())) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				currentPage = 1;
				// Refresh always asks for page 1; the reply handler then replaces the rows.
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			}catch (Exception e) {
				TLog.log( "TEST-BUG", e.getMessage());
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
		} else {
			TLog.log( "xxx", "找不到网络");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}
		// -1 means the request was sent; its outcome is handled by the reply handler, not by
		// onPostExecute.
		return -1;
	}

	// 加载更多数据
	public void loadMoreData() {

		// The flag is set only by a refresh that reached the network. Until then a load-more just
		// closes the footer without posting. After a refresh (page 1), the first load-more
		// requests page 2.
		if (isLoadingDataFromNetWork) {

			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// This runs on the task's background thread, so closing the footer is posted to the
			// list's UI thread.
			mXListView.post(new Runnable() {
				@Override
				public void run() {
					mXListView.stopLoadMore();
				}
			});
		}
	}
}
