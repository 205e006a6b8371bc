/*
 * Lists the user's saved addresses as a paged, pull-to-refresh list and lets the user add, edit or
 * delete them. In select mode, tapping a row returns that address to the host activity instead.
 * Refresh and load-more both run through LoadDatasTask, which calls refreashData or loadMoreData.
 * Both post the page with the shared handler mActiveHandlerJson, which replaces the rows when the
 * reply is page 1 and appends them for later pages. Load-more sends nothing until a refresh has
 * posted a request and set isLoadingDataFromNetWork. Adding or editing returns through
 * onActivityResult, which refreshes the list when the called screen's static flag is set.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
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
import com.valravik.vo.address.AddressmanageVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.commoninfo.CommonAddress;
import com.valravik.zbzwlapp.activity.commoninfo.EditCommonAddress;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.adapter.ContactsSourceListAdapter;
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

public class ContactsSourceFragment extends Fragment implements
		IXListViewLoadMore, IXListViewRefreshListener {

	/**
	 * These are the request codes given to LoadDatasTask; the next two are the result codes that
	 * refreashData returns and onPostExecute handles.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	/**
	 * This field is static and so shared by every instance; init resets it to an empty string.
	 */
	public static String addressId;
	/**
	 * The page requests and the delete request both write their keys into this one params object.
	 */
	private RequestParams queryParams = new RequestParams();
	private ImageView addAddressImageView;
	private TextView addAddressTextView;
	protected ContactsSourceListAdapter mAdapter;
	private XListView mXListView;
	private String TAG = "ContactsSourceFragment";
	private boolean isConnNet = false;
	private boolean isFirstIn = true;
	/**
	 * Gates load-more: it is set when a refresh request is posted and cleared when the network
	 * check or the post fails.
	 */
	private boolean isLoadingDataFromNetWork;
	private int currentPage = 1;
	List<AddressmanageVo> mDatas = new ArrayList<AddressmanageVo>();
	private String url = "addressManage/findByPage.action";
	private String delUrl = "addressManage/deleteAddress.action";
	private List<String> mDilogList;
	/**
	 * init sets this to false, and a successful delete sets it to true.
	 */
	private boolean DEL_FLAG = false;
	private CircleProgressDialog mDialog;
	/**
	 * When true, a tapped row is returned as the activity result; when false, the edit screen
	 * opens.
	 */
	private boolean selectMode;

	/**
	 * The flag is also stored in the arguments so that onCreateView can restore it after the
	 * system recreates the fragment.
	 */
	public ContactsSourceFragment(boolean selectMode) {
		super();
		this.selectMode = selectMode;
		Bundle args = new Bundle();
		args.putBoolean("selectMode", selectMode);
		setArguments(args);
	}

	/**
	 * The system recreates fragments through this no-argument constructor; selectMode is then read
	 * back from the arguments in onCreateView.
	 */
	public ContactsSourceFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fragments created by the no-argument constructor keep the field's default value of false
		// unless the arguments carry the flag.
		if (getArguments() != null) {
			selectMode = getArguments().getBoolean("selectMode");
		}
		View view = inflater.inflate(R.layout.contactssource_fragment, null);

		addAddressImageView = (ImageView) view
				.findViewById(R.id.address_add_ImageView);
		addAddressTextView = (TextView) view
				.findViewById(R.id.address_add_TextView);
		mAdapter = new ContactsSourceListAdapter(getActivity(), mDatas);

		mXListView = (XListView) view.findViewById(R.id.contactsnamelist);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mDialog = new CircleProgressDialog(getActivity());
		// Built here, with the activity: in a field initialiser getActivity() is still null.
		mActiveHandlerJson = mActiveHandlerJson();
		init();
		return view;
	}

	/**
	 * Wires the click handlers and runs the first refresh only on the first call. isFirstIn then
	 * stays false, so later onCreateView calls on the same instance show the list without
	 * refreshing it.
	 */
	public void init() {
		mDilogList = new ArrayList<String>();
		mDilogList.add("删除");
		addressId = "";
		DEL_FLAG = false;
		addAddressImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件+", " ++++点击啦....");
				Intent intent = new Intent(getActivity(), CommonAddress.class);
				// Every screen is launched with request code 200, but onActivityResult looks only
				// at the result code and the static flags.
				startActivityForResult(intent, 200);
			}
		});
		addAddressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("图片点击事件>", " >>>>点击啦....");
				Intent intent = new Intent(getActivity(), CommonAddress.class);
				startActivityForResult(intent, 200);

			}

		});
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is shifted by one to skip the list's header row.
				AddressmanageVo av = mDatas.get(position - 1);
				TLog.e("info点击了一行......" + selectMode);
				TLog.log("info", av.getConsignorTel());
				if (!selectMode) {
					Intent intent = new Intent(getActivity(),
							EditCommonAddress.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("av", av);
					intent.putExtras(bundle);
					startActivityForResult(intent, 200);
				} else {
					// The tapped address goes back as the "av" extra with RESULT_OK, and the host
					// activity is then closed.
					Intent intent = new Intent();
					intent.putExtra("av", av);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		});
		mXListView
				.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						TLog.log("长按事件. 选择位置Position:" + position);
						// The dialog has a single entry, so any item tap deletes the row.
						final CustomDialog customDialog = new CustomDialog(
								getActivity(), "提示", mDilogList);
						// The long-pressed position is copied into a final local so the dialog
						// callback can use it.
						final int pos = position;
						customDialog.show();
						customDialog
								.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
									@Override
									public void itemOnClick(int itemPosition) {
										AddressmanageVo sv = mDatas
												.get(pos - 1);
										queryParams.put("data.id", sv.getId());// 传递要删除的地址ID，执行删除操作
										mDialog.show();
										ApiHttpClient.post(delUrl,
												queryParams,
												delAddressActiveHandlerJson());
										// The row leaves mDatas as soon as the request is posted,
										// without waiting for the reply; a successful reply then
										// reloads the whole list.
										mDatas.remove(pos - 1);// 从数据集中移除该条地址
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
		// Both checks need RESULT_CANCELED together with the static flag of the matching screen;
		// if both flags are set, two refreshes start.
		if (resultCode == Activity.RESULT_CANCELED
				&& CommonAddress.COMMONADDRESS_EXEC) {
			TLog.log("------------------- 新增地址后，开始刷新xlist ");
			mXListView.startRefresh();
		}

		if (resultCode == Activity.RESULT_CANCELED
				&& EditCommonAddress.EDITCOMMONADDRESS_EXEC) {
			TLog.log("------------------- 编辑地址后，开始刷新xlist ");
			mXListView.startRefresh();
		}
	}

	@Override
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	@Override
	public void onLoadMore() {
		TLog.e("info", "开始下拉加载数据....");
		new LoadDatasTask().execute(LOAD_MORE);
	}

	private JsonResponseHandlerBase mActiveHandlerJson;
	/**
	 * Builds the handler that both refreashData and loadMoreData share; it captures the activity
	 * at the time it is created.
	 */
	private JsonResponseHandlerBase mActiveHandlerJson() {
		return new JsonResponseHandlerBase(
			true, getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// Only status 200 is parsed; any other status counts as not logged in and opens the
			// login screen.
			if (statusCode == 200) {
				TLog.log("查询返回值：" + response.toString());
				Json<Grid<AddressmanageVo>> json = new Json<Grid<AddressmanageVo>>();
				json = GsonUtils.JsonStringToBean(
						statusCode,
						headers,
						response,
						json,
						new TypeToken<Json<Grid<AddressmanageVo>>>() {
						});

				// A zero total empties the list.
				if (json != null && json.isSuccess()
						&& json.getObj().getTotal() == 0) {
					mAdapter.setDatas(new ArrayList<AddressmanageVo>());
				}
				if (json != null && json.isSuccess()
						&& json.getObj().getTotal() > 0) {
					// The page number in the reply decides the action: page 1 resets currentPage
					// and replaces the rows, and any later page appends its rows.
					int temp_page = json.getObj().getPage();
					TLog.e("info", "后台传递过来的页码 " + temp_page);
					if (temp_page == 1) {
						currentPage = 1;
						mAdapter.setDatas(json.getObj().getRows());// 刷新
					} else {
						TLog.e("info", "添加所有数据，重置list数据");
						mAdapter.addAll(json.getObj().getRows());
					}
					mAdapter.notifyDataSetChanged();
					
					// Shows the load-finished toast when a later page comes back empty, for
					// example page 3 of a total of 12.
					if (currentPage!=1&&json.getObj().getRows().size()==0) {
						ToastManager.showToast(getActivity(), R.string.loadFinish);
					}
				}
				// In select mode an empty page, or no address at all, opens the add-address screen.
				// The check on getActivity() and isFinishing() skips this once the host is gone.
				if (json != null && json.isSuccess()
						&& selectMode && json.getObj().getRows().isEmpty()
						&&getActivity()!=null&&!getActivity().isFinishing()) {
					ToastManager.showToast(getActivity(), "再无常用信息,请添加");
					Intent intent = new Intent(getActivity(),
							CommonAddress.class);
					startActivityForResult(intent, 200);
				}
			} else {
				TLog.log(TAG + "  没有登录");
				ToastManager.showToast(getActivity(), "用户没有登陆,请先登陆",
						1200);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			// 专门填充时间
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			// The indicators close 200 ms later; the failure path does the same.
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
			// Stepping back makes the next load-more request the failed page again.
			if (currentPage > 1) {
				currentPage--;
			}
			TLog.log(TAG + "  onFailure  检查这里");
			mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis())
					.toString());
			// 停止刷新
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

	private JsonResponseHandlerBase delAddressActiveHandlerJson() {
		return new JsonResponseHandlerBase(true,getActivity()) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The progress dialog shown before posting is dismissed on every reply.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (statusCode == 200) {
				Json<String> json = new Json<String>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json, new TypeToken<Json<String>>() {});
				if (json != null && json.isSuccess() ) {
					ToastManager.showToast(getActivity(), "删除成功", 1200);
					// The list is reloaded from page 1 so that it matches the server after the
					// delete.
					mXListView.startRefresh();
					DEL_FLAG = true;
				} 
			} else {
				TLog.log("删除Xlist单条记录失败.... 返回状态码："
						+ statusCode);
				ToastManager.showToast(getActivity(), "删除错误，返回错误码"
						+ statusCode, 1200);
			}
		}

		// A network failure dismisses the dialog and shows the status code; the row already
		// removed from mDatas is not put back.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.log("删除Xlist单条记录失败....");
			if (mDialog != null) {
				mDialog.dismiss();
			}
			ToastManager.showToast(getActivity(), "删除错误，请检查网络连接，返回错误码"
					+ statusCode, 1200);
		}
	};
	}

	/**
	 * doInBackground only posts requests; it returns -1 for a load-more and for a refresh that was
	 * posted, so onPostExecute then does nothing.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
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
				// With no network, the list is rebound to the rows it already holds.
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

	/**
	 * Returns -1 once the request is posted, TIP_ERROR_SERVER if posting throws, or
	 * TIP_ERROR_NO_NETWORK when the check fails.
	 */
	public Integer refreashData() {
		Integer result = -1;
		// 开始从网络抓取数据
		// 判断是否有网络
		if (NetUtil.checkNet(getActivity())) {
			isConnNet = true;
			try {
				isLoadingDataFromNetWork = true;
				// get datas from network

				currentPage = 1;
				queryParams.put("page", currentPage);

				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				TLog.e("info", e.getMessage());
				isLoadingDataFromNetWork = false;
				return TIP_ERROR_SERVER;
			}
		} else {
			TLog.e("info", "no network");
			// 没有网络
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return TIP_ERROR_NO_NETWORK;
		}
		return result;
	}

	/**
	 * After a refresh of page 1, the first load-more requests page 2. A post that throws is only
	 * printed, and currentPage stays raised.
	 */
	public void loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// 执行网络查询
			currentPage++;
			try {
				TLog.e("info", "下拉请求页数 " + currentPage);
				queryParams.put("page", currentPage);
				ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no refresh posted yet, nothing is requested and the footer is closed.
			mXListView.post(new Runnable() {
				@Override
				public void run() {
					mXListView.stopLoadMore();
				}
			});
		}
	}

}
