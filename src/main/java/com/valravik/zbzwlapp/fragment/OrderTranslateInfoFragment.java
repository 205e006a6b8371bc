/*
 * Lists the location records the server returns for one order, and offers a button to add a
 * record. orderId comes through the one-argument constructor and is also stored in the arguments,
 * so onCreateView can restore it after the system recreates the fragment. Each list refresh runs
 * loadData, which posts the id. On success, loadData replaces the list field with the server's
 * array and sets a new MyAdapter, which reads that field directly. For a logged-in user whose
 * register type code is not "01", the add button is hidden.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.OrderGpsVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.OrderAddTranslateActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderTranslateInfoFragment extends Fragment implements IXListViewRefreshListener{

    /**
     * Relative path posted through ApiHttpClient, with data.orderId as its single parameter.
     */
    private String findOrderGpsByOrderIdURL = "ordergpsManage/findOrderGpsByOrderId.action";
    private String orderId;
    private XListView xlv_translate;
    /**
     * Replaced by the parsed server array on each successful load; MyAdapter reads whichever list
     * this field holds at the time.
     */
    private List<OrderGpsVo> list = new ArrayList<>();
    private Button btn_add_translate;

    /**
     * Sets orderId and keeps it in the arguments, from which onCreateView reads it back when the
     * system recreates the fragment through the empty constructor.
     */
    public OrderTranslateInfoFragment(String orderId) {
        this.orderId = orderId;
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; orderId is then taken from the arguments.
     */
    public OrderTranslateInfoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores orderId for both constructors; with no arguments it stays null.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
        View view = inflater.inflate(R.layout.order_layout_translate,null);
        xlv_translate = (XListView)view.findViewById(R.id.xlv_translate);
        xlv_translate.setPullRefreshEnable(this);

        btn_add_translate = (Button)view.findViewById(R.id.btn_add_translate);
        btn_add_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderAddTranslateActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
            }
        });
        xlv_translate.startRefresh();

        // A logged-out user keeps the add button visible; for a logged-in user, only register type
        // code "01" keeps it.
        if(AppContext.isUserLogin()){
            UserVo userVo = AppContext.getInstance().getLoginUser();
            if(!userVo.getRegisterTypeCode().equals("01")){
                btn_add_translate.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        xlv_translate.startRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // A new params object is built per call, so no earlier values carry over.
        RequestParams params = new RequestParams();
        params.put("data.orderId",orderId);

        ApiHttpClient.post(findOrderGpsByOrderIdURL, params, new JsonResponseHandlerBase(true,getActivity()) {
            @Override
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                TLog.e(response.toString()+"-----");
                Json<List<OrderGpsVo>> json = new Json<>();
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The anonymous subclass keeps the generic type, so Gson yields a list of
                // OrderGpsVo inside Json.
                Type objectType = new TypeToken<Json<List<OrderGpsVo>>>(){
                }.getType();
                json = gson.fromJson(response.toString(),objectType);
                if(json != null && json.isSuccess()){
                    // The old list object is emptied, the field is pointed at the list Gson built,
                    // and a fresh adapter is set so the view shows the new rows.
                    list.clear();
                    list = json.getObj();
                    xlv_translate.setAdapter(new MyAdapter());
                }
                // Stopping the refresh animation is deferred by 200 ms and runs after both
                // successful and unsuccessful responses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xlv_translate.stopRefresh();
                    }
                },200);
            }

            @Override
            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Lets the base handler react first, then logs the exception.
                super.doFailure(statusCode, headers, responseString, throwable);
                TLog.e(throwable.toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getView reads rows from list by position, so this adapter's own code never uses getItem
         * or getItemId.
         */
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
            // Inflates the row and caches its three child views only for new rows; recycled rows
            // reuse the holder stored in the tag.
            if(convertView == null){
                convertView = getActivity().getLayoutInflater().inflate(R.layout.order_item_translate,null);
                vh = new ViewHolder();
                vh.iv_track_status = (ImageView)convertView.findViewById(R.id.iv_track_status);
                vh.tv_track_present = (TextView)convertView.findViewById(R.id.tv_track_present);
                vh.tv_track_time = (TextView)convertView.findViewById(R.id.tv_track_time);

                convertView.setTag(vh);
            }else {
                vh = (ViewHolder)convertView.getTag();
            }

            OrderGpsVo gvo = list.get(position);
            // Row 0, the first record in the server's order, gets the arrive icon, and every other
            // row gets the position icon.
            if(position == 0){
                vh.iv_track_status.setImageResource(R.drawable.arrive);
            }else{
                vh.iv_track_status.setImageResource(R.drawable.position);
            }
            // Joins province, city and area, then appends the detailed address only when it is
            // non-empty; for example, province A, city B, area C and detail D give "ABCD".
            String textPosition = gvo.getProvince()+gvo.getCity()+gvo.getArea();
            if(!TextUtils.isEmpty(gvo.getDetailedAddr())){
                textPosition += gvo.getDetailedAddr();
            }
            vh.tv_track_present.setText("订单到达"+textPosition);
            // Formats arriveTime with the same pattern Gson used to parse it.
            vh.tv_track_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gvo.getArriveTime()));
            return convertView;
        }

        private class ViewHolder{
            ImageView iv_track_status;
            TextView tv_track_present,tv_track_time;
        }
    }
}
