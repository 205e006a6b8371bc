/*
 * Provides a base activity that wraps every subclass layout in a shared title bar with a back
 * button, a title and an optional right-hand action. A subclass calls setContentView with its own
 * layout. That inflates activity_base, binds the title-bar views, and then inflates the subclass
 * layout into fragmentContainer. Subclasses customise the bar through hooks, namely
 * getActivityTitle, getBackViewType, interceptBackAction, onBackActionClick and
 * onRightActionClick, and through helpers such as setTitle, useOtherTitle and setRightAction.
 * Those helpers use views bound in setContentView, so they work only after it has run.
 */
package com.valravik.zbzwlapp.activity.order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

/**
 * Acts as the click listener for both right-hand action views, which route through onClick to
 * onRightActionClick.
 */
public abstract class AbstractTitleActivity extends FragmentActivity implements View.OnClickListener {


    private View mTitleBar;

    private ImageView mLeftIconView;

    private View mBackView;

    private TextView tv_title;

    private View mRightActionView;
    private ImageView mRightImageView;
    private TextView tv_right_action;
    public enum BackType {Hide, Back}

    private TextView tv_tmpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, which is why
        // subclasses call super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int viewRes) {
        // Always loads the base title-bar layout, whatever resource is passed; a viewRes of 0 or
        // below leaves only the title bar.
        super.setContentView(R.layout.activity_base);
        initTitleView();
        if (viewRes > 0) {
            // Passing the container as root attaches the inflated subclass layout directly under
            // fragmentContainer.
            LayoutInflater.from(this).inflate(viewRes, (ViewGroup) findViewById(R.id.fragmentContainer));
        }

        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackViewPressed();
            }
        });
    }

    /**
     * Shows the alternate title view and hides the regular one; tv_title is assigned in
     * initTitleView, so calling this before setContentView would throw NullPointerException.
     */
    protected void useOtherTitle(String title) {
        tv_tmpView = ((TextView) findViewById(R.id.tv_tmpTitle));
        tv_tmpView.setVisibility(View.VISIBLE);
        tv_tmpView.setText(title);
        tv_title.setVisibility(View.GONE);
    }

    private void initTitleView() {
        tv_title = (TextView) findViewById(R.id.title);
        // A return of 0 means no string resource, so the title text from the layout is kept.
        if (getActivityTitle() != 0) {
            tv_title.setText(getActivityTitle());
        }
        mRightActionView = findViewById(R.id.right_btn);
        mRightImageView = (ImageView) findViewById(R.id.iv_right_action);
        mTitleBar = findViewById(R.id.rl_activity_base_titlebar);

        mBackView = findViewById(R.id.return_btn);
        mLeftIconView = (ImageView) findViewById(R.id.title_left_icon);
        tv_right_action = (TextView) findViewById(R.id.tv_right_action);
        // Only the text action gets its listener here; the image container is wired in
        // setRightAction(int).
        tv_right_action.setOnClickListener(this);
        setBackView();
    }

    private void setBackView() {
        // The default type is Back, which only sets the left icon; Hide removes the back button
        // from the layout with GONE.
        switch (getBackViewType()) {
            case Hide:
                mBackView.setVisibility(View.GONE);

                break;
            case Back:
                mLeftIconView.setImageResource(R.drawable.back_sign);
                break;
        }
    }

    /*
    * 可重写此方法
    * 改变标题
    */
    protected int getActivityTitle() {
        return 0;
    }


    /**
     * set title
     */
    protected void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
            case R.id.tv_right_action:
                onRightActionClick();
                break;
        }
    }

    /**
     * 填充右上角图片按钮
     *
     * @param id 图片资源
     */
    protected void setRightAction(int id) {
        // Switches the right-hand action to image mode by showing the icon and hiding the text
        // view, then routes the container's clicks to onClick.
        mRightActionView.setVisibility(View.VISIBLE);
        mRightImageView.setVisibility(View.VISIBLE);
        tv_right_action.setVisibility(View.GONE);
        mRightImageView.setImageResource(id);
        mRightActionView.setOnClickListener(this);
    }

    /**
     * @param backgroudDrawable 非 0 时使用白色按钮背景
     * @param text              按钮文字
     */
    protected void setRightAction(int backgroudDrawable, String text) {
        mRightActionView.setVisibility(View.VISIBLE);
        tv_right_action.setVisibility(View.VISIBLE);
        mRightImageView.setVisibility(View.GONE);
        // Any non-zero value applies the same order_rect_white drawable, so the id passed only
        // acts as a switch. This variant sets no listener on the container, and clicks reach
        // onRightActionClick through tv_right_action, which was wired in initTitleView.
        if (backgroudDrawable != 0) {
            tv_right_action.setBackgroundResource(R.drawable.order_rect_white);
        }
        tv_right_action.setText(text);
    }

    /**
     * 设置右上角按钮
     */
    protected void setRightAction(String text) {
        // Passes a non-zero drawable, so the text button always gets the white background.
        setRightAction(R.drawable.order_rect_white, text);
    }

    protected void setRightActionVisible(boolean visible) {
        // Toggles only the container; the inner image or text view keeps the visibility set by
        // setRightAction.
        mRightActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void onRightActionClick() {

    }

    protected void onBackActionClick() {
    }

    @Override
    public void onBackPressed() {
        // The hardware back key keeps the default behaviour; only the title-bar back button goes
        // through onBackViewPressed.
        super.onBackPressed();
    }

    /**
     * 重写该方法来处理自定义跳转
     */
    public void onBackViewPressed() {

        // With the default interceptBackAction of false the activity finishes; a subclass that
        // returns true gets onBackActionClick instead and must close the screen itself if it wants
        // to.
        if (interceptBackAction()) {
            onBackActionClick();
        } else {
            finish();
        }
    }

    /**
     * 重载该方法来拦截后退操作并自定义处理
     */
    protected boolean interceptBackAction() {
        return false;
    }

    /**
     * set title bar visibility
     */
    public void setTitleBarVisibility(int visibility) {
        // mTitleBar is null until setContentView runs, so an early call is ignored rather than
        // failing.
        if (mTitleBar != null) {
            mTitleBar.setVisibility(visibility);
        }

    }

    /**
     * back view type
     */
    public BackType getBackViewType() {
        return BackType.Back;
    }
}
