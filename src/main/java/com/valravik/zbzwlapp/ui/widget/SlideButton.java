/*
 * Draws a switch as a track with fully rounded ends and a white knob, and the knob sits at the
 * right end when isOpen is true. The view handles no touches itself. setState stores the value and
 * redraws, while a direct write to isOpen shows only at the next redraw.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 点击由调用者处理, 通过 setState 切换开/关; 开为橙色底, 关为灰色底, 白色滑块在对应一侧.
 */
public class SlideButton extends View {

    public boolean isOpen = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideButton(Context context) {
        super(context);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout may start the switch on with android:checked="true".
        isOpen = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
    }

    public void setState(boolean open) {
        isOpen = open;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are semicircles. Example: at 100x40, r is 20,
        // the knob is centred at (80, 20) when on and (20, 20) when off, and its radius is 17 px.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isOpen ? Color.parseColor("#FF7A1A") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOpen ? w - r : r, r, r - 3, paint);
    }
}
