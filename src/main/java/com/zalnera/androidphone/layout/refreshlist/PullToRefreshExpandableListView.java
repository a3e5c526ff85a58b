/*
 * Grows the header from touch moves and animates it back with a Scroller that computeScroll reads
 * each frame, while the footer follows the loading flag. The refreshing and loading flags keep a
 * refresh and a page load from starting over each other or twice. A started refresh or load stays
 * on until the caller clears it through stopRefresh or onLoadMoreComplete.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An expandable list with a pull-down header that refreshes and a footer that loads more. A
 * subclass that listens to its own scrolling hands the counts on through updateTotalItemCount
 * and handleScrollStateChange, which start loading the next page at the end of the list.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {
	/**
	 * -1 marks that no gesture is being tracked; the next touch event seeds it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private RefreshListener refreshListener;
	private PullToRefreshListViewHeader header;
	private PullToRefreshListViewFooter footer;
	RelativeLayout headerContent;
	/**
	 * The header's full content height, visible to this package: a pull past it arms a refresh,
	 * and while refreshing the header settles back to it. It stays 0 until something sets it.
	 */
	int headerContentHeight;
	private TextView headerTime;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

	private boolean loadMoreEnabled;
	/**
	 * Set only by setFailedState and checked only before loading the next page.
	 */
	private boolean failed;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private int totalItemCount;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		header = new PullToRefreshListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.pull_to_refresh_listview_header);
		headerTime = (TextView) header.findViewById(R.id.pull_to_refresh_listview_header_time);
		addHeaderView(header);
		footer = new PullToRefreshListViewFooter(context);
		footer.hide();
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandableHeightListener(this));
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// Only the first call adds the footer, so later adapters do not get a second one.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		if (enable) {
			footer.show();
			// State 0 shows the more-to-load hint.
			footer.setState(0);
		} else {
			footer.hide();
		}
	}

	/** Shows the header as refreshing and asks the listener for fresh data, as a pull would. */
	public void startRefresh() {
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		header.setState(2);
		header.setVisibleHeight(headerContentHeight);
		// Scrolls to the top so the header row is on screen.
		setSelection(0);
		refreshListener.onRefresh();
	}

	void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// The header shows when the last refresh ended, as a two-digit year, month, day, hour
			// and minute.
			headerTime.setText(dateFormat.format(new Date()));
			header.setState(0);
		}
	}

	public void onRefreshComplete() {
		// Posted, so the task runs later on the UI thread, after the work already queued there.
		post(new ExpandableRefreshTask(this));
	}

	/** After a failed load the end of the list asks for no next page until a refresh succeeds. */
	public void setFailedState(boolean failed) {
		this.failed = failed;
	}

	public void onLoadMoreComplete() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// Nothing to animate when the header is already hidden; while refreshing, a header at or
		// below its full height stays where it is.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		// For example, at height 250 with a full height of 100, a refreshing header scrolls by
		// -150 over 400 ms to end at 100, and any other header scrolls by -250 to 0.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	protected void updateTotalItemCount(int count) {
		totalItemCount = count;
	}

	/** Reaching the last row loads the next page, once at a time. */
	protected void handleScrollStateChange() {
		// The first-position test keeps a short list, whose last row shows while the top is
		// visible, from loading at once; the last position is compared with the count from
		// updateTotalItemCount.
		if (loadMoreEnabled && !failed && !loading && !refreshing && getFirstVisiblePosition() != 0
				&& getLastVisiblePosition() == totalItemCount - 1) {
			loading = true;
			footer.setState(2);
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
		}
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame sets the header to its current height and asks for
		// another frame.
		if (scroller.computeScrollOffset()) {
			header.setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Seeds lastY when no DOWN was seen, so the first MOVE gives a delta of 0.
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// The drag is divided by 1.8: 90 px of finger travel grows the header by 50 px. An
				// upward move shrinks it, and setVisibleHeight clamps it at 0.
				header.setVisibleHeight((int) (deltaY / 1.8f) + header.getVisibleHeight());
				if (!refreshing) {
					// While refreshing, the header stays in state 2 however far it is pulled.
					header.setState(header.getVisibleHeight() > headerContentHeight ? 1 : 0);
				}
				// Keeps the list pinned at the top while the header's height changes.
				setSelection(0);
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!refreshing && header.getVisibleHeight() > headerContentHeight) {
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				// The header then scrolls back, to full height when refreshing and out of sight
				// otherwise.
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
