/*
 * Keeps a pinned group header drawn over the top of an expandable list, matching whichever group
 * sits at the first visible row. Scroll and layout callbacks map the first visible flat position
 * to a group and child, ask the adapter for a header state, and move, fade or hide the header.
 * dispatchDraw paints the header after the rows. Taps on the visible header are caught in
 * dispatchTouchEvent and reported to the adapter as one of five horizontal regions. The header
 * exists only after setAdapter gets an adapter that implements ExpandableHeaderTouchCallback, and
 * it has a size only after onMeasure has run.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.AppLog;

public class LiveQQListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {
	public LiveQQListView(Context context) {
		super(context);
		initListeners();
	}

	public LiveQQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public LiveQQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	/**
	 * Both listeners are this view itself. A later setOnScrollListener call from outside replaces
	 * it, and the header then stops following the scroll.
	 */
	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * Last state code from getGroupHeight seen in onLayout; -1 until the first layout with an
	 * adapter.
	 */
	private int lastHeaderState = -1;

	/**
	 * Does nothing without a header, without a callback adapter, or with zero groups. Otherwise it
	 * applies the adapter's state code: 0 hides the header, 1 pins it fully opaque at the top, and
	 * 2 pushes it up and fades it. Any other code leaves headerVisible as it was.
	 */
	private void updateHeader(int groupPosition, int childPosition) {

		if ((this.headerView == null) || (adapter == null)
				|| (((ExpandableListAdapter) adapter).getGroupCount() == 0)) {
			return;
		}
		switch (adapter.getGroupHeight(groupPosition, childPosition)) {
			case 0:
				this.headerVisible = false;
				break;

			case 1:
				adapter.updateHeader(this.headerView, groupPosition, childPosition, 255);
				if (!this.headerVisible) {
					// The header is re-measured only when it goes from hidden to shown, using the
					// specs onMeasure saved.
					measureChild(this.headerView, this.measuredWidthSpec, this.measuredHeightSpec);
					this.headerWidth = this.headerView.getMeasuredWidth();
					this.headerHeight = this.headerView.getMeasuredHeight();
					this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
				}
				// Returns the header to the top after a state-2 pass has moved it up.
				if (this.headerView.getTop() != 0) {
					this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
				}
				this.headerVisible = true;
				break;

			case 2:
				// the next group pushes the pinned header up and fades it out
				int top = 0;
				int alpha = 255;
				View firstChild = getChildAt(0);
				int bottom = firstChild.getBottom();
				int height = this.headerView.getHeight();
				// The header shifts up by the amount the first row's bottom has passed into it.
				// Example: height 60 and bottom 45 give top -15 and alpha (60-15)*255/60 = 191.
				if (bottom < height) {
					top = bottom - height;
					alpha = (height + top) * 255 / height;
				}

				adapter.updateHeader(this.headerView, groupPosition, childPosition, alpha);
				if (this.headerView.getTop() != top) {
					this.headerView.layout(0, top, this.headerWidth, top + this.headerHeight);
				}
				this.headerVisible = true;
				break;
			default:
				break;
		}
	}

	private void setHeaderView(View view) {
		this.headerView = view;
		if (this.headerView != null) {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			this.headerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
			setFadingEdgeLength(0);
		}

		// Triggers onMeasure so a new header gets measured before it is drawn.
		requestLayout();
	}

	/**
	 * Non-null only when the adapter passed to setAdapter implements
	 * ExpandableHeaderTouchCallback.
	 */
	private ExpandableHeaderTouchCallback adapter;
	/**
	 * Measured header size, also used as the touch hit rectangle anchored at the view's top-left
	 * corner.
	 */
	private int headerHeight;
	private int headerWidth;
	private boolean headerVisible;
	/**
	 * Specs saved by onMeasure so updateHeader can re-measure the header between measure passes.
	 */
	private int measuredWidthSpec;
	private int measuredHeightSpec;
	private View headerView;
	/**
	 * Coordinates of the last ACTION_DOWN, compared with the up position to reject drags.
	 */
	private float downX;
	private float downY;

	/**
	 * Header and footer rows hide the pinned header. Any other first row is mapped to its group
	 * and child.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			if (isHeaderOrFooterPosition(firstVisibleItem)) {
				this.headerVisible = false;
			} else {
				long packedPosition = getExpandableListPosition(firstVisibleItem);
				int groupPosition = getPackedPositionGroup(packedPosition);
				int childPosition = getPackedPositionChild(packedPosition);
				updateHeader(groupPosition, childPosition);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * The header is drawn after the rows, so it covers the top of the list.
	 */
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.headerVisible)
			drawChild(canvas, this.headerView, getDrawingTime());
	}

	/**
	 * The group and child come from the first visible row at tap time, not from where the touch
	 * landed.
	 */
	private void onHeaderClick(View view, int region) {
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = getPackedPositionGroup(position);
		int childPosition = getPackedPositionChild(position);
		if (this.adapter != null)
			this.adapter.isHeaderTouched(view, region, groupPosition, childPosition);
	}

	/**
	 * Action 0 is ACTION_DOWN and 1 is ACTION_UP. A down inside the header rectangle is consumed
	 * so the list never sees it.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (this.headerVisible)
			switch (event.getAction()) {
			case 0:
				this.downX = event.getX();
				this.downY = event.getY();
				if ((this.downX <= this.headerWidth) && (this.downY <= this.headerHeight))
					return true;
				break;

			case 1:
				// the header is split into five equal tap regions
				float upX = event.getX();
				float upY = event.getY();
				float deltaX = Math.abs(upX - this.downX);
				float deltaY = Math.abs(upY - this.downY);
				float regionWidth = (float) (0.2D * this.headerWidth);
				if ((upX <= regionWidth) && (upY <= this.headerHeight) && (deltaX <= regionWidth) && (deltaY <= this.headerHeight)) {
					if (this.headerView != null) {
						onHeaderClick(this.headerView, 1);
					}
					return true;
				}
				if ((upX <= 2.0F * regionWidth) && (upY <= this.headerHeight) && (deltaX <= regionWidth) && (deltaY <= this.headerHeight) && (upX > regionWidth)) {
					if (this.headerView != null)
						onHeaderClick(this.headerView, 2);
					return true;
				}
				if ((upX <= 3.0F * regionWidth) && (upY <= this.headerHeight) && (deltaX <= regionWidth) && (deltaY <= this.headerHeight) && (upX > 2.0F * regionWidth)) {
					if (this.headerView != null) {
						onHeaderClick(this.headerView, 3);
					}
					return true;
				}
				if ((upX <= 4.0F * regionWidth) && (upY <= this.headerHeight) && (deltaX <= regionWidth) && (deltaY <= this.headerHeight) && (upX > 3.0F * regionWidth)) {
					if (this.headerView != null) {
						onHeaderClick(this.headerView, 4);
					}
					return true;
				}
				if ((upX <= this.headerWidth) && (upY <= this.headerHeight) && (deltaX <= regionWidth) && (deltaY <= this.headerHeight) && (upX > 4.0F * regionWidth)) {
					if (this.headerView != null) {
						onHeaderClick(this.headerView, 5);
					}
					return true;
				}

				break;
			default:
				break;
			}
		// An exception thrown by the list's own dispatch is logged, and the event is then reported
		// as consumed.
		try {
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return true;
	}

	@Override
	public long getExpandableListPosition(int flatListPosition) {
		// Below API 8, list header views are subtracted before the position is mapped.
		if (Build.VERSION.SDK_INT < 8) {
			flatListPosition -= getHeaderViewsCount();

		}
		return super.getExpandableListPosition(flatListPosition);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (adapter == null || !adapter.isHeaderPosition(groupPosition)) {
			if (!isGroupExpanded(groupPosition)) {
				parent.expandGroup(groupPosition);
				parent.setSelectedGroup(groupPosition);
			} else
				parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.adapter != null) {
			int flatListPosition = getFirstVisiblePosition();

			if (isHeaderOrFooterPosition(flatListPosition))
				headerVisible = false;
			else {
				long packedPosition = getExpandableListPosition(flatListPosition);
				int groupPosition = getPackedPositionGroup(packedPosition);
				int childPosition = getPackedPositionChild(packedPosition);
				int state = adapter.getGroupHeight(groupPosition, childPosition);

				if ((headerView != null) && (adapter != null) && (state != lastHeaderState)) {
					int headerState = state;
					lastHeaderState = headerState;
				}
				updateHeader(groupPosition, childPosition);
			}
		}
	}

	/**
	 * Example: with 10 items, 1 header and 1 footer, positions 0 and 9 return true.
	 */
	private boolean isHeaderOrFooterPosition(int flatListPosition) {
		int count = getCount() - this.getFooterViewsCount();
		return (flatListPosition < this.getHeaderViewsCount()) || (flatListPosition >= count);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidthSpec = widthMeasureSpec;
		measuredHeightSpec = heightMeasureSpec;
		if (this.headerView != null) {
			this.measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.headerView.getMeasuredWidth();
			this.headerHeight = this.headerView.getMeasuredHeight();
		}
	}

	/**
	 * A callback adapter supplies its own header view. Any other adapter clears the header and
	 * hides it.
	 */
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		if ((adapter instanceof ExpandableHeaderTouchCallback)) {
			this.adapter = ((ExpandableHeaderTouchCallback) adapter);
			if (this.adapter != null)
				setHeaderView(this.adapter.getHeaderView(this));
		} else {
			this.adapter = null;
			this.headerVisible = false;
			setHeaderView(null);
		}
	}
}
