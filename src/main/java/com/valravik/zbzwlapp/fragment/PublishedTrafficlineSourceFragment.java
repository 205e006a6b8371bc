/*
 * Shows the user's published traffic lines as a paged pull-to-refresh list, and lets a row be
 * deleted by a long press. Pulling down, or coming back from the send screen, starts a background
 * task that posts page 1 to the list query endpoint. Pulling up posts the next page number with
 * the same shared query parameters. Every reply goes to one JSON handler, which replaces the rows
 * for page 1 and appends them for any other page, then stops both list indicators after a short
 * delay. A delete posts the row's id and removes that row locally only when the server reports
 * success.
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
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.trafficline.SendTrafficlineSourceActivity;
import com.valravik.zbzwlapp.adapter.PublishedTrafficlineSourceListAdapter;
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

/**
 * The fragment is both the pull-down and the pull-up listener of its XListView, so the list
 * gestures call onRefresh and onLoadMore here.
 */
public class PublishedTrafficlineSourceFragment extends Fragment implements
        IXListViewLoadMore, IXListViewRefreshListener {

    /**
     * LOAD_MORE and LOAD_REFREASH select the work done in LoadDatasTask, and the two TIP codes are
     * results that onPostExecute reacts to; -1 (request sent) matches none of them.
     */
    private static final int LOAD_MORE = 0x110;
    private static final int LOAD_REFREASH = 0x111;
    private static final int TIP_ERROR_NO_NETWORK = 0x112;
    private static final int TIP_ERROR_SERVER = 0x113;  
	/**
	 * Set to true once a refresh has posted its request and never reset by a reply, so after that
	 * every load-more is allowed; it is false when there was no network or posting threw.
	 */
	private boolean isLoadingDataFromNetWork;
	/**
	 * Refresh and load-more share one parameter set; only its page entry is rewritten before each
	 * post.
	 */
	private RequestParams queryParams = new RequestParams();
    private TextView addTextView;
    private ImageView addImageView;
    private XListView mXListView;
    protected PublishedTrafficlineSourceListAdapter mAdapter;

    private boolean isConnNet = false;
    /**
     * Kept on the fragment rather than the view, so when the view is rebuilt, init skips the
     * automatic refresh.
     */
    private boolean isFirstIn = true;
    /**
     * Holds the page number last requested. A refresh resets it to 1 and load-more adds one before
     * posting, so the first pull-up turns 1 into 2.
     */
    private int currentPage = 1;

	/**
	 * Backing list handed to the adapter; deletes remove rows from it, and the no-network path
	 * binds the adapter back to it.
	 */
	List<TrafficlineVo> mDatas = new ArrayList<TrafficlineVo>();      	
    private String url = "trafficlineManage/findByPage.action";
    private List<String> mDilogList;

    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.published_trafficline_source_fragment, null);
		// The list replies arrive on the main thread only with a handler built there.
		mActiveHandlerJson = mActiveHandlerJson();     	
         
		mAdapter = new PublishedTrafficlineSourceListAdapter(getActivity(), mDatas);          
   
        mXListView = (XListView) view.findViewById(R.id.publishedtrafficlinenamelist);     
	    mXListView.setAdapter(mAdapter);         
        mXListView.setPullRefreshEnable(this);
        mXListView.setPullLoadEnable(this);
 
        // init needs mXListView to be set first, because it attaches the listeners and may start
        // the refresh.
        init();         
        
     	return view;
	} 	 

    public void init() {
    	mDilogList = new ArrayList<String>();
    	// The dialog has a single entry, so whichever item it reports is treated as delete.
    	mDilogList.add("删除");

    	mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TLog.log("点击了......");
			}    		
    	});  
                //长按item效果，提示删除。
    	mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final CustomDialog customDialog = new CustomDialog(getActivity(), 
						                   "提示",mDilogList);
				customDialog.show();
				
				customDialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
					// itemPosition is ignored because the only entry is delete; the row taken is
					// the one at the long-pressed position minus one.
					@Override
					public void itemOnClick(int itemPosition) {
						//item的position--》str 后台对用的 id， 调用Webservice,删除该记录后 , 直接从List中删除该条
						TrafficlineVo trafficline = mDatas.get(position-1);					
						RequestParams delParams = new RequestParams();
						delParams.put("data.id", trafficline.getId());
						// This must be set before the handler is built on the next line, because
						// the handler copies it into its own final field; a later long press then
						// can't change which row this reply removes.
						mPendingDelete = trafficline;
				        ApiHttpClient.post(delTruckSourceUrl, delParams, delTrafficlineActiveHandlerJson()); 
				        
				        // The row is removed locally only once the delete handler gets a successful reply.
						customDialog.cancel();	
					}
				});
				// Returning true consumes the long press, so the plain item click does not fire as
				// well.
				return true;
			}   		
    	});
    	
    	// The first time init runs, the list refreshes at once; when the view is rebuilt later, no
    	// refresh is started.
    	if (isFirstIn) {
    		mXListView.startRefresh();
    		isFirstIn = false;
    	} else {
    		mXListView.NotRefreshAtBegin();
    	}    	
    }
    
  @Override
    public void onActivityCreated(Bundle savedInstanceState) 
        {
              super.onActivityCreated(savedInstanceState);      
        }
        
    /*
     * 响应其他Activity返回的结果，继续处理。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// resultCode 0 is Activity.RESULT_CANCELED; the refresh also needs the send screen's
    	// static flag to be set.
    	if (resultCode == 0 && SendTrafficlineSourceActivity.SENDTRAFFICLINESOURCEACTIVITY) {
    		TLog.log("新增专线后，开始刷新xlist");
    		mXListView.startRefresh();
    	}
    }

    @Override
    public void onRefresh() { 	
        // refreashData runs in the task's background method, and its result code is acted on in
        // onPostExecute.
        new LoadDatasTask().execute(LOAD_REFREASH);
    }

    @Override
    public void onLoadMore() {
        new LoadDatasTask().execute(LOAD_MORE);
    }

    /**
     * 
     * Description: 刷新
     * 
     */
    public Integer refreashData() {
        // Returns -1 once the request is posted, TIP_ERROR_SERVER if posting throws, and
        // TIP_ERROR_NO_NETWORK without a connection; the list data arrives later through
        // mActiveHandlerJson.
        Integer result;
        // 联网加载数据
        if (NetUtil.checkNet(getActivity())) {
            // 有网络
            isConnNet = true;

            try {
            	isLoadingDataFromNetWork = true;
            	// Restarting at page 1 makes the reply's page field 1, which the handler treats as
            	// a replace rather than an append.
            	currentPage  = 1;
				queryParams.put("page", currentPage);
		    	ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
            } catch (Exception e) {
        	   TLog.log("TEST-BUG",e.getMessage());
        	   isLoadingDataFromNetWork = false;
               return TIP_ERROR_SERVER;
            }
            // -1 tells onPostExecute to do nothing; the JSON handler stops the refresh indicator
            // instead.
            result = -1;
        } else {
            // 无网络
            TLog.log("xxx", "no network");
            isConnNet = false;
            isLoadingDataFromNetWork = false;
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }


    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            Integer result = -1;
            // LOAD_MORE returns -1 straight away, so onPostExecute never reacts to a load-more.
            switch (params[0]) {
                //如果是加载更多          
                case LOAD_MORE:
                	loadMoreData();
                	return result;
                case LOAD_REFREASH:
                    result = refreashData();
                    break;
            }
            return result;
        }

        // 在doBackground执行完成后由UI线程调用
        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case TIP_ERROR_NO_NETWORK:
                	ToastUtil.toast(getActivity().getApplicationContext(), "没有网络连接！");   
                	// Rebinds the adapter to mDatas so the list keeps showing the local rows while
                	// offline.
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
    
    public void loadMoreData(){
    	// Load-more posts only after a refresh has issued a request; otherwise the page number
    	// stays and the load-more indicator is stopped.
    	if (isLoadingDataFromNetWork) {
    		// With currentPage at 1 after a refresh, this posts page 2, and a reply whose page is
    		// not 1 is appended.
    		currentPage ++;
			try {
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	} else {
    		// loadMoreData runs on the task's background thread, so stopping the indicator is
    		// posted to run on the list's UI thread.
    		mXListView.post(new Runnable() {
    			@Override
    			public void run() {
    				mXListView.stopLoadMore();
    			}
    		});
    	}
    }
    
    private String delTruckSourceUrl = "trafficlineManage/delTrafficlineById.action";
    private TrafficlineVo mPendingDelete;
	/**
	 * Each call builds a new handler bound to whatever row is in mPendingDelete at that moment.
	 */
	private JsonResponseHandlerBase delTrafficlineActiveHandlerJson() {
		// Built on use: in a field initialiser getActivity() is still null.
		final TrafficlineVo target = mPendingDelete;
		return new JsonResponseHandlerBase(true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {				
	        TLog.log("-------------------------- 删除成功....." + statusCode);
			// Only a 200 reply whose parsed body reports success removes the row; any other status
			// just logs.
			if (statusCode == 200) {		
				Json<String> json = new Json<String>() ;   
		        json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<String>>(){});
				if (null != json&&json.isSuccess()) {
					   // Removes the first element of mDatas that equals the captured row, leaving
					   // mPendingDelete as it is.
					   mDatas.remove(target);
					   //从本地数据源删除该条之后，别忘了让adapter 更新一下数据！
					   mAdapter.notifyDataSetChanged();
					   ToastManager.showToast(PublishedTrafficlineSourceFragment.this.getActivity(), "删除成功", 1200);
				} 
				TLog.log("-----OK....." + statusCode);
			} else {
				TLog.log("删除Xlist单条记录失败.... 返回状态码：" + statusCode);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed delete only logs, so the row stays in the list.
			TLog.log("删除Xlist单条记录失败....");
		}
	
	};
	}	
	//异步处理数据返回的handlerJson
	private JsonResponseHandlerBase mActiveHandlerJson;
	/**
	 * Builds the single reply handler used for every page request; onCreateView stores it in
	 * mActiveHandlerJson before any request can be posted.
	 */
	private JsonResponseHandlerBase mActiveHandlerJson() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				TLog.log("---------------查询专线返回值：" + response.toString());				
		        Json<Grid<TrafficlineVo>> json = new Json<Grid<TrafficlineVo>>() ;
		        json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<Grid<TrafficlineVo>>>(){});

				if (null != json) {
					if (json.isSuccess()) {
                        
						// When total is 0 the adapter is emptied, so old rows don't stay.
						if (json.getObj().getTotal() == 0) {
							mAdapter.setDatas(new ArrayList<TrafficlineVo>());
							mAdapter.notifyDataSetChanged();
						}
						if (json.getObj().getTotal() > 0) {
							int temp_page = json.getObj().getPage();
							
							// The reply's page field decides between replace and append: page 1
							// replaces the rows and resets currentPage, and any other page adds
							// its rows after the existing ones.
							if (temp_page == 1) {
								//如果是第一页, 当前页数置为1
								currentPage = 1;
								mAdapter.setDatas(json.getObj().getRows());								
							} else {								
								mAdapter.addAll(json.getObj().getRows());							
							}							
							// The adapter is told about the change here only while the send
							// screen's static flag is set.
							if (SendTrafficlineSourceActivity.SENDTRAFFICLINESOURCEACTIVITY) {							 
								mAdapter.notifyDataSetChanged();
							}
							//非第一页且没有新数据时，提示已加载完毕
                            if (currentPage != 1 && json.getObj().getRows().size() == 0){
                            	// For example, a pull-up that asks for page 3 and gets total 25
                            	// but no rows ends up here and tells the user that everything is
                            	// loaded.
                            	ToastManager.showToast(PublishedTrafficlineSourceFragment.this.getActivity(), R.string.loadFinish); 
                            }
						}	
					}
				}

			} else {
		        // A non-200 status shows the code to the user for 1200 ms and leaves the rows
		        // unchanged.
		        ToastManager.showToast(PublishedTrafficlineSourceFragment.this.getActivity(), "调用服务失败 返回 statusCode" + statusCode, 1200);
			}

			// Success and failure both stamp the refresh time and stop both indicators, since the
			// reply does not say whether it answers a refresh or a load-more.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());			
			// The 200 ms delay comes before the header and footer are closed; new Handler() binds
			// to the looper of the thread this reply runs on.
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
			// Failure changes no rows but still ends both indicators in the same way as a success.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			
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


}
