/*
 * Shows one cargo record passed in as the "cargoVo" extra, up to three attachment images, and a
 * paged list of replies inside a scroll view. The showImage handler fills urllist, which the
 * full-screen previews page through. LoadDatasTask calls refreashData or loadMoreData, and
 * mActiveHandlerJson puts the replies into the adapter. currentPage and isLoadingDataFromNetWork
 * are shared across these steps: a refresh has to run first, because it sets page 1 and is what
 * allows load-more to post. The description screen reports back through a "com.addDesc" broadcast,
 * caught by a receiver registered in initViews and unregistered in onDestroy.
 */
package com.valravik.zbzwlapp.activity.myneeds;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.CargoNeedsReplyListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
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
 * 货源详情
 */
public class CargoNeedsDetailActivity extends AbstractTitleActivity implements
		View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener {
	/** 加载更多 **/
	private static final int LOAD_MORE = 272;
	/** 加载刷新 **/
	private static final int LOAD_REFREASH = 273;
	/** 没有网络提示 **/
	private static final int TIP_ERROR_NO_NETWORK = 274;
	/** 服务器异常 **/
	private static final int TIP_ERROR_SERVER = 275;
	/**
	 * Read once in onCreate; its id keys the attachment request, the reply pages and the
	 * description screen.
	 */
	private CargoVo cv;

	private TextView txt_result_startCity;
	private TextView txt_result_finishCity;
	private TextView txt_weightnum;
	private TextView txt_volumenum;
	private TextView txt_num;
	private TextView txt_startPlace;
	private TextView txt_endPlace;
	private TextView txt_cargoname;
	private TextView txt_cargostate;
	private TextView tv_cargo_additional;
	private LinearLayout ll_additional;
	private Button btn_addDesc;

	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;

	private ScrollView sv_result_detail;
	private View title_bar;
	private XListView replylist;

	// ************ 分页相关
	private int currentPage = 1;
	/** 用于判断是否第一次进入
	 * 
	 *刷新数据 */
	private boolean isFirstIn = true;
	/** 是否连接网络 */
	private boolean isConnNet = false;
	/**
	 * Set true only by a refresh that got as far as posting, and false when there is no network or
	 * the post throws; loadMoreData does nothing else while it is false.
	 */
	private boolean isLoadingDataFromNetWork;
	
	
	
	/**
	 * Parameters for the single attachment request made in initViews; queryParams is kept separate
	 * so paging keys never mix with it.
	 */
	private RequestParams params = new RequestParams();

	private String imgurl01, imgurl02, imgurl03;

	private CargoNeedsReplyListAdapter mAdapter;

	private String url2 = "attachmentrManage/findAttachmentBySysId.action";
	/**
	 * Holds the thumbnail addresses in display order, so index 0, 1 and 2 match img_01, img_02 and
	 * img_03 when a preview opens at that index.
	 */
	private List<String> urllist = new ArrayList<String>();
	private List<TAttachmentVo> TAtlist = new ArrayList<TAttachmentVo>();
	
	//回复列表分页
	private String url = "cargoManage/findCountByCargoReply.action";
	/**
	 * Backing list given to the adapter; onPostExecute rebinds it when there is no network.
	 */
	private List<QuotationVo> list = new ArrayList<QuotationVo>();
	/**
	 * Reused for every page request; "page" and "data.cargoId" are put again before each post.
	 */
	private RequestParams queryParams = new RequestParams();

	/**
	 * The list sits inside a ScrollView, so its height is fixed to fit every row instead of
	 * scrolling on its own. Example: three rows measured at 100 px with a 2 px divider give 300 +
	 * 2 × (3 − 1) = 304 px. The scroll view is then put back to the top.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// Measuring with 0, 0 asks each row for its natural size, since it has no parent
				// bounds yet.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
			sv_result_detail.scrollTo(0, 0);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cargo_needs_detail);
		setTitle("货源详情");
		// initViews must run before loading, because loading writes into the views that initViews
		// looks up.
		cv = (CargoVo) this.getIntent().getExtras().get("cargoVo");
		initViews();
		loading(cv);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String desc = intent.getStringExtra("desc");
			ll_additional.setVisibility(View.VISIBLE);
			tv_cargo_additional.setText(desc);
		}
	};
	
	
	
	public void initViews() {
		title_bar = findViewById(R.id.title_bar);
		tv_cargo_additional = (TextView) findViewById(R.id.tv_cargo_additional);
		btn_addDesc = (Button) findViewById(R.id.btn_addDesc);
		
		
		// Asks for the attachments linked to this cargo id; showImage handles the reply.
		params.put("data.sysnewsId", cv.getId());
		ApiHttpClient.post(url2, params, showImage);
		txt_result_startCity = (TextView) findViewById(R.id.txt_result_startCity);
		txt_result_finishCity = (TextView) findViewById(R.id.txt_result_finishCity);
		txt_cargoname = (TextView) findViewById(R.id.txt_cargoname);
		txt_cargostate = (TextView) findViewById(R.id.txt_cargostate);
		txt_weightnum = (TextView) findViewById(R.id.txt_weightnum);
		txt_volumenum = (TextView) findViewById(R.id.txt_volumenum);
		txt_num = (TextView) findViewById(R.id.txt_num);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		txt_startPlace = (TextView) findViewById(R.id.txt_startPlace);
		txt_endPlace = (TextView) findViewById(R.id.txt_endPlace);
		sv_result_detail = (ScrollView) findViewById(R.id.sv_result_detail);
		img_01.setOnClickListener(this);
		img_02.setOnClickListener(this);
		img_03.setOnClickListener(this);
		btn_addDesc.setOnClickListener(this);
		
		ll_additional = (LinearLayout) findViewById(R.id.ll_additional);
		
		
//**************************list**********************************************		
		replylist = (XListView) findViewById(R.id.xlv_reply_list);
		mAdapter = new CargoNeedsReplyListAdapter(this, list);
		replylist.setAdapter(mAdapter);
		replylist.setPullRefreshEnable(this);
		replylist.setPullLoadEnable(this);
		// 是否第一次进入系统，让它自动刷新，否则不刷新。
		if (isFirstIn) {

			replylist.startRefresh();
			isFirstIn = false;
		} else {
			replylist.NotRefreshAtBegin();

		}	
		
		// Registered here and unregistered in onDestroy, so the receiver only lives as long as
		// this screen.
		registerReceiver(broadcastReceiver, new IntentFilter("com.addDesc"));
		
	}

	@Override
	public void onDestroy() {
	 super.onDestroy();
	 unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public void onRefresh() {
		// Both callbacks hand the work to LoadDatasTask, so refreashData and loadMoreData run in
		// doInBackground.
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}
	/**
	 * The next page is posted only after a refresh has marked a network load. Otherwise the page
	 * counter stays and the footer is closed.
	 */
	public void loadMoreData() {
		//当前页数加一
		if (isLoadingDataFromNetWork) {
			
			// The page is raised before the post; onFailure lowers it again so a failed page is
			// requested once more next time.
			currentPage = currentPage + 1;
			
			try {
				
				queryParams.put("page", currentPage);
				queryParams.put("data.cargoId", cv.getId());
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			
			// This runs inside doInBackground, so the footer is stopped through post, which runs
			// it on the view's UI thread.
			replylist.post(new Runnable() {
				@Override
				public void run() {
					replylist.stopLoadMore();
				}
			});
			
		}
	}
	/**
	 * Returns -1 when the request for page 1 was posted, TIP_ERROR_SERVER if posting threw, and
	 * TIP_ERROR_NO_NETWORK if NetUtil reports no connection; onPostExecute acts only on the last
	 * two.
	 */
	public Integer refreashData() {
		int requestState = -1;
		// 判断网络连接
		boolean isNetworkActive = NetUtil.checkNet(this);
		if (isNetworkActive) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				// Any refresh restarts paging, so a later load-more asks for page 2.
				currentPage = 1;
				queryParams.put("page", currentPage);
				
				queryParams.put("data.cargoId", cv.getId());
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);

			} catch (Exception e) {
				TLog.e("info", e.getMessage());
				isLoadingDataFromNetWork = false;
				requestState = TIP_ERROR_SERVER;

			}
		} else {
			TLog.e("info", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			requestState = TIP_ERROR_NO_NETWORK;
		}
		return requestState;
	}

	
	//********************************************分页请求*****************************************
	/**
	 * 分页数据库查询
	 */
	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(
			true, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// A status other than 200 skips the list update but still reaches the lines below that
			// stop the header and footer.
			if (statusCode == 200) {
				TLog.e("---" + response.toString());
				Json<List<QuotationVo>> json = new Json<List<QuotationVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response,
						json,
						new TypeToken<Json<List<QuotationVo>>>() {});
				if (json != null && json.isSuccess() ) {
					
					// The reply is the page just asked for: page 1 replaces the rows, later pages append.
					int temp_page = currentPage;
					if (temp_page == 1) {
						
						currentPage = 1;
						mAdapter.setDatas(json.getObj());
					} else {
						
						mAdapter.addAll(json.getObj());
						
					}
					
					// Resized after every page because the row count changed and the list cannot
					// scroll inside the scroll view.
					setListViewHeightBasedOnChildren(replylist);
					
					TLog.e("cargoNeedDetail:" + response.toString());
					replylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {


						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							
						};
					});
					
					TLog.e(json.getObj() + "--------------------");
					// An empty reply to a later page means no more replies, so the load-finished
					// message is shown; an empty page 1 only clears the list.
					if (currentPage != 1 && json.getObj().size() == 0) {
						ToastManager.showToast(CargoNeedsDetailActivity.this, R.string.loadFinish);
					}
				} else {
					// A reply that parsed but failed shows the server's message; one that could
					// not be parsed shows a generic error.
					if (json != null) {
						ToastManager.showToast(getApplicationContext(),
								json.getMsg(), 2000);
					} else {
						ToastManager.showToast(getApplicationContext(),
								"系统错误", 2000);
					}
				}
			}
			// Stopping both the header and the footer covers refresh and load-more alike,
			// whichever started this request.
			replylist.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			
			replylist.stopRefresh();
			replylist.stopLoadMore();
		};

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Undoes the increment made in loadMoreData. Example: page 3 fails, the counter drops
			// to 2, and the next load-more asks for page 3 again. Page 1 is never lowered.
			if (currentPage > 1) {
				currentPage = currentPage - 1;
			}
			
			replylist.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			replylist.stopRefresh();
			replylist.stopLoadMore();
		};
	};
	
	//*********************************************显示图片－********************************************
	

	/* 获取附件图片地址与类别方法 */
	private final JsonResponseHandlerBase showImage = new JsonResponseHandlerBase(
			true, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				Json<Grid<TAttachmentVo>> json = new Json<Grid<TAttachmentVo>>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response,
						json, new TypeToken<Json<Grid<TAttachmentVo>>>() {
						});
				if (json != null && json.isSuccess()) {
					TAtlist = json.getObj().getRows();
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Exactly one, two or three attachments fill that many thumbnails, and the
					// unused ones are made unclickable so a preview never opens past the end of
					// urllist.
					if (TAtlist.size() == 1) {
						img_02.setClickable(false);
						img_03.setClickable(false);
						imgurl01 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(0).getUrl();
						imageLoader.displayImage(imgurl01, img_01);
						urllist.add(imgurl01);
					} else if (TAtlist.size() == 2) {
						img_03.setClickable(false);
						imgurl01 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(0).getUrl();
						imageLoader.displayImage(imgurl01, img_01);
						imgurl02 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(1).getUrl();
						imageLoader.displayImage(imgurl02, img_02);
						urllist.add(imgurl01);
						urllist.add(imgurl02);
					} else if (TAtlist.size() == 3) {
						imgurl01 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(0).getUrl();
						imageLoader.displayImage(imgurl01,
								img_01);
						imgurl02 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(1).getUrl();
						imageLoader.displayImage(imgurl02,
								img_02);
						imgurl03 = "http://" + Constants.serverAddress("www.freight.example") + TAtlist.get(2).getUrl();
						imageLoader.displayImage(imgurl03,
								img_03);
						urllist.add(imgurl01);
						urllist.add(imgurl02);
						urllist.add(imgurl03);
					} else {
						img_01.setClickable(false);
						img_02.setClickable(false);
						img_03.setClickable(false);
					}
				} else {
					TLog.e("获取json失败：" + response.toString());
				}
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.e("获取图片失败...");
		}
	};

	@SuppressLint("SimpleDateFormat")
	public void loading(CargoVo cv) {
		if (cv != null) {
			txt_result_startCity.setText(cv.getStartCity());
			txt_result_finishCity.setText(cv.getFinishCity());
			// A missing number is shown as 0.0; a present one is shown through floatValue, so a
			// weight of 12 shows as "12.0".
			txt_weightnum.setText((cv.getCargoWeight() == null ? 0.0F : cv
					.getCargoWeight().floatValue()) + "");
			txt_volumenum.setText((cv.getCargoVolume() == null ? 0.0F : cv
					.getCargoVolume().floatValue()) + "");
			txt_num.setText((cv.getCargoAmount() == null ? 0.0F : cv
					.getCargoAmount().floatValue()) + "");
			txt_startPlace.setText(cv.getStartingPoint());
			txt_endPlace.setText(cv.getEndingPoint());

			txt_cargoname.setText(cv.getCargoName() == null ? "" : cv
					.getCargoName());
			txt_cargostate.setText(cv.getCargoState() == null ? "" : cv
					.getCargoState());
			// A remark that is null or only whitespace hides the whole additional section; the
			// broadcast receiver can show it later.
			if (cv.getRemark() == null || "".equals(cv.getRemark().trim())) {
				ll_additional.setVisibility(View.GONE);
			} else {
				ll_additional.setVisibility(View.VISIBLE);
				tv_cargo_additional.setText(cv.getRemark());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.btn_addDesc:
			// Sends the cargo id as the "id" extra that AddDescription reads when its right action
			// is pressed.
			Intent intent = new Intent(this,AddDescription.class);
			intent.putExtra("id", cv.getId());
			startActivity(intent);
			break;
		case R.id.img_01:
			initPopWindow1();
			break;
		case R.id.img_02:
			initPopWindow2();
			break;
		case R.id.img_03:
			initPopWindow3();
			break;
		case R.id.img_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a full-screen gallery over the title bar showing urllist from index 0, and closes it
	 * when the gallery signals it is finished. initPopWindow2 and initPopWindow3 do the same from
	 * index 1 and 2.
	 */
	private void initPopWindow1() {
		View popView = getLayoutInflater().inflate(R.layout.preview, null);
		final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		popupWindow.setFocusable(true);
		// This later background replaces the ColorDrawable set above.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ViewPagerGallery popv = (ViewPagerGallery) popView.findViewById(R.id.vp);
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {

			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		popv.setInit(
				urllist,
				0);
		popupWindow.showAtLocation(title_bar, Gravity.TOP,
				0, 0);
	}

	private void initPopWindow2() {
		View popView = getLayoutInflater().inflate(R.layout.preview, null);
		final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ViewPagerGallery popv = (ViewPagerGallery) popView.findViewById(R.id.vp);
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {

			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		popv.setInit(
				urllist,
				1);
		popupWindow.showAtLocation(title_bar, Gravity.TOP,
				0, 0);
	}

	private void initPopWindow3() {
		View popView = getLayoutInflater().inflate(R.layout.preview, null);
		final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ViewPagerGallery popv = (ViewPagerGallery) popView.findViewById(R.id.vp);
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {

			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		popv.setInit(
				urllist,
				2);
		popupWindow.showAtLocation(title_bar, Gravity.TOP,
				0, 0);
	}

	/**
	 * Runs refreashData or loadMoreData away from the UI thread, picked by the LOAD_REFREASH or
	 * LOAD_MORE code passed to execute. It then reports refresh errors on the UI thread.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 for load-more and for a refresh that posted, and onPostExecute's switch has
			// no case for that value.
			int requestState = -1;
			switch (params[0]) {
			case LOAD_REFREASH:
				// 刷新
				requestState = refreashData();
				break;
			case LOAD_MORE:
				// 加载更多
				loadMoreData();
				break;
			}
			return requestState;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// With no network the current list is rebound to the adapter. A server error shows a
			// toast. Both stop the refresh header.
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(),
						"没有网络连接！");
				// Rebinding the list keeps whatever rows were already loaded on screen while
				// offline.
				mAdapter.setDatas(list);
				mAdapter.notifyDataSetChanged();
				replylist.stopRefresh();
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(),
						"服务器错误！");
				replylist.stopRefresh();
				break;
			}
		}
	}
}
