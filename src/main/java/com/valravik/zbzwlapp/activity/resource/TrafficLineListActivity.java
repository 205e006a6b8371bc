/*
 * Shows the result list of a line search. It reads cargo and route criteria from the launching
 * Intent, sends them as a paged query, and lists the returned lines with pull-to-refresh and
 * load-more. Refresh and load-more each run a LoadDatasTask whose background step fills the shared
 * queryParams and starts an asynchronous post. The reply arrives in mActiveHandlerJson, which
 * replaces the rows when the server reports page 1 and appends them otherwise. currentPage is
 * shared by both paths: refresh resets it to 1 and load-more increments it before sending, while
 * an empty result or a failed request swaps the list for a no-data view.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;
import com.valravik.zbzwlapp.adapter.ListBaseAdapterNew;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.NumberUtils;
import com.valravik.zbzwlapp.utils.StringSpanUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class TrafficLineListActivity extends AbstractTitleActivity implements IXListViewLoadMore,
		IXListViewRefreshListener {

	/**
	 * Relative action path handed to ApiHttpClient for both refresh and load-more requests.
	 */
	private String url = "trafficlineFront/trafficlineShow.action";
	/**
	 * 1-based number of the page last requested; the response handler also sets it back to 1
	 * whenever the server answers with page 1.
	 */
	private int currentPage = 1;
	private XListView mXListView;
	protected TrafficlineListAdapter mAdapter;
	private String cargoWeight;
	private String cargoVolume;
	private String endPoint;
	private String startPoint;
	private String cargoAmount;
	/**
	 * Held in lower case, so an extra of "TRUE" is sent as "true".
	 */
	private String isSelectedProperties;
	private String cargoId;
	private String cargoName;
	/**
	 * Handed to the adapter at construction and bound again on the no-network path.
	 */
	List<TrafficlineVo> mDatas = new ArrayList<TrafficlineVo>();
	/**
	 * One parameter set reused by every request, so each put overwrites the value from the
	 * previous call instead of adding a second one.
	 */
	private RequestParams queryParams = new RequestParams();
	/**
	 * LOAD_MORE and LOAD_REFREASH choose the branch in doInBackground. The TIP_ codes come back to
	 * onPostExecute, where -1 means a request was sent and its outcome is left to the response
	 * handler.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	private View view_no_data;
	private TextView btn_retry;
	private View view_retry;
	private View view_call;
	private TextView btn_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficline_list_search);
		useOtherTitle("查询结果");
		cargoWeight = getIntent().getStringExtra("data.cargoWeight");
		cargoVolume = getIntent().getStringExtra("data.cargoVolume");
		// The extra may be absent, so it is checked for null before toLowerCase is called.
		if (getIntent().getStringExtra("data.isSelectedProperties") != null)
			isSelectedProperties = getIntent().getStringExtra("data.isSelectedProperties").toLowerCase();

		cargoAmount = getIntent().getStringExtra("data.cargoAmount");
		cargoName = getIntent().getStringExtra("data.cargoName");
		cargoId = getIntent().getStringExtra("data.cargoId");
		startPoint = getIntent().getStringExtra("data.startingPoint");
		endPoint = getIntent().getStringExtra("data.endingPoint");
		view_retry = findViewById(R.id.view_retry);
		view_call = findViewById(R.id.view_call);
		// These larger wrapper views forward taps to btn_retry and btn_tel. Those fields are
		// assigned later in onCreate, but no tap can arrive before onCreate returns.
		view_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btn_retry.performClick();
			}
		});
		view_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btn_tel.performClick();
			}
		});
		mXListView = (XListView) findViewById(R.id.xlv_trafficline_list);
		mAdapter = new TrafficlineListAdapter(this, mDatas);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// Starts the first query the same way the retry button does, with the no-data view hidden
		// just below.
		mXListView.startRefresh();

		view_no_data = findViewById(R.id.view_no_data);
		view_no_data.setVisibility(View.GONE);
		mXListView.setVisibility(View.VISIBLE);

		btn_retry = (TextView) findViewById(R.id.btn_retry);
		btn_retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view_no_data.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);
				mXListView.startRefresh();
			}
		});
		btn_tel = (TextView) findViewById(R.id.btn_tel);
		btn_tel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// ACTION_CALL places the call directly instead of opening the dialer, which is
					// why a missing permission can throw here.
					Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000000000"));
					startActivity(phoneIntent);
				} catch (Exception e) {
					// 没有开启拨打电话的权限
					ToastManager.showToast(TrafficLineListActivity.this, "请开启拨打电话的权限");
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Each pull creates a new task, because an AsyncTask instance can only be executed once.
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		new LoadDatasTask().execute(LOAD_MORE);
	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// Load-more always returns -1, so onPostExecute does nothing for it and load-more
			// errors only show up through the handler's onFailure.
			switch (params[0]) {
			case LOAD_MORE:
				loadMoreData();
				return -1;
			case LOAD_REFREASH:
				return refreashData();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A result of -1 falls to default: the spinner is then stopped by the response
			// handler, not here.
			switch (result) {
			case TIP_ERROR_SERVER:
				ToastUtil.toast(getApplicationContext(), "服务器错误！");
				mXListView.stopRefresh();
				break;
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(getApplicationContext(), "没有网络连接！");
				// With no network, the current list is bound again unchanged, so rows already
				// shown stay visible.
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
				mXListView.stopRefresh();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * @功能描述：刷新数据
	 * @return -1代表请求已发出，TIP_ERROR_SERVER代表服务器错误，TIP_ERROR_NO_NETWORK代表无网络
	 */
	public Integer refreashData() {
		int result;
		if (NetUtil.checkNet(TrafficLineListActivity.this)) {// 如果有网络
			// 设置查询结果页数为1
			try {
				// The page is reset before sending, so the server echoes page 1 and the handler
				// replaces the rows instead of appending them.
				currentPage = 1;
				queryParams.put("page", currentPage);
				getIntent().getExtras();
				queryParams.put("data.cargoAmount", cargoAmount);
				queryParams.put("data.endingPoint", endPoint);
				queryParams.put("data.startingPoint", startPoint);
				// Weight and volume are optional filters and are left out when blank. The other
				// criteria are always sent, even when null.
				if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight))
					queryParams.put("data.cargoWeight", cargoWeight);
				if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume))
					queryParams.put("data.cargoVolume", cargoVolume);
				queryParams.put("data.isSelectedProperties", isSelectedProperties);
				// The post is asynchronous, so the catch only sees exceptions raised while
				// building or dispatching the request, never a bad response.
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				return TIP_ERROR_SERVER;
			}
			result = -1;
		} else {
			result = TIP_ERROR_NO_NETWORK;
		}
		return result;
	}

	/**
	 * @功能描述：加载下一页数据
	 */
	public void loadMoreData() {
		// Incremented before the request, so the first load-more after a refresh asks for page 2.
		currentPage++;
		try {
			queryParams.put("page", currentPage);
			getIntent().getExtras();
			queryParams.put("data.cargoAmount", cargoAmount);
			queryParams.put("data.endingPoint", endPoint);
			queryParams.put("data.startingPoint", startPoint);
			if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight))
				queryParams.put("data.cargoWeight", cargoWeight);
			if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume))
				queryParams.put("data.cargoVolume", cargoVolume);
			queryParams.put("data.isSelectedProperties", isSelectedProperties);
			ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
		} catch (Exception e) {
			// Failures here are only logged. The task returns -1 regardless, so the user sees no
			// toast.
			e.printStackTrace();
		}
	}

	/**
	 * 查询专线列表的handler，其Json字符串转换为Json<Grid<TrafficlineVo>>
	 */
	private final JsonResponseHandlerBase mActiveHandlerJson = new JsonResponseHandlerBase(false,
			TrafficLineListActivity.this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Any non-200 status skips parsing but still reaches the timestamp and indicator reset
			// below.
			if (statusCode == 200) {
				Json<Grid<TrafficlineVo>> j = new Json<Grid<TrafficlineVo>>();
				j = GsonUtils.JsonStringToBean(statusCode, headers, response, j,
						new TypeToken<Json<Grid<TrafficlineVo>>>() {
						});
				if (j != null && j.isSuccess()) {
					// The branch follows the page number echoed by the server, not currentPage.
					// For example, a reply for page 1 replaces the rows, while a reply for page 3
					// appends to them.
					int temp_page = j.getObj().getPage();// 检验页数相同(返回的页数)
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(j.getObj().getRows());
						// A total of 0 on the first page hides the list and shows the no-data view
						// with its retry and call buttons.
						if (j.getObj().getTotal() == 0) {
							view_no_data.setVisibility(View.VISIBLE);
							mXListView.setVisibility(View.GONE);
						}
					} else {
						mAdapter.addAll(j.getObj().getRows());
						mAdapter.notifyDataSetChanged();
					}
					// On a later page, an empty row list means the end of the results, so a "load
					// finished" toast is shown.
					if (currentPage != 1 && j.getObj().getRows().size() == 0) {
						ToastManager.showToast(TrafficLineListActivity.this, R.string.loadFinish);
					}
				}
			}
			Log.e("消息界面", "货源查询成功" + response.toString());
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			// The pull indicators are stopped after a 200 ms delay on every success callback,
			// whether or not parsing succeeded.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mXListView.stopRefresh();
					mXListView.stopLoadMore();

				}
			}, 200);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Any failure, whether on refresh or load-more, hides the list and shows the no-data
			// view so the user can retry.
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
			view_no_data.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
		}
	};

	/**
	 * 专线列表适配器
	 * 
	 */
	private class TrafficlineListAdapter extends ListBaseAdapterNew<TrafficlineVo> {

		private Context mContext;
		/**
		 * Suffixes of getIsSign that choose the high or low level icon for a row.
		 */
		private static final String MAX = "max";
		private static final String MIN = "min";

		public TrafficlineListAdapter(Context context, List<TrafficlineVo> datas) {
			super(context, datas);
			this.mContext = context;
			this.mDatas = datas;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// A recycled row is reused only when it carries a ViewHolder tag; otherwise a fresh
			// item layout is inflated and tagged.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.trafficline_list_item, null);
				vh = new ViewHolder();

				vh.endCity = (TextView) convertView.findViewById(R.id.endcity);
				vh.turnOverNumber = (TextView) convertView.findViewById(R.id.turnOverNumber);
				vh.heavyPrice = (TextView) convertView.findViewById(R.id.heavyPrice);
				vh.lightPrice = (TextView) convertView.findViewById(R.id.lightPrice);
				vh.startCity = (TextView) convertView.findViewById(R.id.startcity);
				vh.trafficlineName = (TextView) convertView.findViewById(R.id.trafficlineName);
				vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
				vh.ll_item_traffic = (RelativeLayout) convertView.findViewById(R.id.ll_item_traffic);
				vh.tv_translate_time = (TextView) convertView.findViewById(R.id.tv_translate_time);
				vh.tv_order_fullPrice = (TextView) convertView.findViewById(R.id.tv_order_fullPrice);
				vh.iv_line_lever = (ImageView) convertView.findViewById(R.id.iv_line_lever);
				vh.ll_order_prePrice = (LinearLayout) convertView.findViewById(R.id.ll_order_prePrice);
				vh.ll_order_guessPrice = convertView.findViewById(R.id.ll_order_guessPrice);
				vh.tv_order_prePrice = (TextView) convertView.findViewById(R.id.tv_order_prePrice);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final TrafficlineVo news = mDatas.get(position);
			vh.startCity.setText(news.getStartCity());
			vh.endCity.setText(news.getFinishCity());
			if (news.getUserVo() != null && !TextUtils.isEmpty(news.getUserVo().getPersonCenterName())) {
				vh.trafficlineName.setText(news.getUserVo().getPersonCenterName());
			}
			// 如果传入的数据中存在预估价格，则下面的单独价格不显示，显示猜测的价格
			if (news.getFrePrice() != null) {
				vh.ll_order_prePrice.setVisibility(View.GONE);
				vh.ll_order_guessPrice.setVisibility(View.VISIBLE);
				vh.tv_order_prePrice.setText(news.getFrePrice().doubleValue() + "");
			} else {
				vh.ll_order_prePrice.setVisibility(View.VISIBLE);
				vh.ll_order_guessPrice.setVisibility(View.GONE);
				// Missing prices are formatted as 0 through get2Integer instead of leaving the
				// text empty.
				String lightPrice = NumberUtils.get2Integer(news.getNoPureLightPrice() == null ? 0.0F : news
						.getNoPureLightPrice().floatValue());
				SpannableString tempLightPrice = StringSpanUtils.getLightPriceString(mContext,
						mContext.getString(R.string.traffice_line_price, lightPrice));
				String heavyPrice = NumberUtils.get2Integer(news.getNoPureHeavyPrice() == null ? 0.0F : news
						.getNoPureHeavyPrice().floatValue());
				SpannableString tempHeavyPrice = StringSpanUtils.getHeavyPriceString(mContext,
						mContext.getString(R.string.traffice_heavy_price, heavyPrice));
				String fullprice = NumberUtils.get2Integer(news.getThirty_fifty() == null ? 0.0F : news
						.getThirty_fifty().floatValue());
				SpannableString tempFullPrice = StringSpanUtils.getHeavyPriceString(mContext,
						mContext.getString(R.string.traffice_full_price, fullprice));
				vh.heavyPrice.setText(tempHeavyPrice);
				vh.lightPrice.setText(tempLightPrice);
				vh.tv_order_fullPrice.setText(tempFullPrice);
			}

			// The order count falls back to "0" when there is no user or no count.
			if (news.getUserVo() != null && news.getUserVo().getUserOrderCount() != null) {
				vh.turnOverNumber.setText(news.getUserVo().getUserOrderCount().toString());
			} else {
				vh.turnOverNumber.setText("0");
			}
			if (news.getUserVo() != null) {
				// A missing prestige score shows as 0 stars.
				vh.rb_result_detail.setRating(news.getUserVo().getPrestigeScore() == null ? 0.0F : news.getUserVo()
						.getPrestigeScore().floatValue());
			} else {
				vh.rb_result_detail.setRating(0.0F);
			}
			// The touch listener consumes every event, so the rating bar only displays the score
			// and cannot be changed by the user.
			vh.rb_result_detail.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return true;
				}
			});
			// 将时间取为整数
			vh.tv_translate_time
					.setText((news.getTransportHours() == null ? 0 : news.getTransportHours().intValue()) + "小时");

			// Opening the details requires a logged-in user; otherwise the login screen is shown.
			vh.ll_item_traffic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isUserLogined = AppContext.isUserLogin();
					if (isUserLogined) {
						// 获取点击条目对应的专线
						TrafficlineVo tVo = mDatas.get(position);
						// The detail screen gets the line id and title, each cargo extra only when
						// it was set, the deliver map, and the route points under different key
						// names than this screen read them.
						Intent deIntent = new Intent(mContext, ResultDetailActivity.class);
						deIntent.putExtra("mPostUrlMethod", 0);
						deIntent.putExtra("mId", tVo.getId());
						deIntent.putExtra("title", tVo.getUserName());
						if (cargoAmount != null) {
							deIntent.putExtra("data.cargoAmount", cargoAmount);
						}
						if (cargoName != null) {
							deIntent.putExtra("data.cargoName", cargoName);
						}
						if (cargoVolume != null) {
							deIntent.putExtra("data.cargoVolume", cargoVolume);
						}
						if (cargoWeight != null) {
							deIntent.putExtra("data.cargoWeight", cargoWeight);
						}
						TLog.e("trafficline...." + cargoId);
						if (cargoId != null) {
							deIntent.putExtra("data.cargoId", cargoId);
						}
						deIntent.putExtra("deliverMap", (Serializable) tVo.getDeliverMap());
						deIntent.putExtra("data.startPoint", startPoint);
						deIntent.putExtra("data.endPoint", endPoint);
						mContext.startActivity(deIntent);
					} else {
						AppContext.doSwitchLoginActivity(mContext);
					}
				}
			});
			// Only the ending is checked. For example, a value ending in "max" shows the high
			// icon, one ending in "min" shows the low icon, and any other value or null hides the
			// icon.
			if (news.getIsSign() != null && news.getIsSign().endsWith(MAX)) {
				vh.iv_line_lever.setImageResource(R.drawable.ic_trafficeline_high);
				vh.iv_line_lever.setVisibility(View.VISIBLE);
			} else if (news.getIsSign() != null && news.getIsSign().endsWith(MIN)) {
				vh.iv_line_lever.setImageResource(R.drawable.ic_trafficeline_low);
				vh.iv_line_lever.setVisibility(View.VISIBLE);
			} else {
				vh.iv_line_lever.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views in the row's tag, so getView skips the findViewById calls
		 * when it rebinds a recycled row.
		 */
		private class ViewHolder {
			TextView endCity;
			TextView turnOverNumber;
			TextView heavyPrice;
			TextView lightPrice;
			TextView startCity;
			TextView trafficlineName;
			TextView tv_translate_time;// 运送货源到达时间
			RatingBar rb_result_detail;
			RelativeLayout ll_item_traffic;// 专线列表整个条目
			TextView tv_order_fullPrice;// 整车价格
			ImageView iv_line_lever;// 专线处于最高等级还是最低等级
			LinearLayout ll_order_prePrice;// 抢单价格的ll容器
			View ll_order_guessPrice;// 未报价的ll容器
			TextView tv_order_prePrice;// 抢单价格

		}
	}
}
