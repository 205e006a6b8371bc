/*
 * A two-state switch drawn as a rounded track with a white round knob. The view has no touch
 * handling of its own. State changes through setState, which redraws and calls open or close on
 * the listener.
 */
package com.valravik.zbzwlapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：开为绿色，关为灰色，圆钮在开时靠右
 */
public class SlideSwitch extends View {

	/**
	 * Writing this field directly changes the drawing only at the next redraw and does not notify
	 * the listener.
	 */
	public boolean isOpen = false;
	private SlideListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface SlideListener {
		void open();

		void close();
	}

	public SlideSwitch(Context context) {
		super(context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/** 设置开关状态并通知监听 */
	public void setState(boolean open) {
		isOpen = open;
		invalidate();
		if (listener != null) {
			if (open) {
				listener.open();
			} else {
				listener.close();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The default size is 50 × 28 dp. resolveSize still honours an exact size or an at-most
		// limit from the parent.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
				resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A corner radius of half the height gives the track semicircular ends.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(isOpen ? 0xFF4CAF50 : 0xFFBDBDBD);
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob sits at the right end when open and the left end when closed. Its radius of r −
		// 3 leaves a 3 px ring of track around it.
		canvas.drawCircle(isOpen ? w - r : r, r, r - 3, paint);
	}
}
