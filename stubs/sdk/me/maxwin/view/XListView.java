/*
 * Stand-in for the XListView library (me.maxwin.view), which no registry serves: only the members the app calls.
 * A ListView with a header row at position 0 (pull down past it and let go to refresh) and a footer row that loads
 * the next page when tapped or scrolled into view.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView mHeader;
	private final TextView mFooter;
	private IXListViewRefreshListener mRefreshListener;
	private IXListViewLoadMore mLoadMoreListener;
	private boolean mRefreshing, mLoading;
	private String mRefreshTime = "";
	private float mDownY = -1;
	private final int mTriggerHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = row(context);
		mFooter = row(context);
		addHeaderView(mHeader, null, false);
		addFooterView(mFooter, null, false);
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setHeaderHeight(0);
		super.setOnScrollListener(this);
	}

	private static TextView row(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setMinHeight(0);
		// Laid out rows get these from the list; a screen that measures the rows itself needs them before.
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	public void setPullRefreshEnable(IXListViewRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setPullLoadEnable(IXListViewLoadMore listener) {
		mLoadMoreListener = listener;
		mFooter.setVisibility(listener == null ? GONE : VISIBLE);
		mFooter.setText("查看更多");
	}

	/** Shows the header as refreshing and asks the listener for the first page, even while a refresh is running. */
	public void startRefresh() {
		if (mRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		setHeaderHeight(mTriggerHeight);
		mHeader.setText("正在刷新..." + mRefreshTime);
		setSelection(0);
		mRefreshListener.onRefresh();
	}

	/** Leaves the list as it is, without the refresh that startRefresh would run. */
	public void NotRefreshAtBegin() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/** Stops refreshing and keeps the time of this refresh for the header. */
	public void stopRefresh(String time) {
		setRefreshTime(time);
		stopRefresh();
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time == null ? "" : " " + time;
	}

	private void loadMore() {
		if (mLoadMoreListener == null || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooter.setText("正在加载...");
		mLoadMoreListener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		mHeader.setHeight(height);
		mHeader.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
		if (height == 0) {
			mHeader.setText("");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mDownY;
			if (!mRefreshing && mRefreshListener != null && getFirstVisiblePosition() == 0 && dy > 0) {
				setHeaderHeight((int) (dy / 2));
				mHeader.setText(dy / 2 > mTriggerHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		default:
			if (!mRefreshing && mHeader.getHeight() > 0) {
				if (mHeader.getHeight() >= mTriggerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// The footer coming into view after a user scroll asks for the next page.
		if (visible > 0 && visible < total && first + visible >= total && getAdapter() != null
				&& getAdapter().getCount() > 2 && mFooter.getVisibility() == VISIBLE) {
			loadMore();
		}
	}
}
