/*
 * Holds the profile screen's views: portrait and ID card images, name and ID number fields, and a
 * gender group where a radio button's position among the group's children stands for the gender.
 */
package com.valravik.zbzwlapp.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

/**
 * 个人资料页面: 头像, 姓名, 性别 (位置 0 男, 1 女), 身份证号与身份证照片
 */
public class UserActivityPresenter extends AppDelegate {
    private ImageView ic_portrait;
    private ImageView iv_cardPic;
    private EditText et_name;
    private EditText et_cardNum;
    private RadioGroup rg_gender;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        ic_portrait = get(R.id.ic_portrait);
        iv_cardPic = get(R.id.iv_cardPic);
        et_name = get(R.id.et_name);
        et_cardNum = get(R.id.et_cardNum);
        rg_gender = get(R.id.rg_gender);
    }

    public void setIv_portrait(Bitmap bitmap) {
        ic_portrait.setImageBitmap(bitmap);
    }

    public void setIv_cardPic(Bitmap bitmap) {
        iv_cardPic.setImageBitmap(bitmap);
    }

    public void setEt_name(String name) {
        et_name.setText(name);
    }

    public void setEt_cardNum(String cardNum) {
        et_cardNum.setText(cardNum);
    }

    /**
     * position must name a RadioButton child; a position past the last child gives null and fails.
     */
    public void setRg_gender(int position) {
        ((RadioButton) rg_gender.getChildAt(position)).setChecked(true);
    }

    public String getName() {
        // Text as typed, not trimmed; empty when the field is empty.
        return et_name.getText().toString();
    }

    public int getRadioGroupChecked() {
        // Position of the checked button among the children, or -1 when none is checked, since
        // findViewById(-1) yields null and indexOfChild(null) yields -1.
        return rg_gender.indexOfChild(rg_gender.findViewById(rg_gender.getCheckedRadioButtonId()));
    }

    public String getIdcard() {
        return et_cardNum.getText().toString();
    }
}
