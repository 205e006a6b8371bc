/*
 * Shows the guide pages without a title bar by calling setupGuide after the base onCreate.
 * onBackPressed has an empty body that never calls super, so the back key does nothing on this
 * screen.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;

import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.UserGuidePresenter;

/**
 * 用户引导页
 */

public class UserGuideActivity extends ActivityPresenter<UserGuidePresenter> {
    @Override
    protected Class<UserGuidePresenter> getDelegateClass() {
        return UserGuidePresenter.class;
    }

    @Override
    protected boolean isNoTitleActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate.setupGuide();
    }

    /**
     * 页面不可返回
     */
    @Override
    public void onBackPressed() {

    }
}
