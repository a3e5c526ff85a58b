/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. Touch moves grow the
 * header's visible height; on release the header either triggers RefreshListener.onRefresh (if
 * pulled past the measured content height) and is animated back by a Scroller driven from
 * computeScroll. Scroll callbacks arrive at this view first and are forwarded to any user
 * listener, and reaching the last item while scrolling triggers onLoadMore. The header height
 * threshold is filled in asynchronously by WcpHeightListener after the first layout, and the
 * footer is attached on the first setAdapter call.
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

/**
 * 带下拉刷新header和加载更多footer的listview,
 * 处理完手势后仍返回super.onTouchEvent(event).
 */
public class WcpPullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Handle touch feedback
	 */
	private float lastY = -1;
	/**
	 * Used for elastic scroll
	 */
	private Scroller scroller;

	/**
	 * User listener; this view stays registered with ListView as the real scroll listener and
	 * forwards every callback here.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private RefreshListener refreshListener;
	/**
	 * The header is added in init; the footer is created there too but only attached in
	 * setAdapter.
	 */
	private PullToRefreshListViewHeader header;
	private PullToRefreshListViewFooter footer;

	private boolean pullLoadEnabled;
	private boolean pullRefreshEnabled = true;
	/**
	 * Set true by startLoadMore; while true, no further load-more is started.
	 */
	private boolean loading;
	/**
	 * Set true when a release past the threshold starts a refresh; blocks header state changes in
	 * onPull and a second refresh.
	 */
	private boolean refreshing = false;
	/**
	 * The flag to scrolling header or footer
	 */
	private int scrollingFooter;
	private TextView headerText;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm");
	private boolean adapterSet = false;

	/**
	 * Package-private so WcpHeightListener can read its height after layout.
	 */
	RelativeLayout headerContent;
	
	/**
	 * Pull threshold in pixels; stays 0 until WcpHeightListener runs, so before the first layout
	 * any positive pull counts as past it.
	 */
	int headerContentHeight;

	/**
	 * Latest item count from onScroll, including header and footer views; used by the touch
	 * handler.
	 */
	private int totalItemCount;

	private long refreshStartTime = 0;
	private Context context = null;

	private String timeKey = "";
	/**
	 * 每次滚动后都更新
	 */
	private int totalCount = 1000;

	public WcpPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WcpPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * User scroll listeners implementing this also get onXScrolling during header pulls and every
	 * animation frame.
	 */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	private void notifyXScroll() {
		if (scrollListener instanceof OnXScrollListener) {
			final OnXScrollListener l = (OnXScrollListener) scrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * Grows the header by the given delta (negative values shrink it) and, when refresh is
	 * possible, sets header state 1 above the threshold and 0 at or below it, e.g. threshold 100
	 * and visible 120 gives state 1. setSelection(0) keeps the list pinned to its top while the
	 * header grows.
	 */
	private void onPull(float delta) {
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisibleHeight() > headerContentHeight) {
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
		setSelection(0);
	}

	/**
	 * Called from both constructors; must run before any touch or scroll event because every
	 * handler dereferences header and scroller.
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// This view needs the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);
		this.context = context;
		// init header view
		header = new PullToRefreshListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.pull_to_refresh_listview_header);
		headerText = (TextView) header
				.findViewById(R.id.pull_to_refresh_listview_header_time);
		addHeaderView(header);

		// init footer view
		footer = new PullToRefreshListViewFooter(context);
		// Hidden until startLoadMore shows it.
		footer.hide();

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new WcpHeightListener(this));
	}

	/**
	 * Starts the release animation of the header. Example: threshold 100, visible 150 while
	 * refreshing scrolls from 150 by -50 to rest at 100; when not refreshing it scrolls from 150
	 * by -150 to 0. A refreshing header at or below 100 is left where it is.
	 */
	private void resetHeader() {
		int height = header.getVisibleHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerContentHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerContentHeight) {
			finalHeight = headerContentHeight;
		}
		scrollingFooter = 0;

		// The scroller only computes values; invalidate makes computeScroll apply them over the
		// 400 ms duration.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// trigger computeScroll
		invalidate();
	}

	/**
	 * Marks loading and sets footer state 2 even without a listener; the footer is shown and
	 * onLoadMore called only when a RefreshListener is set.
	 */
	private void startLoadMore() {
		loading = true;
		footer.setState(2);
		if (refreshListener != null) {
			// this time: pull up.
			footer.show();
			refreshListener.onLoadMore();
		}
	}

	/**
	 * Called during each draw; while the scroller is running it applies the current Y to header
	 * height or footer margin and posts another invalidate, so the animation repeats frame by
	 * frame until computeScrollOffset returns false.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollingFooter == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyXScroll();
		}
		super.computeScroll();
	}

	/**
	 * Caches the item count in both fields before forwarding, so the touch and scroll-state checks
	 * see the current count.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		totalCount = totalItemCount;
	}

	/**
	 * Forwards to the user listener first, then starts load-more when the last visible position is
	 * the final item (footer included), the list is not at its top, and nothing is loading or
	 * refreshing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		int lastVisiblePosition = getLastVisiblePosition();
		/**
		 * 有header时第一项准备显示header,但是header未显示全时，显示的依然是0
		 */
		if (getFirstVisiblePosition() != 0
				&& lastVisiblePosition == totalCount - 1
				&& !loading && !refreshing && pullLoadEnabled) {
			// page pull up to load more.
			startLoadMore();
		}
	}

	/**
	 * Tracks finger movement with raw screen Y so header growth does not shift the coordinates.
	 * lastY of -1 marks no gesture in progress and is reset when the gesture ends. The event is
	 * always passed to ListView afterwards so normal scrolling still happens.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// Pulls only while the first item is visible and the header is already open or the
			// finger moves down; so an upward move also shrinks an open header.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				onPull(deltaY / 1.8f);
				notifyXScroll();
			} else if (getLastVisiblePosition() == totalItemCount - 2) {
			}
			break;
		// Handles ACTION_UP, ACTION_CANCEL and every other non-down, non-move action as the end of
		// a gesture.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// 控制刷新
				// invoke refresh
				if (!refreshing && pullRefreshEnabled
						&& header.getVisibleHeight() > headerContentHeight) {
					// refreshing is set before onRefresh so resetHeader below keeps the header at
					// threshold height instead of closing it.
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						// Start time is only recorded when a listener exists to be notified.
						refreshStartTime = System.currentTimeMillis();
						refreshListener.onRefresh();
					}
				}
				// 控制滚动
				if (!refreshing && !loading && pullLoadEnabled) {
					startLoadMore();
				}
				// Runs after the refresh decision so the animation target reflects the new
				// refreshing state.
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 2) {
				// do nothing.
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The footer is added before the first super.setAdapter so ListView wraps the adapter with it;
	 * adapterSet prevents adding it again on later calls.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!adapterSet) {
			// make sure the footer is the last footer view, and only add
			// once.
			adapterSet = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * set scroll listener.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

}
