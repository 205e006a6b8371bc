/*
 * Makes a white-on-red oval label that starts hidden. If the target already has a parent, the
 * target is moved into a new frame placed at the target's old index with its old layout params,
 * and the badge is pinned to the frame's top-right corner. The text comes from the inherited
 * setText, and show and hide change only visibility.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标View右上角的小红点数字
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackground(bg);
		setVisibility(GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target without a parent gets no frame, so the badge is never added to any layout.
		if (parent != null) {
			// The target is wrapped in a frame that also holds the badge.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(context);
			// The target fills the frame, so it looks as before and the badge is drawn over its
			// corner.
			frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			parent.addView(frame, index, lp);
		}
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
