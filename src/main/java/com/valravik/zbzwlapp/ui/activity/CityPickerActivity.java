/*
 * Lets the user pick a place from the downloaded city file. onCreate parses the file into a
 * province array plus city and district maps. It then shows either every province or, when both
 * Shanghai extras are set and Shanghai districts exist, Shanghai's districts alone. The picker
 * layout calls back to update the indicator and title, and onPicked returns the choice. The title
 * doubles as the level marker that onBackPressed checks, so it must read TITLE_PROVINCE exactly at
 * the province level.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.CityPickerPresenter;
import com.valravik.zbzwlapp.service.DownXmlService;
import com.valravik.zbzwlapp.ui.widget.cityPicker.CityPickerLayout;
import com.valravik.zbzwlapp.util.ToastManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择:读取 DownXmlService 下载的城市文件(省/市/区),返回 "SELECTED" = "省-市-区"。
 * 带 key_carry_data 与 key_shanghai_data 时只列出上海的区。
 */
public class CityPickerActivity extends ActivityPresenter<CityPickerPresenter> implements CityPickerLayout.CityClickCallBack {
    private static final String SHANGHAI = "上海";
    private static final String TITLE_PROVINCE = "选择省份";

    private String[] mProvinceDatas = new String[0];
    private final Map<String, String[]> mCitisDatasMap = new HashMap<>();
    private final Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    private boolean isShanghaiData;

    @Override
    protected Class<CityPickerPresenter> getDelegateClass() {
        return CityPickerPresenter.class;
    }

    @Override
    protected String bindActivityTitle() {
        return TITLE_PROVINCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProvinceDatas();
        // Both extras must be true and the file must have given Shanghai's districts under the key
        // "上海"; otherwise the full list is shown.
        isShanghaiData = getIntent().getBooleanExtra("key_carry_data", false)
                && getIntent().getBooleanExtra("key_shanghai_data", false) && mDistrictDatasMap.containsKey(SHANGHAI);
        if (isShanghaiData) {
            showTitle("选择地区");
            viewDelegate.setTv_address_indicator(SHANGHAI);
            viewDelegate.setCp_layoutDataShow(mDistrictDatasMap.get(SHANGHAI), this);
        } else {
            viewDelegate.setTv_address_indicator("全国");
            viewDelegate.setCp_layoutShow(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, this);
        }
    }

    /**
     * Reads the city file: provinces in file order, the cities of each province, the districts of each city. A
     * municipality (its province named like its city) keeps its districts under the province's name, as the picker
     * goes from it straight to the districts.
     */
    private void initProvinceDatas() {
        String name = AppContext.getInstance().getProperty(DownXmlService.KEY_BUNDLE_XML_NAME);
        // The file name comes from the property the download service records. With no name the
        // path is the directory itself, which fails to open and ends in the toast below.
        File file = new File(AppContext.CITY_XML_DIR_PATH, name == null ? "" : name);
        // LinkedHashMap keeps the provinces in file order for the picker.
        Map<String, List<String>> cities = new LinkedHashMap<>();
        String province = null;
        String city = null;
        List<String> districts = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String value = parser.getAttributeValue(null, "name");
                    if ("province".equals(parser.getName())) {
                        province = value;
                        cities.put(province, new ArrayList<String>());
                    } else if ("city".equals(parser.getName())) {
                        city = value;
                        cities.get(province).add(city);
                        // A fresh list per city, so each city's districts are stored separately.
                        districts = new ArrayList<>();
                    } else if ("district".equals(parser.getName())) {
                        districts.add(value);
                    }
                } else if (event == XmlPullParser.END_TAG && "city".equals(parser.getName())) {
                    // Decided at the city's end tag. If it is the only city read so far under its
                    // province and the province name begins with the city name, the key is the
                    // province. For example, province "AB" holding city "A" stores A's districts
                    // under "AB".
                    String key = cities.get(province).size() == 1 && province.startsWith(city) ? province : city;
                    mDistrictDatasMap.put(key, districts.toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            // Any failure, a missing file or bad XML, shows a toast and keeps whatever was parsed
            // before it; the lists may then be empty.
            ToastManager.showToast(this, "城市数据尚未下载,请稍后再试");
        }
        mProvinceDatas = cities.keySet().toArray(new String[0]);
        for (Map.Entry<String, List<String>> entry : cities.entrySet()) {
            mCitisDatasMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
        }
    }

    @Override
    public void showIndicator(String localStr) {
        viewDelegate.setTv_address_indicator(localStr);
    }

    @Override
    public void showTitle(String localStr) {
        h_tv_title.setText(localStr);
    }

    @Override
    public void onPicked(String code) {
        Intent intent = new Intent();
        // In Shanghai mode the picker hands back a district, so province and city are prefixed:
        // district X becomes "上海-上海-X".
        intent.putExtra("SELECTED", isShanghaiData ? SHANGHAI + "-" + SHANGHAI + "-" + code : code);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the city or district level returns to the provinces; from the provinces it leaves.
        if (!isShanghaiData && !TITLE_PROVINCE.equals(h_tv_title.getText().toString())) {
            viewDelegate.resetView(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap);
        } else {
            super.onBackPressed();
        }
    }
}
