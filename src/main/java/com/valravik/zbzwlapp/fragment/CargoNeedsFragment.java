/*
 * Loads the current user's cargo postings for one state code into a pull-to-refresh list, one
 * server page at a time, and opens a detail screen for a tapped row. A pull-down or pull-up
 * gesture starts a LoadDatasTask, which either calls refreashData (page 1) or loadMoreData (next
 * page); both post the shared queryParams to the same URL with one shared response handler. That
 * handler replaces or appends the adapter rows, reports the server's total to whichever listener
 * matches the state, and posts a delayed LOAD_MORE message to mHandler, which closes both list
 * animations. onActivityCreated must run first, since it builds the handler, the adapter and the
 * list that every later call uses.
 */
package com.valravik.zbzwlapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.myneeds.CargoNeedsDetailActivity;
import com.valravik.zbzwlapp.adapter.CargoNeedsListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class CargoNeedsFragment extends Fragment implements IXListViewLoadMore,
		IXListViewRefreshListener {

	/**
	 * Called after each successful response when the state code is "01", with the server's total
	 * count as a decimal string.
	 */
	public static interface OnCargoNeedCompleteListener {
		public void onCargoComplete(String temp);
	}

	/**
	 * Called after each successful response for any state code other than "01", with the server's
	 * total count as a decimal string.
	 */
	public static interface OnCargoNeedInCompleteListener {
		public void onCargoInComplete(String temp);
	}

	/**
	 * The two TIP codes are results of refreashData that onPostExecute turns into toasts;
	 * LOAD_MORE and LOAD_REFREASH pick the task's branch, and LOAD_MORE is also the message the
	 * response handler posts to close the list animations.
	 */
	private static final int TIP_ERROR_NO_NETWORK = 0X112;
	private static final int TIP_ERROR_SERVER = 0X113;
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	/**
	 * True only for state code "01"; decides whether the total goes to mCompleteListener or
	 * mInCompleteListener.
	 */
	private boolean isYET = false;
	private boolean isConnNet = false;
	/**
	 * Lives on the fragment instance, so only the first onActivityCreated of that instance
	 * auto-starts a refresh; a rebuilt view skips it.
	 */
	private boolean isFirstIn = true;
	/**
	 * Page last requested: set to 1 by a refresh or by a page-1 response, raised by load-more and
	 * lowered again on failure.
	 */
	private int currentPage = 1;
	private String url = "cargoManage/findByPageForMe.action";

	List<CargoVo> mDatas = new ArrayList<CargoVo>();
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private CargoNeedsListAdapter mAdapter;
	private XListView mXListView;

	private boolean isLoadingDataFromNetWork;

	/**
	 * Shared by every request: the state code is put once, and "page" is overwritten before each
	 * post.
	 */
	private RequestParams queryParams = new RequestParams();

	private JsonResponseHandlerBase mActiveHandlerJson;
	/**
	 * Builds the one response handler shared by refresh and load-more; it needs getActivity(), so
	 * it can only be called once the activity is attached.
	 */
	private JsonResponseHandlerBase mActiveHandlerJson() {
		return new JsonResponseHandlerBase(
			false, getActivity()) {

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			// Rolls back the increment from loadMoreData so the same page is asked for again: a
			// failed page 3 leaves currentPage at 2, and the next pull-up asks for 3 again. Page 1
			// is never lowered.
			if (currentPage > 1) {
				currentPage--;
			}
			// The 200 ms delay goes to mHandler, which stops both the refresh header and the
			// load-more footer, so the list never stays spinning after an error.
			mHandler.sendEmptyMessageDelayed(LOAD_MORE, 200);
		}

		@Override
		public void doFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			super.doFailure(arg0, arg1, arg2, arg3);
			// Forwards to onFailure so this failure path also rolls back the page and closes the
			// animations.
			onFailure(arg0, arg1, arg2, arg3);
		}

		@Override
		public void doSuccess(int arg0, Header[] arg1, JSONObject arg2) {

			// A status other than 200 skips parsing and toasts, but still reaches the log and the
			// delayed stop message below.
			if (arg0 == 200) {
				Json<Grid<CargoVo>> json = new Json<Grid<CargoVo>>();
				json = GsonUtils.JsonStringToBean(arg0, arg1, arg2, json,
						new TypeToken<Json<Grid<CargoVo>>>() {
						});

				if (null != json && json.isSuccess()) {
					int temp_page = json.getObj().getPage();
					// The page number echoed by the server picks the case: page 1 replaces the
					// rows and resyncs currentPage, any other page is appended, e.g. page 2 adds
					// its rows under page 1's.
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
					}
					else {
						mAdapter.addAll(json.getObj().getRows());
					}
					mAdapter.notifyDataSetChanged();

					if (isYET) {
						if (mCompleteListener != null) {
							mCompleteListener.onCargoComplete(""
									+ json.getObj().getTotal());
						}
					}
					else {
						if (mInCompleteListener != null) {
							mInCompleteListener.onCargoInComplete(""
									+ json.getObj().getTotal());
						}
					}

					// An empty page after the first one means there is no more data; currentPage
					// is left raised, so the next pull-up asks for the page after it.
					if (currentPage != 1
							&& json.getObj().getRows().size() == 0) {
						ToastManager.showToast(getActivity(),
								R.string.loadFinish);
					}

				}
				else if (null != json) {
					// Parsed but unsuccessful responses show the server's message; a null parse
					// result gets a fixed error text instead.
					ToastManager
							.showToast(getActivity(), json.getMsg(), 2 * 1000);
				}
				else
					ToastManager.showToast(getActivity(), "系统错误", 2 * 1000);
			}
			TLog.log("货源查询", "货源查询成功" + arg2.toString());
			mHandler.sendEmptyMessageDelayed(LOAD_MORE, 200);
		}
	};
	}

	public void setOnCargoNeedCompleteListener(
			OnCargoNeedCompleteListener listener) {
		mCompleteListener = listener;
	}

	public void setOnCargoNeedInCompleteListener(
			OnCargoNeedInCompleteListener listener) {
		mInCompleteListener = listener;
	}

	public OnCargoNeedCompleteListener mCompleteListener;
	public OnCargoNeedInCompleteListener mInCompleteListener;

	/**
	 * Used when the system recreates the fragment; the state code then comes only from the
	 * arguments read in onCreateView.
	 */
	public CargoNeedsFragment() {

	}

	// 根据状态，判断是已完成还是未完成
	public CargoNeedsFragment(String cargoState) {
		// Only the exact code "01" counts as complete; a null cargoState throws here.
		if (cargoState.equals("01")) {
			isYET = true;
		}
		else {
			isYET = false;
		}
		// 查询参数
		queryParams.put("data.cargoStateCode", cargoState);
		// Kept in the arguments too, for a fragment the system recreates through the empty constructor.
		Bundle args = new Bundle();
		args.putString("cargoState", cargoState);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Rebuilds isYET and the state query parameter from the arguments, so a fragment built
		// through the empty constructor queries the same state.
		if (getArguments() != null) {
			isYET = "01".equals(getArguments().getString("cargoState"));
			queryParams.put("data.cargoStateCode", getArguments().getString("cargoState"));
		}
		View user_center_layout = inflater.inflate(R.layout.cargo_needs_list,
				container, false);
		return user_center_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here, on the main thread and with the activity: in a field initialiser getActivity() is still null.
		mActiveHandlerJson = mActiveHandlerJson();
		// 绑定Data
		mAdapter = new CargoNeedsListAdapter(getActivity(), mDatas);
		// 列表视图
		mXListView = (XListView) getView().findViewById(R.id.incomplete_list);
		// 适配器更新
		mXListView.setAdapter(mAdapter);
		// 下拉刷新
		mXListView.setPullRefreshEnable(CargoNeedsFragment.this);
		// 上拉加载更多
		mXListView.setPullLoadEnable(CargoNeedsFragment.this);
		mXListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list's pull-to-refresh header occupies row 0, so row positions are one ahead
				// of the data index.
				CargoVo tVo = mDatas.get(position - 1);

				Intent intent = new Intent(getActivity(),
						CargoNeedsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cargoVo", tVo);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		TLog.e("info", "list 初始化");
		// The first creation triggers startRefresh, which leads to onRefresh and the first
		// request; later creations only reset the header without loading.
		if (isFirstIn) {
			mXListView.startRefresh();
			isFirstIn = false;
		}
		else {
			mXListView.NotRefreshAtBegin();
		}
	}

	@Override
	public void onRefresh() {
		// Runs refreashData on a background thread; its result code drives the toasts in
		// onPostExecute.
		new LoadDatasTask().execute(LOAD_REFREASH);

	}

	@Override
	public void onLoadMore() {
		// Runs loadMoreData on a background thread; this branch always returns -1, so
		// onPostExecute does nothing for it.
		new LoadDatasTask().execute(LOAD_MORE);

	}

	/**
	 * Moves the network check and request dispatch off the main thread; only errors found before
	 * sending come back as results, while replies arrive through mActiveHandlerJson.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int ret = 0;
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				ret = -1;
				break;
			case LOAD_REFREASH:
				ret = refreashData();
				break;
			default:
				ret = -1;
				break;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread. Only the two error codes stop the refresh header here; -1
			// means a request went out and mHandler will stop it after the reply.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastManager.showToast(getActivity(), "没有网络连接！", 2 * 1000);
				// Rebinds the adapter to mDatas so the list shows that collection while offline.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastManager.showToast(getActivity(), "服务器错误！", 2 * 1000);
				mXListView.stopRefresh();
				break;
			default:
				break;
			}
		}
	}

	/*
	 * refrash data
	 */
	public Integer refreashData() {
		// 先判断有没有网络
		if (NetUtil.checkNet(getActivity())) {
			isConnNet = true;
			try {

				isLoadingDataFromNetWork = true;
				// 查询参数
				// 当前页 1
				currentPage = 1;
				// A refresh always restarts from page 1, so its reply replaces rather than appends
				// rows.
				queryParams.put("page", currentPage);
				// 向服务器应用查询
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);

			} catch (Exception e) {
				TLog.log("货源查询", e.getMessage());
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
			// Request sent: no toast, the reply handler will end the animation.
			return -1;
		}
		else {
			TLog.log("货源查询", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}

	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {

		// A request is sent only after a refresh has set isLoadingDataFromNetWork; before that,
		// pulling up just closes the footer.
		if (isLoadingDataFromNetWork) {
			// Raised before sending; onFailure lowers it again if the request fails.
			currentPage++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			mXListView.post(new Runnable() {
				@Override
				public void run() {
					mXListView.stopLoadMore();
				}
			});
		}

	}

	/**
	 * Created when the fragment is constructed, so messages are handled on that thread's looper;
	 * the message code is ignored and every message closes both the refresh header and the
	 * load-more footer.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			TLog.e("进入.........stopRefresh....");
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

	};

}
