/*
 * Shows the user's unused coupons in a paged pull-to-refresh list and returns the one tapped to
 * the calling activity. A refresh resets currentPage to 1, and load-more increments it. Either one
 * then calls loadData, which posts the page number and parses the rows into the shared list. Page
 * 1 clears the list and installs a fresh adapter. Later pages append and notify. A tap puts the
 * chosen CouponDetailVo into the activity result as "cvo" and finishes the hosting activity.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.coupondetail.CouponDetailVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InUseFavorableFragment extends Fragment implements
        IXListViewLoadMore, IXListViewRefreshListener {
    private XListView xlv;
    private MyAdapter myAdapter;
    private String findCouponByNoUsed = "couponManage/findCouponByNoUsed.action";
    /**
     * One-based page index. onRefresh, onLoadMore and the failure handler are the only places that
     * change it.
     */
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment container's layout params are not applied at
        // inflation time.
        View view = inflater.inflate(R.layout.favorable_in_layout, null);
        xlv = (XListView) view.findViewById(R.id.xlv_favorable);
        // The fragment is both the refresh and the load-more listener, so list gestures come back
        // to onRefresh and onLoadMore.
        xlv.setPullRefreshEnable(this);
        xlv.setPullLoadEnable(this);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // position is offset by the list header
                CouponDetailVo cvo = list.get(position - 1);
                Intent intent = new Intent(getActivity(), OrderAccountActivity.class);
                intent.putExtra("cvo", cvo);
                getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a refresh once the hosting activity exists, so the first page loads without a
        // user gesture.
        xlv.startRefresh();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        ApiHttpClient.post(findCouponByNoUsed, params, new JsonResponseHandlerBase(true,
                getActivity()) {
            @Override
            public void doSuccess(int arg0, Header[] arg1, JSONObject response) {
                TLog.e(response.toString());
                try {
                    // The body must have the shape obj.rows; a missing key throws JSONException,
                    // which is caught, leaving the list unchanged while the indicators are still
                    // stopped below.
                    JSONArray rowArray = new JSONObject(response.toString()).getJSONObject("obj")
                            .getJSONArray("rows");
                    // Only the first page clears old rows, so load-more appends to what is already
                    // shown.
                    if (currentPage == 1)
                        list.clear();
                    for (int i = 0; i < rowArray.length(); i++) {
                        JSONObject itemObj = rowArray.getJSONObject(i);
                        CouponDetailVo cvo = new CouponDetailVo();
                        // Timestamp.valueOf expects the JDBC escape form yyyy-mm-dd
                        // hh:mm:ss[.fffffffff].
                        cvo.setEndTime(Timestamp.valueOf(itemObj.getString("endTime")));
                        cvo.setCountdown(itemObj.getString("countdown"));
                        cvo.setCouName(itemObj.getString("couName"));
                        cvo.setCouponPrice(itemObj.getDouble("couponPrice"));
                        cvo.setCouponSN(itemObj.getString("couponSN"));
                        list.add(cvo);
                    }
                    // Page 1 gets a new adapter, which also covers the first load, when myAdapter
                    // is still null; later pages reuse it.
                    if (currentPage == 1) {
                        myAdapter = new MyAdapter();
                        xlv.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The indicators are stopped 200 ms later on a Handler of the current looper, not
                // right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xlv.stopLoadMore();
                        xlv.stopRefresh();
                    }
                }, 200);
            }

            @Override
            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.doFailure(statusCode, headers, responseString, throwable);
                // The page is rolled back so the next load-more asks for the same page again: if
                // page 3 fails, currentPage returns to 2 and the next load-more requests 3.
                if (currentPage > 1) {
                    currentPage--;
                }
                xlv.stopLoadMore();
                xlv.stopRefresh();
            }
        });

    }

    /**
     * Shared by loadData, the adapter and the item click handler; the position a row is clicked at
     * indexes into it after the header offset.
     */
    private List<CouponDetailVo> list = new ArrayList<CouponDetailVo>();

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            // Views are inflated once and their child lookups cached in a ViewHolder tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.order_item_coupon,
                        null);
                vh = new ViewHolder();
                vh.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                vh.tv_coupon_introduct = (TextView) convertView
                        .findViewById(R.id.tv_coupon_introduct);
                vh.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
                vh.iv_coupon_img = (ImageView) convertView.findViewById(R.id.iv_coupon_img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            CouponDetailVo cvo = list.get(position);
            vh.tv_coupon_name.setText(cvo.getCouName());
            vh.tv_coupon_introduct.setText(cvo.getCountdown());
            // Only the date part of the end time is shown, in yyyy-MM-dd form.
            vh.tv_coupon_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(cvo.getEndTime()));
            return convertView;
        }

        private class ViewHolder {
            TextView tv_coupon_name, tv_coupon_introduct, tv_coupon_time;
            ImageView iv_coupon_img;
        }
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, and doFailure undoes it if the page cannot be
        // fetched.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadData clear the list and rebuild the adapter.
        currentPage = 1;
        loadData();
    }
}
