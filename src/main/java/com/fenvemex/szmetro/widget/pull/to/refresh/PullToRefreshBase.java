package com.fenvemex.szmetro.widget.pull.to.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;

/**
 * A list with a header shown while pulling down (reload) and a footer shown while pulling up or
 * scrolling to the end (next page). The owner ends each with onPullDownRefreshComplete /
 * onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements
		AbsListView.OnScrollListener {

	final AttributeSet attrs;
	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private boolean noMoreData = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private CharSequence lastUpdatedLabel;
	private final int touchSlop;
	/** Distance in pixels a pull must reach before it starts a refresh or a load. */
	private final int pullDistance;
	private float downY = -1;
	/** 1 while pulling down, -1 while pulling up, 0 otherwise. */
	private int pullDirection = 0;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createLabel(context);
		footerView = createLabel(context);
		refreshableView = createRefreshableView(context);
		refreshableView.setOnScrollListener(this);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	abstract T createRefreshableView(Context context);

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
		label.setVisibility(View.GONE);
		return label;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/**
	 * Loads the next page on its own when the list is scrolled to its last item.
	 */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	/**
	 * While set, pulling up and scrolling to the end load nothing.
	 */
	public void setNoMoreData(boolean noMore) {
		noMoreData = noMore;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/**
	 * Starts a pull-down refresh after delayMillis, as if the user had pulled the list down.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	void startRefreshing() {
		if (refreshing) return;
		refreshing = true;
		showLabel(headerView, R.string.pull_to_refresh_refreshing);
		if (refreshListener != null) refreshListener.onPullDownToRefresh(this);
	}

	void startLoading() {
		if (loading || refreshing || noMoreData) return;
		loading = true;
		showLabel(footerView, R.string.pull_to_refresh_loading);
		if (refreshListener != null) refreshListener.onPullUpToRefresh(this);
	}

	private void showLabel(TextView label, int textId) {
		CharSequence text = getResources().getString(textId);
		if (lastUpdatedLabel != null && label == headerView) {
			text = text + "\n" + getResources().getString(R.string.pull_to_refresh_last_time, lastUpdatedLabel);
		}
		label.setText(text);
		label.setVisibility(View.VISIBLE);
	}

	private boolean isReadyForPullDown() {
		return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
	}

	private boolean isReadyForPullUp() {
		int count = refreshableView.getCount();
		return count == 0 || (refreshableView.getLastVisiblePosition() == count - 1 && refreshableView
				.getChildAt(refreshableView.getChildCount() - 1).getBottom() <= refreshableView.getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (dy > touchSlop && pullRefreshEnabled && !refreshing && isReadyForPullDown()) {
				pullDirection = 1;
			} else if (dy < -touchSlop && pullLoadEnabled && !loading && isReadyForPullUp()) {
				pullDirection = -1;
			}
			break;
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullDirection == 0) return super.onTouchEvent(event);
		float dy = event.getY() - downY;
		boolean reached = pullDirection * dy > pullDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullDirection > 0) {
				showLabel(headerView, reached ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
			} else {
				showLabel(footerView, reached ? R.string.pull_to_load_release : R.string.pull_to_load_pull);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullDirection > 0) {
				headerView.setVisibility(View.GONE);
				if (reached && event.getAction() == MotionEvent.ACTION_UP) startRefreshing();
			} else {
				footerView.setVisibility(View.GONE);
				if (reached && event.getAction() == MotionEvent.ACTION_UP) startLoading();
			}
			pullDirection = 0;
			break;
		}
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
