/*
 * Extends an expandable list to draw a pinned header over the rows for the group at the top. An
 * adapter that also implements ExpandableHeaderCallback supplies the header view. For each group
 * and child it also gives a state that hides, pins or slides the header. onMeasure stores the
 * measure specs and header size. onScroll and onLayout map the first visible position to a group
 * and child for updateStickyHeader, and dispatchDraw paints the header after the rows.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.AppLog;

public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	public QQListView(Context context) {
		super(context);
		setupListeners();
	}

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupListeners();
	}

	public QQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupListeners();
	}

	private boolean stickyVisible;
	private View stickyView;

	private int stickyHeight;
	private int stickyWidth;
	private float downX;
	private float downY;
	private int widthSpec;
	private int heightSpec;

	private int lastFlatState = -1;

	/**
	 * The adapter seen through the callback interface; it stays null unless setAdapter received an
	 * adapter implementing it, and while null no header is shown.
	 */
	private ExpandableHeaderCallback groupAdapter;

	private void setupListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * Does nothing without a header view, a callback or any groups. State 0 hides the header, 1
	 * pins it at the top with alpha 255, and 2 places it against the first visible row; other
	 * values change nothing.
	 */
	private void updateStickyHeader(int groupPos, int childPos) {
		if (stickyView != null && groupAdapter != null) {
			if (((ExpandableListAdapter) groupAdapter).getGroupCount() == 0) {
				return;
			}
			int state = groupAdapter.getGroupHeightAt(groupPos, childPos);
			switch (state) {
			case 0:
				stickyVisible = false;
				break;
			case 1: {
				groupAdapter.updateHeaderView(stickyView, groupPos, childPos,
						255);
				// Measuring and laying out only on the change from hidden to shown avoids
				// repeating it on every scroll event, using the specs cached by onMeasure.
				if (stickyVisible == false) {
					measureChild(stickyView, widthSpec, heightSpec);
					stickyWidth = stickyView.getMeasuredWidth();
					stickyHeight = stickyView.getMeasuredHeight();
					stickyView.layout(0, 0, stickyWidth, stickyHeight);
				}
				int top = stickyView.getTop();
				if (top != 0) {
					stickyView.layout(0, 0, stickyWidth, stickyHeight);
				}
				stickyVisible = true;
				break;
			}
			case 2: {
				int groupViewHeight = 0;
				int y = 0;
				int bottom = getChildAt(0).getBottom();
				groupViewHeight = stickyView.getHeight();

				// push the header up and fade it while the next group approaches
				if (bottom < groupViewHeight) {
					// Example: header height 60 and first row bottom 20 give y = -40 and alpha (60
					// - 40) * 255 / 60 = 85, so the header spans -40 to 20 and its bottom meets
					// the row's; with the bottom at or below 60, y stays 0 and alpha is 255.
					y = (bottom - groupViewHeight);
					groupViewHeight = (groupViewHeight + y) * 255 / groupViewHeight;
				} else {
					groupViewHeight = 255;
				}
				groupAdapter.updateHeaderView(stickyView, groupPos, childPos,
						groupViewHeight);
				int top = stickyView.getTop();
				if (top != y) {
					stickyView.layout(0, y, stickyWidth, stickyHeight + y);
				}
				stickyVisible = true;
				break;
			}
			}
		}
	}

	/**
	 * Gives the header list layout params that fill the width and wrap the height so measureChild
	 * can measure it, turns off the fading edge, and requests a layout so onMeasure picks up its
	 * size.
	 */
	private void setStickyView(View v) {
		stickyView = v;
		if (stickyView != null) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			stickyView.setLayoutParams(params);
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * True for list header and footer views, which belong to no group; with one header, count 10
	 * and two footers, positions 0, 8 and 9 are fixed.
	 */
	private boolean isFixedPosition(int flatListPosition) {
		if (flatListPosition < getHeaderViewsCount()
				|| flatListPosition >= (getCount() - getFooterViewsCount())) {
			return true;
		}
		return false;
	}

	/**
	 * Toggles and selects the group of the first visible row unless the callback reports it as a
	 * header position; without a callback the toggle always happens.
	 */
	private void toggleFirstGroup() {
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int group = ExpandableListView.getPackedPositionGroup(pos);
		if (groupAdapter == null || !groupAdapter.isHeaderPos(group)) {
			if (isGroupExpanded(group)) {
				collapseGroup(group);
			} else {
				expandGroup(group);
			}
			setSelectedGroup(group);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyVisible) {
			drawChild(canvas, stickyView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the header shows, a down inside its rectangle and an up inside it that moved no
		// more than the header's size on each axis are consumed, so rows underneath never see
		// them; such an up toggles the first group.
		if (stickyVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				if (downX <= stickyWidth && downY <= stickyHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				float upY = ev.getY();
				float offsetX = Math.abs(upX - downX);
				float offsetY = Math.abs(upY - downY);
				if (upX <= stickyWidth && upY <= stickyHeight
						&& offsetX <= stickyWidth && offsetY <= stickyHeight) {
					if (stickyView != null) {
						toggleFirstGroup();
					}
					return true;
				}
				break;
			}
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return true;
	}

	@Override
	public long getExpandableListPosition(int flatListPosition) {
		// Below API level 8 the flat position is reduced by the number of list header views before
		// the superclass maps it.
		if (Build.VERSION.SDK_INT < 8) {
			flatListPosition -= getHeaderViewsCount();
		}
		return super.getExpandableListPosition(flatListPosition);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list is ignored, and a header or footer view at the top hides the pinned
		// header; otherwise the packed position yields a child of -1 for a group row.
		if (totalItemCount > 0) {
			if (isFixedPosition(firstVisibleItem)) {
				stickyVisible = false;
			} else {
				long pos = getExpandableListPosition(firstVisibleItem);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				AppLog.info(groupPos + "|" + childPos);
				updateStickyHeader(groupPos, childPos);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Always consumes the click: groups the callback marks touchable are left alone, others
	 * toggle, and an expanded group is also selected so the list moves to it.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (groupAdapter != null && groupAdapter.isHeaderTouchable(groupPosition)) {
			return true;
		} else {
			if (!isGroupExpanded(groupPosition)) {
				parent.expandGroup(groupPosition);
				parent.setSelectedGroup(groupPosition);
			} else {
				parent.collapseGroup(groupPosition);
			}
			return true;
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof ExpandableHeaderCallback) {
			groupAdapter = (ExpandableHeaderCallback) adapter;
			if (groupAdapter != null) {
				setStickyView(groupAdapter.getHeaderViewFor(this));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Recomputes the header after every layout, so it matches the top row even when no scroll
		// event fires.
		if (groupAdapter != null) {
			int flatListPosition = getFirstVisiblePosition();
			if (isFixedPosition(flatListPosition)) {
				stickyVisible = false;
			} else {
				long pos = getExpandableListPosition(flatListPosition);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				int state = groupAdapter.getGroupHeightAt(groupPos, childPos);
				if (stickyView != null && groupAdapter != null
						&& state != lastFlatState) {
					lastFlatState = state;
				}
				updateStickyHeader(groupPos, childPos);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		widthSpec = widthMeasureSpec;
		heightSpec = heightMeasureSpec;
		if (stickyView != null) {
			measureChild(stickyView, widthMeasureSpec, heightMeasureSpec);
			this.stickyWidth = stickyView.getMeasuredWidth();
			this.stickyHeight = stickyView.getMeasuredHeight();
		}
	}

}
