/*
 * Base activity that builds its screen from an IDelegate view object. The constructor creates the
 * delegate by reflection from getDelegateClass, and onCreate lets the delegate build its layout.
 * That layout is then placed either alone or inside the shared title-bar frame, after which
 * onCreate calls the delegate's initWidget and then the bindEvenListener hook. Subclasses choose
 * the delegate type, the title and whether the title bar appears, and may add a right-hand text or
 * image action to it. Back presses close a showing loading dialog before leaving, and onDestroy
 * drops the delegate and the dialog.
 */
package com.valravik.zbzwlapp.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.IDelegate;
import com.valravik.zbzwlapp.ui.widget.LoadingDialog;

/**
 * 活动
 *
 * @param <T>
 */
public abstract class ActivityPresenter<T extends IDelegate> extends FragmentActivity {

    protected T viewDelegate;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//统计时长
    }

    protected boolean isNoTitleActivity() {
        return false;
    }

    protected LoadingDialog mDialog;
    private boolean noTitleFlag = false;

    /**
     * This runs before the subclass's own field initialisers, so overrides of getDelegateClass and
     * isNoTitleActivity must not depend on instance fields. The delegate class needs an accessible
     * no-argument constructor, or construction ends in a RuntimeException.
     */
    public ActivityPresenter() {
        try {
            viewDelegate = getDelegateClass().newInstance();
            noTitleFlag = isNoTitleActivity();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In title-bar mode getRootView is not used; instead the layout from the delegate's
        // getLayoutId is inflated separately into fragmentContainer below.
        viewDelegate.create(getLayoutInflater());
        mDialog = new LoadingDialog(this);

        View finalRootView;

        if (noTitleFlag) {
            finalRootView = viewDelegate.getRootView();
            setContentView(finalRootView);
        } else {

            View mBaseView = getLayoutInflater().inflate(R.layout.activity_base, null);
            getLayoutInflater().inflate(viewDelegate.getLayoutId(), (ViewGroup) mBaseView.findViewById(R.id.fragmentContainer));
            finalRootView = mBaseView;
            setContentView(finalRootView);

            h_tv_title = (TextView) mBaseView.findViewById(R.id.tv_title);
            h_iv_leftImg = (ImageView) mBaseView.findViewById(R.id.iv_leftImg);
            h_iv_rightImg = (ImageView) mBaseView.findViewById(R.id.iv_rightImg);
            // An empty title, which is what bindActivityTitle returns by default, leaves whatever
            // text activity_base gives tv_title.
            if (bindActivityTitle() != null && !TextUtils.isEmpty(bindActivityTitle())) {
                h_tv_title.setText(bindActivityTitle());
            }

            h_iv_leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // These header fields stay null in no-title mode, so setRightText and setRightImage
            // work only for activities that show the title bar.
            h_tv_rightText = (TextView) mBaseView.findViewById(R.id.tv_rightText);
        }

        // This runs after setContentView and before bindEvenListener, so subclass listeners find
        // the delegate's widgets already looked up.
        viewDelegate.initWidget(finalRootView);
        bindEvenListener();

    }

    protected void onBackViewPress() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (viewDelegate == null) {
            try {
                viewDelegate = getDelegateClass().newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("create IDelegate error");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("create IDelegate error");
            }
        }

    }

    protected TextView h_tv_title, h_tv_rightText;
    protected ImageView h_iv_leftImg, h_iv_rightImg;

    protected void bindEvenListener() {

    }

    protected abstract Class<T> getDelegateClass();

    protected String bindActivityTitle() {
        return "";
    }

    protected void setRightText(String text, View.OnClickListener onClickListener) {
        h_tv_rightText.setVisibility(View.VISIBLE);
        h_tv_rightText.setText(text);
        h_tv_rightText.setOnClickListener(onClickListener);
    }

    protected void setRightImage(int src, View.OnClickListener onClickListener) {
        h_iv_rightImg.setVisibility(View.VISIBLE);
        h_iv_rightImg.setImageResource(src);
        h_iv_rightImg.setOnClickListener(onClickListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewDelegate = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // The first back press only closes a showing loading dialog; a second press leaves the
        // activity.
        if (mDialog != null && mDialog.isShow()) {
            mDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }


}
