/*
 * Shows region names as rows of two or three tappable cells and drills down from province to city
 * to area. After setSelfData it instead reports the tapped name at once. setData or resetView
 * supplies the provinces and the city and area maps keyed by parent name, and patchLayout builds
 * the rows. Each tap reaches clickEvent, which uses mCurrentStatus to choose the next level, sort
 * it and lay it out. Municipalities skip the city level, and the last tap reports province, city
 * and area joined by hyphens.
 */
package com.valravik.zbzwlapp.ui.widget.cityPicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.util.MComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CityPickerLayout extends ScrollView{
    public static final int STATUS_PICK_PROVINCE = 80;//选择省份
    public static final int STATUS_PICK_CITY = 90;//选择城市
    public static final int STATUS_PICK_AREA = 100;//选择地区
    /**
     * Row container from init; patchLayout only appends here, so callers clear it before laying
     * out a new level.
     */
    private LinearLayout ll_content_item;
    public CityClickCallBack mCityListener;
    /**
     * Set by setSelfData and never cleared; while true, every tap goes straight to onPicked.
     */
    private boolean isSelfCarryData = false;
    protected String[] mProvinceDatas;//省
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();//市
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();//地区如历城区
    /**
     * Level that the next tap selects; only clickEvent and resetView change it.
     */
    private int mCurrentStatus = STATUS_PICK_PROVINCE;//选着省份
    /**
     * Filled by setData; a province tap that matches one of these names skips the city level.
     */
    private String[] mDirectCity = new String[4];//直辖市
    /**
     * A name longer than this many characters forces a two-cell row.
     */
    private static final int MAX_ROW_SIZE = 5;
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    /**
     * Set once a two-cell row is built, so a short last row of the same level also gets two cells;
     * reset in clickEvent and resetView.
     */
    private boolean haveLongStatus = false;//记录是否有长字符串

    public CityPickerLayout(Context context){
        this(context,null);
    }
    public CityPickerLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public CityPickerLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 包含省市县的调用
     * @param mProvinceDatas
     * @param mCitisDatasMap
     * @param mDistrictDatasMap
     */
    public void setData(String[] mProvinceDatas, Map<String, String[]> mCitisDatasMap, Map<String, String[]> mDistrictDatasMap){
        this.mProvinceDatas = mProvinceDatas;
        this.mCitisDatasMap = mCitisDatasMap;
        this.mDistrictDatasMap = mDistrictDatasMap;
        /*添加直辖市*/
        mDirectCity[0] = "北京";
        mDirectCity[1] = "上海";
        mDirectCity[2] = "天津";
        mDirectCity[3] = "重庆";

        // Provinces are laid out in the given order, while lower levels pass through orderList
        // first.
        patchLayout(0, Arrays.asList(mProvinceDatas));
    }

    /**
     * 只有自定义的数据
     * @param mDistrictDatasMap
     */
    public void setSelfData(String[] mDistrictDatasMap){
        isSelfCarryData = true;
        patchLayout(0, Arrays.asList(mDistrictDatasMap));
    }

    private void clickEvent(final String name){
        if(isSelfCarryData){
            if (mCityListener != null){
                mCityListener.onPicked(name);
            }
        }else{
            List<String> mList = new ArrayList<>();
            //显示地址
            if (mCityListener != null){
                // Every tap outside custom mode updates the indicator with the tapped name,
                // including the final area tap.
                mCityListener.showIndicator(name);
            }
            if(mCurrentStatus == STATUS_PICK_PROVINCE){
                haveLongStatus = false;
                //判断是否是直辖市
                boolean isMunicipality = false;
                for(String str : mDirectCity){
                    if(str.equals(name)){
                        isMunicipality = true;
                    }
                }
                //选择城市
                if(!isMunicipality){
                    if (mCityListener != null){
                        mCityListener.showTitle("选择城市");
                    }
                    mSelectedProvince = name;
                    mCurrentStatus = STATUS_PICK_CITY;
                    // Looked up by the tapped text, so map keys must equal the shown names
                    // exactly.
                    String[] mCity = mCitisDatasMap.get(name);
                    mList = orderList(Arrays.asList(mCity));
                }else{
                    //选地区
                    if (mCityListener != null){
                        mCityListener.showTitle("选择地区");
                    }
                    // A municipality fills both the province and city slots, so picking one of its
                    // areas reports, for example, 北京-北京-<area>.
                    mSelectedCity = name;
                    mSelectedProvince = name;
                    mCurrentStatus = STATUS_PICK_AREA;
                    String[] mArea = mDistrictDatasMap.get(name);
                    mList = orderList(Arrays.asList(mArea));
                }
                ll_content_item.removeAllViews();
                patchLayout(0, mList);

            }else if(mCurrentStatus == STATUS_PICK_CITY){
                //选地区
                mCityListener.showTitle("选择地区");
                mSelectedCity = name;
                haveLongStatus = false;
                mCurrentStatus = STATUS_PICK_AREA;
                String[] mArea = mDistrictDatasMap.get(name);
                mList = orderList(Arrays.asList(mArea));
                ll_content_item.removeAllViews();
                patchLayout(0, mList);
            }else if(mCurrentStatus == STATUS_PICK_AREA){
                //确认地址
                haveLongStatus = false;
                // Reports P-C-A for province P, city C and area A. The status stays at the area
                // level, so another area tap reports again with the same prefix.
                mCityListener.onPicked(mSelectedProvince + "-" + mSelectedCity + "-" + name);
            }
        }


    }

    /**
     * Starts over at the province level with new data. Unlike setData, it clears old rows and
     * resets the title and indicator, and it keeps the municipality list that setData filled.
     */
    public void resetView(String[] mProvinceDatas, Map<String, String[]> mCitisDatasMap, Map<String, String[]> mDistrictDatasMap){
        this.mProvinceDatas = mProvinceDatas;
        this.mCitisDatasMap = mCitisDatasMap;
        this.mDistrictDatasMap = mDistrictDatasMap;
        mCityListener.showTitle("选择省份");
        ll_content_item.removeAllViews();
        mCityListener.showIndicator("全国");
        mCurrentStatus = STATUS_PICK_PROVINCE;
        haveLongStatus = false;
        List<String> mCurrentStr = Arrays.asList(mProvinceDatas);
        patchLayout(0, mCurrentStr);
    }
    /**
     * A TreeSet with MComparator drops duplicates and sorts by length, then by text; for example,
     * [ABC, AB, AB] becomes [AB, ABC].
     */
    private List<String> orderList(List<String> orderList){
        List<String> mNewList = new ArrayList<String>();
        TreeSet<String> ts=new TreeSet<String>(new MComparator());
        for (String str : orderList) {
            ts.add(str);
        }
        //使用迭代器
        Iterator<String> iter=ts.iterator();
        while (iter.hasNext()) {
            mNewList.add(iter.next());
        }
        return mNewList;
    }
    public void setCityListener(CityClickCallBack listener) {
        this.mCityListener = listener;
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_city_picker, this);
        ll_content_item = (LinearLayout) view.findViewById(R.id.ll_content_item);
    }

    /**
     * One row of two cells. An empty second text makes that cell invisible but keeps its space,
     * and each cell sends its own text to clickEvent.
     */
    private void createTwoRowAtLayout(final String tv1, final String tv2){
        haveLongStatus = true;
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_pickview_two, null);
        TextView tv_view1 = (TextView) layout.findViewById(R.id.tv_address_num1);
        TextView tv_view2 = (TextView) layout.findViewById(R.id.tv_address_num2);
        tv_view1.setText(tv1);
        tv_view2.setText(tv2);
        ll_content_item.addView(layout);
        if(tv2 != null && TextUtils.isEmpty(tv2)){
            tv_view2.setVisibility(View.INVISIBLE);
        }
        tv_view1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(tv1);
            }
        });
        tv_view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(tv2);
            }
        });
    }
    /**
     * Three-cell row; empty second or third texts hide those cells while keeping their width,
     * which pads a short last row.
     */
    private void createThreeRowAtLayout(final String tv1, final String tv2, final String tv3){
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_pickview_three, null);
        TextView tv_view1 = (TextView) layout.findViewById(R.id.tv_address_num1);
        TextView tv_view2 = (TextView) layout.findViewById(R.id.tv_address_num2);
        TextView tv_view3 = (TextView) layout.findViewById(R.id.tv_address_num3);
        tv_view1.setText(tv1);
        tv_view2.setText(tv2);
        tv_view3.setText(tv3);
        ll_content_item.addView(layout);
        if(tv3 != null && TextUtils.isEmpty(tv3)){
            tv_view3.setVisibility(View.INVISIBLE);
        }
        if(tv2 != null && TextUtils.isEmpty(tv2)){
            tv_view2.setVisibility(View.INVISIBLE);
        }
        tv_view1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(tv1);
            }
        });
        tv_view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(tv2);
            }
        });
        tv_view3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(tv3);
            }
        });
    }

    /**
     * 当前层补layout
     * @param i
     */
    public void patchLayout(int i,  List<String> mCurrentStr){
        // Lays out items from index i, building one or two rows per call, then recurses past the
        // items it used; an index past the end stops it. With four short names, i=0 makes a
        // three-cell row of items 0-2, then i=3 finds no next item and makes a last row holding
        // item 3 alone.
        if(i <= mCurrentStr.size() - 1){
            String firstChar = mCurrentStr.get(i);
            String lastChar = "";
            if(i + 1 <= mCurrentStr.size() - 1){
                lastChar = mCurrentStr.get(i + 1);
            }
            //判断最后一条的情况
            if(TextUtils.isEmpty(lastChar)){
                // One item left: its partner cells are empty and hidden, and haveLongStatus picks
                // a two-cell or three-cell row.
                if(haveLongStatus){
                    createTwoRowAtLayout(firstChar, lastChar);
                }else{
                    createThreeRowAtLayout(firstChar, lastChar, "");
                }
                return;
            }
            // If either name is long, the pair takes a two-cell row and layout resumes two items
            // on.
            if(firstChar.length() > MAX_ROW_SIZE || lastChar.length() > MAX_ROW_SIZE){
                createTwoRowAtLayout(firstChar, lastChar);
                patchLayout(i + 2,mCurrentStr);
            }else{
                String endChar = "";
                if(i + 2 <= mCurrentStr.size() - 1){
                    endChar = mCurrentStr.get(i + 2);
                }
                //只有两排的情况
                if(TextUtils.isEmpty(endChar)){
                    if(haveLongStatus){
                        createTwoRowAtLayout(firstChar, lastChar);
                    }else{
                        createThreeRowAtLayout(firstChar, lastChar, "");
                    }
                }else{
                    // A long third name can't share a three-cell row, so the first two items and
                    // the next two each take a two-cell row; layout resumes four items on only if
                    // a fourth item existed.
                    if(endChar.length() > MAX_ROW_SIZE){
                        createTwoRowAtLayout(firstChar, lastChar);
                        String fourthChar = "";
                        if(i + 3 <= mCurrentStr.size() - 1){
                            fourthChar = mCurrentStr.get(i + 3);
                        }
                        if(TextUtils.isEmpty(fourthChar)){
                            createTwoRowAtLayout(endChar, fourthChar);
                        }else{
                            createTwoRowAtLayout(endChar, fourthChar);
                            patchLayout(i + 4,mCurrentStr);
                        }
                    }else{
                        // All three names fit one row; layout resumes three items on.
                        createThreeRowAtLayout(firstChar, lastChar, endChar);
                        patchLayout(i + 3,mCurrentStr);
                    }
                }

            }
        }
    }

    public interface CityClickCallBack{
        void showIndicator(String localStr);
        void showTitle(String localStr);
        void onPicked(String code);
    }
}
