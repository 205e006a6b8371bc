/*
 * Shows the user's trucks in a pull-to-refresh XListView, loading them page by page from the
 * server, and lets a long press delete one. Pull-down and pull-up go through LoadDatasTask, whose
 * background step calls refreashData or loadMoreData. Both post the shared queryParams with a page
 * number through one response handler, which replaces the adapter's rows for page 1 and appends
 * later pages. currentPage and isLoadingDataFromNetWork are shared by these steps: a refresh
 * resets the page to 1 and enables paging, load-more increments it, and a failed reply steps it
 * back. onCreateView must build that handler before init starts the first refresh.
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
import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.commoninfo.CommonTruck;
import com.valravik.zbzwlapp.adapter.CommonTruckSourceListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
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

/**
 * The fragment implements both XListView listeners itself, so setPullRefreshEnable and
 * setPullLoadEnable send pull-down to onRefresh and pull-up to onLoadMore.
 */
public class TruckSourceFragment extends Fragment
		implements IXListViewLoadMore,
		IXListViewRefreshListener {
	/**
	 * Task codes passed to LoadDatasTask.execute and switched on in doInBackground.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	
	/**
	 * Result codes that refreashData returns to onPostExecute; -1 means the request was posted,
	 * matches neither case, and so onPostExecute does nothing.
	 */
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	private CircleProgressDialog mDialog;
	// 引用进度条

	private ImageView addAddressImageView;
	private TextView addAddressTextView;
	
	private XListView mXListView;
	protected CommonTruckSourceListAdapter mAdapter;
	private List<String> mDilogList;

	
	/**
	 * 请求参数封装
	 */
	private RequestParams queryParams = new RequestParams();

	/**
	 * 是否已连接网络
	 */
	private boolean isConnNet = false;
	/**
	 * Stays true only until the first init call, so a view built again for the same fragment
	 * instance does not start another refresh.
	 */
	private boolean isFirstIn = true;
	/**
	 * 当前页，
	 */
	private int currentPage = 1;


	/**
	 * xlist的数据
	 */
	List<TruckVo> mDatas = new ArrayList<>();

	private String url = "truckManage/findByPage.action";
	private String delUrl = "truckManage/deleteTruck.action";


	/**
	 * Serves both refresh and load-more requests, so its callbacks close both the refresh header
	 * and the load-more footer.
	 */
	private JsonResponseHandlerBase mActiveHandlerJson;
	private JsonResponseHandlerBase mActiveHandlerJson() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				TLog.log("---------------------------查询返回值："+response.toString());
				Json<Grid<TruckVo>> json = new Json<Grid<TruckVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<Grid<TruckVo>>>() {
						});
				// An empty result (total 0) empties the list. A reply without a grid changes nothing.
				if (json != null && json.getObj() != null && json.getObj().getTotal() == 0) {
					mAdapter.setDatas(new ArrayList<TruckVo>());
				}
				if (json != null && json.getObj() != null && json.getObj().getTotal()>0) {
					// The page number comes from the reply, not from currentPage: page 1 replaces
					// the rows and resets currentPage, and any other page is appended, e.g. a
					// reply for page 3 adds its rows below pages 1 and 2.
					int temp_page = json.getObj().getPage();
					if (temp_page == 1) {
						TruckSourceFragment.this.currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
					} else {
						mAdapter.addAll(json.getObj().getRows());
					}
					// The adapter is told to redraw only while CommonTruck.COMMONTRUCK_EXEC is
					// true.
					if (CommonTruck.COMMONTRUCK_EXEC) {
						mAdapter.notifyDataSetChanged();
					}
					// A later page that still has a total above 0 but brings no rows means paging
					// ran past the end, so the load-finished toast is shown.
					if (currentPage != 1 && json.getObj().getRows().size() == 0) {
						ToastManager.showToast(getActivity(), R.string.loadFinish);
					}

				}
			}
			// Runs for every reply, whatever the status, and closes the header and footer 200 ms
			// later.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();
				}
			}, 200);

		}
		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Undoes the increment made by loadMoreData so the failed page is asked for again:
			// failing on page 3 sets currentPage back to 2, and the next pull-up requests 3. A
			// failed refresh leaves it at 1.
			if (currentPage > 1) {
				currentPage--;
			}
			mXListView.setRefreshTime(new Timestamp(
					System.currentTimeMillis()).toString());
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
	private JsonResponseHandlerBase delTruckActiveHandlerJson() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The progress dialog opened before the delete post is closed for every reply.
			if (null != mDialog) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Json<String> json = new Json<String>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<String>>() {
						});
				// Only a reply that parses and reports success reloads the list from page 1
				// through startRefresh.
				if (json != null && json.isSuccess()) {
					ToastManager.showToast(getActivity(), "删除成功", 1200);
					//如果删除成功，需要刷新列表
					mXListView.startRefresh();
				}
			} else {
				TLog.log("删除Xlist单条记录失败.... 返回状态码：" + statusCode);
				ToastManager.showToast(getActivity(), "删除错误，返回错误码" + statusCode, 1200);
			}
		}

		// Failures close the progress dialog and show the status code.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			if (null != mDialog) {
				mDialog.dismiss();
			}
			ToastManager.showToast(getActivity(), "删除错误，请检查网络连接，返回错误码"+statusCode,1200);
		}

	};
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trucktssource_fragment,null);
        // The list replies arrive on the main thread only with a handler built there.
        mActiveHandlerJson = mActiveHandlerJson();

		//初始化控件
		addAddressImageView = (ImageView) view.findViewById(R.id.address_add_ImageView);
		addAddressTextView = (TextView) view.findViewById(R.id.address_add_TextView);
		// The adapter starts with mDatas, the same list the long-press handler reads and removes
		// from.
		mAdapter = new CommonTruckSourceListAdapter(getActivity(),mDatas);
		mXListView = (XListView) view.findViewById(R.id.trucknamelist);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mDialog = new CircleProgressDialog(getActivity());
		init();
        return view;
	}

	/**
	 * Needs the views and mXListView that onCreateView assigns before calling it.
	 */
	public  void init() {
		mDilogList =new ArrayList<>();
		mDilogList.add("删除");
		addAddressImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件+"," ++++点击啦....");
				Intent intent = new Intent(getActivity(),
						CommonTruck.class);
				// onActivityResult does not check this request code; only the result code and
				// CommonTruck's flag decide the refresh.
				startActivityForResult(intent, 200);
			}
		});

		addAddressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件>"," >>>>点击啦....");
				Intent intent = new Intent(getActivity(),
						CommonTruck.class);
				startActivityForResult(intent, 200);
			}
		});

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TLog.e("info","点击了一行，此处暂时不做");
			}
		});
		mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// 长按删除数据的问题
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				TLog.log("长按事件. 选择位置Position:" + position);
				// mDilogList holds one entry, and itemOnClick ignores which item was chosen, so
				// any pick deletes.
				final CustomDialog customDialog = new CustomDialog(getActivity(),"提示",mDilogList);
				final int pos = position;
				customDialog.show();
				customDialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
					@Override
					public void itemOnClick(int itemPosition) {
						// The list position is one ahead of mDatas, so long-pressing position 1
						// deletes mDatas[0].
						TruckVo sv = mDatas.get(pos - 1);
						// 开始删除数据
						RequestParams delParams = new RequestParams();
						delParams.put("data.id", sv.getId());
						if (null != mDialog) {
							mDialog.show();
						}
						ApiHttpClient.post(delUrl, delParams, delTruckActiveHandlerJson());
						// The row is removed from mDatas and redrawn right after the post, without
						// waiting for the server; a successful reply then reloads page 1.
						mDatas.remove(pos - 1);
						mAdapter.notifyDataSetChanged();
						customDialog.cancel();
					}
				});

				return true;
			}
		});
		if (isFirstIn) {
			mXListView.startRefresh();
			isFirstIn = false;
		}else {
			mXListView.NotRefreshAtBegin();//必选项
		}

	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		TLog.log(" _----------------------新增车辆后，开始刷新xlist ------------------------- resultCode:" +resultCode);
		//获取从新增完成后发送的通知
		if(resultCode == 0 && CommonTruck.COMMONTRUCK_EXEC){
		    TLog.log(" 新增车辆后，开始刷新xlist -------------------------");
			mXListView.startRefresh();
			TLog.log(" 新增车辆后，notify 执行完毕----------------------- ");
		}
	}
	@Override
	public void onRefresh() {
		new LoadDatasTask()
				.execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask()
				.execute(LOAD_MORE);
	}

	/**
	 * Runs on LoadDatasTask's background thread and returns -1 once page 1 is posted, or a
	 * TIP_ERROR code when there is no network or posting throws.
	 */
	public Integer refreashData() {
		if (NetUtil.checkNet(getActivity())) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				currentPage = 1;
				// queryParams is shared with loadMoreData, so this put overwrites the page left by
				// the last load-more.
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				TLog.log("TEST-BUG", e.getMessage());
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
		} else {
			TLog.log("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}
		return -1;
	}


	/**
	 * A page request is posted only after a refresh has set isLoadingDataFromNetWork; otherwise the
	 * page number stays and the footer is closed.
	 */
	public void  loadMoreData (){
		if (isLoadingDataFromNetWork) {
			// Incremented before the post; doFailure undoes it if the request fails.
			currentPage++;
           try{
			   queryParams.put("page", currentPage);
			   ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
		   }catch (Exception e){
			   e.printStackTrace();
		   }
		} else {
			// This runs off the main thread inside LoadDatasTask, so closing the footer is posted
			// to the view's queue.
			mXListView.post(new Runnable() {
				@Override
				public void run() {
					mXListView.stopLoadMore();
				}
			});
		}

	}
	/**
	 * Runs the chosen load step in doInBackground and shows network or server errors in
	 * onPostExecute on the main thread. Load-more always yields -1, so it never reaches a toast.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			switch (params[0]) {
				case LOAD_REFREASH:
					return  refreashData();
				case LOAD_MORE:
					loadMoreData();
					break;
				default:
					return -1;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer outString) {
			switch (outString) {
				case TIP_ERROR_NO_NETWORK:
					ToastUtil.toast(getActivity().getApplicationContext(), "没有网络连接！");
					// The list is shown again from mDatas and the refresh header is closed here,
					// because no reply will arrive to close it.
					mAdapter.setDatas(mDatas);
					mAdapter.notifyDataSetChanged();
					mXListView.stopRefresh();
					break;
				case TIP_ERROR_SERVER:
					ToastUtil.toast(getActivity().getApplicationContext(), "服务器错误！");
					mXListView.stopRefresh();
					break;
			}
		}
	}
	/**
	 * Set true when a refresh is posted and false when a refresh cannot be posted; nothing else
	 * resets it, so after one posted refresh, load-more keeps requesting pages until a refresh
	 * fails.
	 */
	private boolean isLoadingDataFromNetWork;//从网络加载数据
}
