/*
 * Shows the progress_loading drawable and runs or halts it as a frame animation. start and stop
 * both cast the drawable to AnimationDrawable, so the image has to remain an animation drawable.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valravik.zbzwlapp.R;

/**
 * 加载中动画：start() 显示并转动，stop() 停止并隐藏
 */
public class LoadingView extends ImageView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.progress_loading);
    }

    public void start() {
        // The view is made visible before the animation starts, and stop halts the animation
        // before hiding.
        setVisibility(View.VISIBLE);
        ((AnimationDrawable) getDrawable()).start();
    }

    public void stop() {
        ((AnimationDrawable) getDrawable()).stop();
        setVisibility(View.GONE);
    }
}
