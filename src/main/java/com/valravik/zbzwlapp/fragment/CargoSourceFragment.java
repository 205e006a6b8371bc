/*
 * Shows the user's cargo source records in a pull-to-refresh list that pages through a server
 * query, and lets a long press delete a record. Refresh and load-more gestures start a
 * LoadDatasTask, which calls refreashData or loadMoreData to post queryParams with a page number.
 * The shared mActiveHandlerJson then replaces the adapter's rows for page 1 or appends them for
 * later pages, and stops both list spinners. currentPage, isLoadingDataFromNetWork and queryParams
 * are shared between these steps. Load-more sends a request only after a refresh has set
 * isLoadingDataFromNetWork. A deletion posts its own request, drops the row at once and refreshes
 * again when the server confirms.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargosource.CargosourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.cargo.CommonCargoNameUserCenter;
import com.valravik.zbzwlapp.adapter.CommonCargoSourceListAdapter;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.CustomDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.NetUtil;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 货源发布列表
 */

public class CargoSourceFragment extends Fragment implements IXListViewLoadMore, IXListViewRefreshListener {
    /**
     * Task codes and result codes passed through LoadDatasTask; all differ from -1, the status
     * that means no message is needed.
     */
    private static final int LOAD_MORE = 272;
    private static final int LOAD_REFREASH = 273;
    private static final int TIP_ERROR_NO_NETWORK = 274;
    private static final int TIP_ERROR_SERVER = 275;

    private ImageView addAddressImageView;
    private TextView addAddressTextView;

    /**
     * Set by refreashData when it posts a query and cleared only when it cannot; loadMoreData
     * sends a request only while it is true.
     */
    private boolean isLoadingDataFromNetWork;
    /**
     * Reused for every list query; each call overwrites only its "page" entry.
     */
    private RequestParams queryParams = new RequestParams();
    private boolean isConnNet = false;
    /**
     * Instance field, so only the first view built by this fragment starts a refresh; later views
     * of the same instance skip it.
     */
    private boolean isFirstIn = true;
    /**
     * Page last requested; onFailure steps it back so a failed load-more asks for the same page
     * again.
     */
    private int currentPage = 1;
    protected CommonCargoSourceListAdapter mAdapter;
    private XListView mXListView;
    private List<String> mDilogList;
    private CircleProgressDialog mDialog;

    /**
     * Rows given to the adapter at creation; the click handlers read and remove rows from this
     * list by index.
     */
    List<CargosourceVo> mDatas = new ArrayList<CargosourceVo>();

    private String url = "CargosourceManage/findCargoSource.action";
    private String delUrl = "CargosourceManage/deleteCargoSource.action";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cargossource_fragment, null);
        addAddressImageView = (ImageView) view.findViewById(R.id.cargo_add_ImageView);
        addAddressTextView = (TextView) view.findViewById(R.id.cargo_add_TextView);
        mAdapter = new CommonCargoSourceListAdapter(getActivity(), mDatas);
        mXListView = (XListView) view.findViewById(R.id.trucknamelist);
        mXListView.setAdapter(mAdapter);
        // Both gesture callbacks come back to onRefresh and onLoadMore of this fragment.
        mXListView.setPullRefreshEnable(this);
        mXListView.setPullLoadEnable(this);
        mDialog = new CircleProgressDialog(getActivity());
        // Built here, on the main thread and with the activity: in a field initialiser getActivity() is still null.
        mActiveHandlerJson = mActiveHandlerJson();
        init();
        return view;
    }

    public void init() {
        mDilogList = new ArrayList<String>();
        mDilogList.add("删除");
        addAddressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonCargoNameUserCenter.class);
                // Request code 200 is not checked in onActivityResult; any return with result code
                // 0 and the opened screen's static flag set refreshes the list.
                startActivityForResult(intent, 200);
            }
        });
        addAddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommonCargoNameUserCenter.class);
                startActivityForResult(intent, 200);
            }
        });
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.log("点击了......");
                // List positions run one ahead of mDatas, so position 1 is the first row.
                CargosourceVo av = mDatas.get(position - 1);
                TLog.log("info", "cargosource id:" + av.getId());
            }
        });
        mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.log("长按事件. 选择位置Position:" + position);
                final CustomDialog customDialog = new CustomDialog(getActivity(), "提示", mDilogList);
                final int pos = position;
                customDialog.show();
                customDialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
                    @Override
                    public void itemOnClick(int itemPosition) {
                        // The row is removed locally right after the request is sent, without
                        // waiting for the server; a confirmed delete then reloads page 1.
                        CargosourceVo sv = mDatas.get(pos - 1);
                        // The delete has its own params, so later list queries carry no id.
                        RequestParams delParams = new RequestParams();
                        delParams.put("data.id", sv.getId());
                        mDialog.show();
                        ApiHttpClient.post(delUrl, delParams, delCargoSourceActiveHandlerJson());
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
        // Result code 0 is Activity.RESULT_CANCELED, so this refreshes when the opened screen ends
        // without setting RESULT_OK, provided its static flag is set.
        if (resultCode == 0 && CommonCargoNameUserCenter.COMMONCARGONAMEUSERCENTER_EXEC) {
            TLog.log("cargoSourceFragment 开始刷新xlist ");
            mXListView.startRefresh();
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
     * Runs on the LoadDatasTask background thread. Returns -1 when the query was posted, which
     * onPostExecute ignores. Otherwise it returns TIP_ERROR_NO_NETWORK when NetUtil finds no
     * connection, or TIP_ERROR_SERVER when posting throws. The response arrives later in
     * mActiveHandlerJson.
     */
    public Integer refreashData() {
        Integer status = -1;
        if (NetUtil.checkNet(getActivity())) {
            isConnNet = true;
            try {
                isLoadingDataFromNetWork = true;
                // A refresh always restarts at page 1, so the handler replaces rather than appends
                // the rows.
                currentPage = 1;
                queryParams.put("page", currentPage);
                TLog.e("info", "查询地址:" + url);
                ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
            } catch (Exception e) {
                TLog.log("TEST-BUG", e.getMessage());
                status = TIP_ERROR_SERVER;
                isLoadingDataFromNetWork = false;
            }

        } else {
            TLog.log("xxx", "no network");
            status = TIP_ERROR_NO_NETWORK;
            isConnNet = false;
            isLoadingDataFromNetWork = false;
        }

        return status;
    }

    /**
     * Returns nothing, so LoadDatasTask reports -1 and shows no toast. Example: after a refresh
     * currentPage is 1, so the first load-more requests page 2 and the next one page 3.
     */
    public void loadMoreData() {
        if (isLoadingDataFromNetWork) {
            currentPage++;
            try {
                queryParams.put("page", currentPage);
                ApiHttpClient.post(url, queryParams, mActiveHandlerJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Called off the main thread, so the spinner is stopped through the list's message
            // queue.
            mXListView.post(new Runnable() {
                @Override
                public void run() {
                    mXListView.stopLoadMore();
                }
            });
        }
    }

    private JsonResponseHandlerBase mActiveHandlerJson;
    /**
     * Builds the handler shared by refresh and load-more queries; both paths post through this one
     * instance.
     */
    private JsonResponseHandlerBase mActiveHandlerJson() {
        return (new JsonResponseHandlerBase(true, getActivity()) {
        @Override
        public void doSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
            if (statusCode == 200) {
                Json<Grid<CargosourceVo>> json = new Json<Grid<CargosourceVo>>();
                // Date fields in the rows must use this pattern to be parsed.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Type objectType = new TypeToken<Json<Grid<CargosourceVo>>>() {
                }.getType();
                json = gson.fromJson(response.toString(), objectType);
                if (json != null && json.isSuccess()) {
                    // The page echoed by the server, not currentPage, decides between replacing
                    // and appending: page 1 replaces the rows, and any other page is appended.
                    int temp_page = json.getObj().getPage();
                    if (temp_page == 1) {
                        currentPage = 1;
                        mAdapter.setDatas(json.getObj().getRows());
                    } else {
                        mAdapter.addAll(json.getObj().getRows());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Runs for every response, including a non-200 status or an unsuccessful body, so the
            // spinners are stopped in each of those cases.
            mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {

            // Undo the increment of a failed load-more. A failed request for page 3 sets
            // currentPage back to 2, so the next load-more asks for 3 again; page 1 is never
            // lowered.
            if (currentPage > 1) {
                currentPage--;
            }
            mXListView.setRefreshTime(new Timestamp(System.currentTimeMillis()).toString());
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.doFailure(statusCode, headers, responseString, throwable);
            // doFailure hands on to onFailure here, so both paths reset the page and stop the
            // spinners.
            onFailure(statusCode, headers, responseString, throwable);
        }
    });
    }

    /**
     * Runs refreashData or loadMoreData off the main thread, then shows a toast on the main thread
     * for the status they return.
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            Integer status = -1;
            switch (params[0]) {
                case LOAD_REFREASH:
                    status = refreashData();
                    break;
                case LOAD_MORE:
                    loadMoreData();
                    break;
                default:
                    break;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // -1 matches no case, so a posted query leaves the spinners to the response handler.
            switch (result) {
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(getActivity().getApplicationContext(), "没有网络连接！");
                    // With no network the adapter is pointed back at mDatas. Only refreashData
                    // returns this code, so only the refresh spinner is stopped.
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
     * 删除货源异步AsyncHttpResponseHandler
     */

    private JsonResponseHandlerBase delCargoSourceActiveHandlerJson() {
        // A new handler is built for each delete; on every outcome it dismisses the progress
        // dialog shown by the long-press handler.
        return (new JsonResponseHandlerBase(true, getActivity()) {
        @Override
        public void doSuccess(final int statusCode, final Header[] headers, final JSONObject response) {

            if (mDialog != null) {

                mDialog.dismiss();

            }
            if (statusCode == 200) {

                Json<String> json = new Json<String>();

                // The body is read as a Json wrapper around a String, so no row dates are parsed
                // here.
                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<String>>() {
                });

                if (null != json && json.isSuccess()) {

                    ToastManager.showToast(getActivity(), "删除成功", 1200);

                    // A confirmed delete reloads page 1, which brings the list back in line with
                    // the server after the local removal.
                    mXListView.startRefresh();

                }

            } else {

                // The row was already removed locally, so it stays hidden until the next refresh.
                TLog.log("删除Xlist单条记录失败.... 返回状态码：" + statusCode);

                ToastManager.showToast(getActivity(), "删除错误，返回错误码" + statusCode, 1200);

            }

        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {

            TLog.log("删除Xlist单条记录失败....");

            if (mDialog != null) {

                mDialog.dismiss();

            }

            // As in the non-200 branch, the locally removed row is not put back.
            ToastManager.showToast(getActivity(), "删除错误，请检查网络连接，返回错误码" + statusCode, 1200);

        }
    });
    }
}
