/*
 * Shows a short message in a custom toast layout, optionally styled as a warning with an icon
 * above the text and forced to the screen centre. The Toast and its TextView are built on the
 * first show call and then reused, so later calls only replace the text and show it again. release
 * cancels the toast and drops both the toast and the context.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.DensityUtil;

/**
 * 公用的Toast
 */
public class CommonToast {

    /** 不设置显示位置时使用的标记值 */
    private static final int NO_GRAVITY = -13;

    private Context mContext;
    private Toast mToast;
    private TextView mToastText;
    /**
     * When true, the first show adds the warning icon and centres the toast, ignoring the gravity
     * argument.
     */
    private boolean mAsWaning;

    public CommonToast(Context context) {
        this(context, false);
    }

    public CommonToast(Context context, boolean asWaning) {
        mContext = context;
        mAsWaning = asWaning;
    }

    /**
     * 初始化并显示
     *
     * @param content       提示内容
     * @param gravity       显示位置
     * @param durationlongtime 是否需要长时间显示
     */
    public void show(String content, int gravity, boolean durationlongtime) {

        // Duration, gravity and icon are fixed here on the first call only; later calls with
        // another gravity or duration flag keep the first values.
        if (mToast == null) {
            mToast = new Toast(mContext);
            if(durationlongtime){
                mToast.setDuration(Toast.LENGTH_LONG);
            }else{
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            View toast = LayoutInflater.from(mContext).inflate(R.layout.widget_toast, null);
            mToastText = (TextView) toast.findViewById(R.id.toast_content);
            if (mAsWaning) {
                Drawable icon = mContext.getResources().getDrawable(R.drawable.toast_warning_icon);
                if (icon != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its own minimum width and height.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    mToastText.setCompoundDrawables(null, icon, null, null);
                    mToastText.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 8));
                }
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                // NO_GRAVITY leaves the toast at the system's default position.
                if (gravity != NO_GRAVITY) {
                    mToast.setGravity(gravity, 0, 0);
                }
            }
            mToast.setView(toast);
        }
        mToastText.setText(content);
        mToast.show();
    }

    /**
     * @see CommonToast#show(int)
     */
    public void show(String content) {
        show(content, NO_GRAVITY,false);
    }

    /**
     * 同Toast，可以传递R.string资源
     *
     * @param resId
     */
    public void show(int resId) {
        show(mContext.getString(resId));
    }

    /**
     * 隐藏
     */
    public void release() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mContext = null;
    }
}
