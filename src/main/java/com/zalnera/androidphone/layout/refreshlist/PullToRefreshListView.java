/*
 * Registers itself as the ListView's own scroll listener and hands every event on to the listener
 * the caller sets. Along the way it records the item count that the end-of-list test needs. The
 * header height follows touch moves and is animated back by a Scroller read in computeScroll. The
 * refreshing and loading flags stop a refresh and a page load from running at once or starting
 * twice.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A list with a pull-down header that refreshes and a footer that loads more: pulling the header
 * past its height and letting go calls the PullListener's onPullDown, reaching the end of the list
 * calls its onPullUp. The caller ends each with stopRefresh (or onRefreshComplete) and stopLoadMore.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 marks that no gesture is being tracked; the next touch event seeds it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * The caller's scroll listener. The list's own listener slot holds this view, so the caller's
	 * listener only gets the forwarded events.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private PullListener pullListener;
	private PullToRefreshListViewHeader header;
	private PullToRefreshListViewFooter footer;
	RelativeLayout headerContent;
	/**
	 * The header's full content height, visible to this package: the threshold for arming a
	 * refresh and the height kept while refreshing. It is 0 until set.
	 */
	int headerContentHeight;
	private TextView headerTime;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

	/**
	 * Pull-to-refresh starts on, and load-more starts off until setPullLoadEnable(true).
	 */
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private int totalItemCount;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super, because this class's setOnScrollListener only stores the caller's listener
		// and would not register this view.
		super.setOnScrollListener(this);
		header = new PullToRefreshListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.pull_to_refresh_listview_header);
		headerTime = (TextView) header.findViewById(R.id.pull_to_refresh_listview_header_time);
		addHeaderView(header);
		footer = new PullToRefreshListViewFooter(context);
		footer.hide();
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, so that it stays after the caller's own footers.
		if (!footerAdded) {
			footerAdded = true;
			// The footer is added in the first setAdapter call, not in init.
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setPullListener(PullListener listener) {
		pullListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// INVISIBLE keeps the header row's space. While refresh is disabled, moves never grow the
		// header and a release never starts a refresh.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Clearing loading lets the next end-of-list scroll call onPullUp again.
			loading = false;
			footer.show();
			footer.setState(0);
		} else {
			footer.hide();
		}
	}

	/** Shows the header as refreshing and asks the listener for fresh data, as a pull would. */
	public void startRefresh() {
		if (refreshing || pullListener == null) {
			return;
		}
		refreshing = true;
		header.setState(2);
		// Opens the header to its full height at once, without animating.
		header.setVisibleHeight(headerContentHeight);
		setSelection(0);
		pullListener.onPullDown();
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerTime.setText(dateFormat.format(new Date()));
			header.setState(0);
			// With refreshing now false, the header scrolls out of sight.
			resetHeaderHeight();
		}
	}

	/** Ends the refresh once the list has taken the new data. */
	public void onRefreshComplete() {
		post(new ListRefreshTask(this));
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	/** Scrolls the header back: to its full height while refreshing, else out of sight. */
	void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// Nothing to animate when the header is hidden; while refreshing, a header at or below
		// full height is left alone.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		// For example, at height 160 with a full height of 120, a refreshing header scrolls by -40
		// to 120, and any other header scrolls by -160 to 0, both over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	private void startLoadMore() {
		// Set before the callback, so further scroll stops do not start a second load, and a
		// listener that calls stopLoadMore right away still ends it.
		loading = true;
		footer.setState(2);
		if (pullListener != null) {
			pullListener.onPullUp();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// While the scroller runs, each frame sets the header to its current height and
			// requests another frame.
			header.setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lastY == -1) {
			// Seeds lastY when no DOWN was seen, so the first MOVE gives a delta of 0.
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8, so 36 px grows the header by 20 px. Moving up
				// shrinks it down to the clamp at 0.
				header.setVisibleHeight((int) (deltaY / 1.8f) + header.getVisibleHeight());
				if (!refreshing) {
					header.setState(header.getVisibleHeight() > headerContentHeight ? 1 : 0);
				}
				// Keeps the list at its top while the header resizes.
				setSelection(0);
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing && header.getVisibleHeight() > headerContentHeight) {
					refreshing = true;
					header.setState(2);
					if (pullListener != null) {
						pullListener.onPullDown();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of registering it, so this view keeps receiving the scroll
		// events.
		scrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count includes the header and footer rows, so 20 data rows give 22, and the last
		// position must reach 21, the footer, before a load starts.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			// The caller's listener hears the state change before the load-more test runs.
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// Reaching the last row loads the next page, once at a time.
		if (pullLoadEnabled && !loading && !refreshing && getFirstVisiblePosition() != 0
				&& getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore();
		}
	}
}
