/*
 * Holds the feedback screen's single text field and hands back its current text, untrimmed and
 * possibly empty, for the caller to send.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

/**
 * 意见反馈页面
 */
public class UserFeedbackPresenter extends AppDelegate {
    private EditText et_content;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        et_content = get(R.id.et_content);
    }

    public String getContentText() {
        return et_content.getText().toString();
    }
}
