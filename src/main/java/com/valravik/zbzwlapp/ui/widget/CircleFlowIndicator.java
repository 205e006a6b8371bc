/*
 * Draws one dot for each page reported by the attached ViewFlow's getViewsCount, in a centred row.
 * The dot for the current page is opaque white and the others are translucent. ViewFlow hands
 * itself in through setViewFlow and calls onSwitched on every selection; both methods store the
 * value and redraw.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：一个圆点一页，当前页实心
 */
public class CircleFlowIndicator extends View {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow mViewFlow;
    private int mCurrent;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivePaint.setColor(0xFFFFFFFF);
        mInactivePaint.setColor(0x88FFFFFF);
    }

    void setViewFlow(ViewFlow viewFlow) {
        mViewFlow = viewFlow;
        invalidate();
    }

    void onSwitched(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        // Example: height 20 gives radius 5 and step 20; at width 100 with 3 dots, left = (100 -
        // 60) / 2 + 10 = 30, so the centres fall at 30, 50 and 70.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * count) / 2 + step / 2;
        for (int i = 0; i < count; i++) {
            // The modulo maps an adapter position onto the dots, so position 4 with 3 dots fills
            // dot 1. With a count of 0 the loop does not run and the modulo is never evaluated.
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius,
                    i == mCurrent % count ? mActivePaint : mInactivePaint);
        }
    }
}
