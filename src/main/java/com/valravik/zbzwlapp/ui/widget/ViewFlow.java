/*
 * Pages horizontally through adapter items. It keeps child views only for mCurrent and the
 * positions on either side that exist in the adapter, lays them one view width apart, and shifts
 * them by the drag offset. When a drag is released past a quarter of the width it moves one page;
 * otherwise the pages slide back. A self-rescheduling runnable advances one page every three
 * seconds while auto switching is on, and a drag tells the nested parent to stop intercepting.
 * Selections and adapter changes both rebuild the children through fill, and the indicator hears
 * of each selection.
 */
package com.valravik.zbzwlapp.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向翻页的轮播视图：一次显示适配器的一项，左右滑动翻页，可自动轮播；
 * 指示器显示 setSideBuffer 给出的页数，当前页为 position % 页数
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Milliseconds between automatic advances, and also the delay before the first advance after
     * enabling.
     */
    private static final long SWITCH_INTERVAL = 3000;

    private Adapter mAdapter;
    private int mCurrent;
    /**
     * Sets only the indicator's dot count; paging and auto switching use the adapter's count
     * instead.
     */
    private int mSideBuffer = 1;
    private CircleFlowIndicator mIndicator;
    private ViewGroup mNestedParent;
    private boolean mAutoSwitch;
    /**
     * The adapter position of each child, by child index. fill keeps this list in step with the
     * children, and onLayout and getSelectedView depend on that.
     */
    private final List<Integer> mPositions = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    /**
     * The horizontal drag distance in pixels, added to every child's left edge during layout; it
     * is zero when no drag is in progress.
     */
    private int mOffset;
    /**
     * Set when a drag starts and cleared on release or cancel; the auto switcher skips its turn
     * while it is set.
     */
    private boolean mDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds the pages around the same mCurrent.
            fill();
        }
    };

    private final Runnable mSwitcher = new Runnable() {
        @Override
        public void run() {
            // At the last item no switch is made, so automatic paging stops there and does not
            // wrap to the first item.
            if (mAutoSwitch && !mDragging && mAdapter != null && mCurrent + 1 < mAdapter.getCount()) {
                setSelection(mCurrent + 1);
            }
            // The runnable reschedules itself even when it skips, so the loop runs until
            // setAutoSwitch or detach removes it.
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        // Lets the indicator read getViewsCount when it draws.
        indicator.setViewFlow(this);
    }

    public void setAutoSwitch(boolean autoSwitch) {
        mAutoSwitch = autoSwitch;
        // Removing any queued run first means repeated calls never leave two loops running at
        // double speed.
        removeCallbacks(mSwitcher);
        if (autoSwitch) {
            postDelayed(mSwitcher, SWITCH_INTERVAL);
        }
    }

    public void setSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        if (mIndicator != null) {
            mIndicator.invalidate();
        }
    }

    /** The number of pages the indicator shows. */
    public int getViewsCount() {
        return mSideBuffer;
    }

    /** The parent that must not take the touch while the banner is dragged. */
    public void setNestedpParent(ViewGroup parent) {
        mNestedParent = parent;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Unregistering from the old adapter stops its later changes from rebuilding this
            // view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fill();
    }

    @Override
    public View getSelectedView() {
        int index = mPositions.indexOf(mCurrent);
        // Returns null when no child holds the current position, for example when there is no
        // adapter.
        return index < 0 ? null : getChildAt(index);
    }

    @Override
    public void setSelection(int position) {
        mCurrent = position;
        // The offset is reset so the new page lands exactly in place. The indicator gets the raw
        // position and reduces it modulo its dot count.
        mOffset = 0;
        fill();
        if (mIndicator != null) {
            mIndicator.onSwitched(position);
        }
    }

    private void fill() {
        // The old children are handed back to the adapter as convert views, so at most three views
        // are reused from one rebuild to the next.
        List<View> recycled = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        mPositions.clear();
        if (mAdapter != null) {
            // Example with 5 items: mCurrent 0 builds positions 0 and 1, mCurrent 2 builds 1, 2
            // and 3, and mCurrent 4 builds 3 and 4.
            for (int p = Math.max(0, mCurrent - 1); p <= mCurrent + 1 && p < mAdapter.getCount(); p++) {
                View child = mAdapter.getView(p, recycled.isEmpty() ? null : recycled.remove(0), this);
                // With its last argument true, addViewInLayout skips a layout request for each
                // child; the single requestLayout after the loop covers them all.
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
                mPositions.add(p);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured to exactly this view's size, so each page fills the banner.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: with width 300, mCurrent 2 and offset -50, position 1 starts at -350,
            // position 2 at -50 and position 3 at 250.
            int left = (mPositions.get(i) - mCurrent) * width + mOffset;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down x is recorded here as well as in onTouchEvent, because a child may take the
            // down event and then onTouchEvent never sees it.
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Only movement beyond the touch slop steals the gesture from the children, so a plain
            // tap still reaches the page under the finger.
            startDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDrag();
                // The offset is measured from the down point and not from the previous move.
                mOffset = (int) (ev.getX() - mDownX);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mNestedParent != null) {
                    mNestedParent.requestDisallowInterceptTouchEvent(false);
                }
                // Example at width 400: the threshold is 100, so release at -150 goes to the next
                // page, release at +150 goes to the previous one, and anything between snaps back.
                // There is no wrap at either end.
                if (mOffset < -getWidth() / 4 && mAdapter != null && mCurrent + 1 < mAdapter.getCount()) {
                    setSelection(mCurrent + 1);
                } else if (mOffset > getWidth() / 4 && mCurrent > 0) {
                    setSelection(mCurrent - 1);
                } else {
                    mOffset = 0;
                    requestLayout();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        mDragging = true;
        if (mNestedParent != null) {
            // Keeps an enclosing scrolling parent from taking over the gesture once the banner
            // starts a horizontal drag.
            mNestedParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the runnable, so reattaching queues it again; setAutoSwitch also
        // clears any queued run first.
        setAutoSwitch(mAutoSwitch);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mSwitcher);
    }
}
