/*
 * Shows a fixed list of five truck types, lets the user pick one, and returns it on confirm.
 * onCreate wires an adapter over mDatas to the XListView, installs a tap handler, and fills the
 * list through loadTruckData. A tap stores the row's code in retTruckType and highlights only that
 * visible row. Confirm returns retTruckType under "truckType" with result code 99. The refresh and
 * load-more callbacks do nothing, so the list never changes after onCreate.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.PersonCommonTruckTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * @describe 车辆类型
 */


public class TruckTypeActivity extends AbstractTitleActivity implements IXListViewLoadMore,IXListViewRefreshListener{

    private XListView mXListView;

    protected PersonCommonTruckTypeListAdapter mAdapter;

    /**
     * The tap handler looks up rows in this list by index, so it must hold the same items, in the
     * same order, as the adapter displays.
     */
    List mDatas = new ArrayList();

    /**
     * This stays null until a row is tapped, and a later tap overwrites it with that row's code.
     */
    private String retTruckType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.person_common_trucktype_list);
        super.setTitle("车辆类型");
        super.setRightAction("确认");

        mAdapter = new PersonCommonTruckTypeListAdapter(this,mDatas);
        mXListView = findViewById(R.id.trucknamelist);// 列表控件
        mXListView.setAdapter(mAdapter);// 适配器

        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position 含列表头，故减一
                TruckVo tc = (TruckVo) mDatas.get(position-1);


                retTruckType = tc.getTruckTypeCode();

                // The tapped row view is shaded with alpha 33 of 255, about 13% opacity grey;
                // every other visible child is reset to white.
                View v = parent.getChildAt(position - parent.getFirstVisiblePosition());
                //当前选中项背景
                v.setBackgroundColor(Color.argb(33, 33, 33, 33));
                // Only the views currently on screen are recoloured, because getChildCount counts
                // visible children, not all list items.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) != v) {
                        //其他项恢复背景
                        parent.getChildAt(i).setBackgroundColor(Color.WHITE);
                    }
                }
            }
        });

        loadTruckData();
    }

    /**
     * This and onLoadMore exist only to satisfy the XListView listener interfaces and do nothing.
     */
    public void onRefresh() {

    }

    public void onLoadMore() {

    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();

        Log.e("点击确定","保存信息");
        Intent intent = new Intent(getApplicationContext(),
                CommonTruck.class);
        Bundle mBundle = new Bundle();
        // If no row was tapped, retTruckType is still null and the caller receives a null
        // "truckType".
        mBundle.putString("truckType", retTruckType);
        intent.putExtras(mBundle);
        setResult(99, intent);
        finish();
    }

    /**
     * Each type is stored as one string that joins a numeric prefix and a label, such as "02-栏板",
     * and that whole string is what a tap returns.
     */
    public void loadTruckData(){
        List<TruckVo> list = new ArrayList<TruckVo>();
        TruckVo tv = new TruckVo();
        tv.setTruckTypeCode("01-平板");
        TruckVo tv2 = new TruckVo();
        tv2.setTruckTypeCode("02-栏板");
        TruckVo tv3 = new TruckVo();
        tv3.setTruckTypeCode("03-高栏");
        TruckVo tv4 = new TruckVo();
        tv4.setTruckTypeCode("04-箱车");
        TruckVo tv5 = new TruckVo();
        tv5.setTruckTypeCode("05-冷藏");
        list.add(tv);
        list.add(tv2);
        list.add(tv3);
        list.add(tv4);
        list.add(tv5);
                // Items are added in the order 01 to 05, which fixes the order of rows, and so the
                // indices the tap handler reads.
                mAdapter.addAll(list);
    }

}
