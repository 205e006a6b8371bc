/*
 * Sends the text typed on the feedback screen to the server when the feedback button is pressed,
 * and reports the outcome with a toast.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.http.api.FeedBackInterface;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.UserFeedbackPresenter;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscriber;

/**
 * 用户反馈页面
 */

public class UserFeedbackActivity extends ActivityPresenter<UserFeedbackPresenter>
        implements View.OnClickListener{
    @Override
    protected Class<UserFeedbackPresenter> getDelegateClass() {
        return UserFeedbackPresenter.class;
    }

    @Override
    protected String bindActivityTitle() {
        return "意见反馈";
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.btn_feedback);
    }

    @Override
    public void onClick(View v) {
        // Empty or null text only shows a toast and sends nothing. Otherwise one FeedBackInterface
        // request is made per press, and repeated presses send repeated feedback.
        if (!TextUtils.isEmpty(viewDelegate.getContentText())) {//如果反馈内容不为空
            FeedBackInterface interfaces = new FeedBackInterface(viewDelegate.getContentText());
            interfaces.execute(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.showToast(UserFeedbackActivity.this, "反馈提交失败，请稍后重试");
                }

                @Override
                public void onNext(Object o) {
                    ToastManager.showToast(UserFeedbackActivity.this, "感谢您的反馈");
                }
            });
        }else {
            ToastManager.showToast(this, "反馈内容不能为空");
        }
    }

}
