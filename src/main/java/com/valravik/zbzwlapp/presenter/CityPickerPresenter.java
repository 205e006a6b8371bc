/*
 * View delegate for the region picker screen: it looks up a CityPickerLayout and an address
 * indicator label, and passes data and a click callback from the owning screen straight to the
 * picker.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.cityPicker.CityPickerLayout;

import java.util.Map;

public class CityPickerPresenter extends AppDelegate {
    private CityPickerLayout cp_layout;
    private TextView tv_address_indicator;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        cp_layout = (CityPickerLayout) get(R.id.cp_layout);
        tv_address_indicator = (TextView) get(R.id.tv_address_indicator);
    }

    public void setCp_layoutShow(String[] mProvinceDatas, Map<String, String[]> mCitisDatasMap, Map<String, String[]> mDistrictDatasMap, CityPickerLayout.CityClickCallBack callBack) {
        // Sets the callback before the data, so the picker already has it when the lists are
        // loaded.
        cp_layout.setCityListener(callBack);
        cp_layout.setData(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap);
    }

    /**
     * Loads one flat array of names through setSelfData instead of the three-level province, city
     * and district data.
     */
    public void setCp_layoutDataShow(String[] mDistrictDatasMap, CityPickerLayout.CityClickCallBack callBack) {
        cp_layout.setCityListener(callBack);
        cp_layout.setSelfData(mDistrictDatasMap);
    }

    public void setTv_address_indicator(String text) {
        tv_address_indicator.setText(text);
    }

    public void resetView(String[] mProvinceDatas, Map<String, String[]> mCitisDatasMap, Map<String, String[]> mDistrictDatasMap) {
        cp_layout.resetView(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap);
    }
}
