/*
 * A horizontal two-thumb view that selects a sub-range between two numbers of one boxed type. The
 * thumb positions are kept as fractions from 0 to 1. toScreen and toNorm map them to and from x
 * pixels inside a margin of one thumb radius, and toValue maps them back to T. A touch picks the
 * nearer thumb on down, then moves it on each event up to release, redraws, and reports both
 * values to the listener.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 范围选择条：两个滑块在 [absoluteMin, absoluteMax] 之间选出一个区间
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMin, absoluteMax;
	/**
	 * The bounds are cached as doubles so the linear mapping in toValue works the same for every
	 * Number type.
	 */
	private final double absMin, absMax;
	/** 两个滑块的位置，0..1 */
	private double normMin = 0d, normMax = 1d;
	/**
	 * Set only on ACTION_DOWN, so a drag keeps moving the same thumb even when it crosses the
	 * other one's position.
	 */
	private boolean draggingMin;
	private OnRangeSeekBarChangeListener<T> listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		absoluteMin = absoluteMinValue;
		absoluteMax = absoluteMaxValue;
		absMin = absoluteMinValue.doubleValue();
		absMax = absoluteMaxValue.doubleValue();
		// The radius is 12 dp converted to pixels. It sets the track's side margins and the view's
		// measured height.
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private T getSelectedMinValue() {
		return toValue(normMin);
	}

	private T getSelectedMaxValue() {
		return toValue(normMax);
	}

	@SuppressWarnings("unchecked")
	private T toValue(double norm) {
		// Linear interpolation between the bounds: with bounds 0 and 100 and norm 0.255, v is
		// 25.5, which an Integer range rounds to 26.
		double v = absMin + norm * (absMax - absMin);
		// The result type follows the runtime class of absoluteMin. Any type other than Integer,
		// Long or Float comes back as a Double.
		if (absoluteMin instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMin instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		} else if (absoluteMin instanceof Float) {
			return (T) Float.valueOf((float) v);
		}
		return (T) Double.valueOf(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width constraint the view asks for 200 px. Its height is always the thumb
		// diameter plus 4 px.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (thumbRadius * 2 + 4));
	}

	private float toScreen(double norm) {
		// Example: width 224 and radius 12 leave a 200 px span, so norm 0.5 lands at x = 12 + 100
		// = 112.
		return (float) (thumbRadius + norm * (getWidth() - 2 * thumbRadius));
	}

	private double toNorm(float x) {
		float span = getWidth() - 2 * thumbRadius;
		// Before layout, or when the view is narrower than one thumb, there is no span to divide
		// by, so every touch maps to 0.
		if (span <= 0) {
			return 0d;
		}
		return Math.min(1d, Math.max(0d, (x - thumbRadius) / span));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		canvas.drawLine(toScreen(normMin), cy, toScreen(normMax), cy, paint);
		canvas.drawCircle(toScreen(normMin), cy, thumbRadius, paint);
		canvas.drawCircle(toScreen(normMax), cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		double norm = toNorm(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb nearer the touch wins, and a tie goes to the max thumb. When both thumbs
			// sit on the same point, a touch left of them takes the min thumb so the range can
			// open in either direction.
			draggingMin = Math.abs(norm - normMin) < Math.abs(norm - normMax)
					|| (normMin == normMax && norm < normMin);
			getParent().requestDisallowInterceptTouchEvent(true);
		// ACTION_DOWN falls through on purpose, so the chosen thumb jumps to the touch point at
		// once.
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (draggingMin) {
				// Each thumb is clamped against the other, so normMin never exceeds normMax.
				normMin = Math.min(norm, normMax);
			} else {
				normMax = Math.max(norm, normMin);
			}
			invalidate();
			if (listener != null) {
				listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
