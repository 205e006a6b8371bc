/*
 * Shows paged cargo search results for the criteria passed in the intent extra "data". onCreate
 * copies those criteria into queryParams and starts a refresh. XListView pull-to-refresh and
 * load-more call onRefresh and onLoadMore, which run LoadDatasTask, and the task calls
 * refreashData or loadMoreData to post the query with a page number. Both posts share
 * mActiveHandlerJson, which replaces the list on page 1, appends on later pages and stops the
 * list's indicators after every reply. currentPage is the shared page cursor: a refresh resets it
 * to 1 and each load-more increments it before posting.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.CargoListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 查询货源搜索结果
 * 
 */

public class CargoListActivity extends AbstractTitleActivity implements IXListViewLoadMore, IXListViewRefreshListener  {

	private String url = "cargoFront/findAllCargo.action";
	/**
	 * Page cursor: 1 after any refresh, and raised by each load-more before its request is sent.
	 */
	private int currentPage = 1;
	List<CargoVo> mDatas = new ArrayList<CargoVo>();
	protected CargoListAdapter mAdapter;

	/**
	 * Task opcodes passed to LoadDatasTask; the two TIP_ values below are results that
	 * refreashData returns.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;

	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	private XListView mXListView;

	// 查询参数 
	private RequestParams queryParams = new RequestParams();
	
	//没有数据是显示
	private View view_no_data;
	
	private Button btn_retry;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cargo_list_search);
		useOtherTitle("查询结果");
		CargoVo cargoVo = (CargoVo) this.getIntent().getSerializableExtra("data"); 
		
		// The criteria are put once here; later refreshes and load-mores only add or replace
		// "page".
		queryParams.put("data.startingPoint", cargoVo.getStartingPoint());
		queryParams.put("data.endingPoint", cargoVo.getEndingPoint());
		
		queryParams.put("data.cargoName", cargoVo.getCargoName());
		queryParams.put("data.cargoWeightMin", cargoVo.getCargoWeightMin());
		queryParams.put("data.cargoWeightMax", cargoVo.getCargoWeightMax());
		
		queryParams.put("data.cargoVolumeMin", cargoVo.getCargoVolumeMin());
		queryParams.put("data.cargoVolumeMax", cargoVo.getCargoVolumeMax());
		
		
		mAdapter = new CargoListAdapter(this, mDatas);
		
		mXListView = (XListView) findViewById(R.id.xlv_trafficline_list);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		
		view_no_data = findViewById(R.id.view_no_data);
		
		// Triggers onRefresh, which loads page 1 for the first display.
		mXListView.startRefresh();
		
		btn_retry = (Button)findViewById(R.id.btn_retry);
		
		btn_retry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry undoes the empty or failed state by showing the list again and reloading
				// page 1.
				view_no_data.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);
				mXListView.startRefresh();
			}
		});
	}

	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(false, this) {

		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {

			if (statusCode == 200) {
				Json<Grid<CargoVo>> json = new Json<Grid<CargoVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<Grid<CargoVo>>>() {
						});

				if (json != null && json.isSuccess()) {
					
					// The branch follows the page number in the server reply, not currentPage.
					// Example: a reply with page 1 and total 0 clears the adapter and shows the
					// no-data view.
					int temp_page = json.getObj().getPage();
					if (temp_page == 1) {
						
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());
						
						//如果是空数据，则显示空数据视图
						if(json.getObj().getTotal() == 0){
							view_no_data.setVisibility(View.VISIBLE);
							mXListView.setVisibility(View.GONE);
						}

					} else {
						
						mAdapter.addAll(json.getObj().getRows());
					}
					
					
					// After a load-more (currentPage above 1), an empty page means every result is
					// already shown, so a "load finished" toast appears.
					if(currentPage != 1 && json.getObj().getRows().size() == 0){
						
						ToastManager.showToast(CargoListActivity.this, R.string.loadFinish);
					}
				}
			}
			
			// Runs for any status or parse result, so the pull indicators stop after every reply.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}
		
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
			
			// Any failure hides the list behind the no-data view, whose retry button starts a
			// fresh page-1 load.
			view_no_data.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}


	// 异步操作加载数据
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {

			// Stays -1 for load-more, since loadMoreData returns nothing; onPostExecute then does
			// nothing.
			Integer rs = -1;

			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				break;
			case LOAD_REFREASH:
				// This case has no break, so it falls into default, which does nothing.
				rs = refreashData();
			default:
				break;
			}

			return rs;

		}

		@Override
		protected void onPostExecute(Integer result) {
			// Only the two error codes act; -1 means the post was handed off and the handler
			// updates the list.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				// 没有网络
				ToastManager.showToast(CargoListActivity.this.getApplicationContext(), "没有网络连接！", 2000);
				// Rebinds the rows already in memory so the list keeps what it had while offline.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				// 服务器错误
				ToastManager.showToast(CargoListActivity.this.getApplicationContext(), "服务器错误！", 2000);
				mXListView.stopRefresh();
			default:
				break;
			}
		}
	}

	public Integer refreashData() {
		
		int source = -1;
		
		// Without a connection no request is sent, and TIP_ERROR_NO_NETWORK goes to onPostExecute.
		if (NetUtil.checkNet(CargoListActivity.this)) {
			try {
				currentPage = 1;
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				TLog.log("货源查询", e.getMessage());
				// Reached only if building or sending the post throws inside this call.
				source = TIP_ERROR_SERVER;
			}
		} else {
			source = TIP_ERROR_NO_NETWORK;
		}
		return source;
	}
	
	public void loadMoreData() {
		// Incremented before the request; unlike refreashData, no network check is made here.
		currentPage ++ ;
		 try {
			 queryParams.put("page", currentPage);
			ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
