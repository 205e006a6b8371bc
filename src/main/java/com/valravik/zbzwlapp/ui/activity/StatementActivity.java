/*
 * Shows the user agreement screen: the presenter class is handed to the base activity, and after
 * base creation the delegate is told to load its page under the agreement title.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.os.Bundle;

import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.StatementPresenter;

/**
 * 用户协议
 *
 */
public class StatementActivity extends ActivityPresenter<StatementPresenter>{
    @Override
    protected Class<StatementPresenter> getDelegateClass() {
        return StatementPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate.loadUrl();
    }

    @Override
    protected String bindActivityTitle() {
        return "用户协议";
    }
}
