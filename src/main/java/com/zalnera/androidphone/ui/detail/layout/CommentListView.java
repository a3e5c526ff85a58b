/*
 * An expandable pull-to-refresh list that draws a pinned floating header over its top edge. The
 * header view comes from CommentExpandableAdapter.createHeaderView when the adapter is set. On
 * every scroll and layout it is rebound through onItemBound to the group and child of the first
 * visible item, and hidden while that item is a list header or footer. Measure specs saved in
 * onMeasure let the header be measured later. Touches inside the header's rectangle are consumed,
 * and a short tap is forwarded to its header container.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;

/**
 * 支持悬浮窗的listview
 *
 */
public class CommentListView extends PullToRefreshExpandableListView implements OnScrollListener {
	private CommentExpandableAdapter adapter;

	/**
	 * True while the floating header is drawn in dispatchDraw and intercepts touches.
	 */
	private boolean floatingVisible;
	private int pinnedGroup = -1;
	/**
	 * The last specs from onMeasure, reused to measure the floating header outside a measure pass.
	 */
	private int widthSpec;
	private int heightSpec;
	private int floatingWidth;
	private int floatingHeight;
	private View floatingView;
	private float downX;
	private float downY;
	private OnClickListener headerClickListener;

    public CommentListView(Context context) {
        super(context);
        initScrollListener();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    /**
     * group children章节的一个child变化时候更新header
     */
	private void updateFloatingView(int group, int child) {
		// Binds the floating header to the given group and child with 255 as the last argument. It
		// measures and lays out the header the first time it becomes visible, and moves it back to
		// the top if its top has shifted.
		if (floatingView != null && adapter!= null && adapter.getGroupCount() != 0) {
			switch(1) {
			case 0:
				floatingVisible = false;
				break;
			case 1:
				adapter.onItemBound(floatingView, group, child, 255);
				if(!floatingVisible) {
					measureChild(floatingView, widthSpec, heightSpec);
					floatingWidth = floatingView.getMeasuredWidth();
					floatingHeight = floatingView.getMeasuredHeight();
					floatingView.layout(0, 0, floatingWidth, floatingHeight);
				}
				
				if(floatingView.getTop()!= 0){
					floatingView.layout(0, 0, floatingWidth, floatingHeight);
				}
				floatingVisible = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets full-width, wrap-content params and removes fading edges before requesting a new
	 * layout.
	 */
	private void setFloatingView(View view) {
		floatingView = view;
		if (floatingView != null) {
			view.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
	
	/**
	 * Installs headerClickListener on the header container and fires it immediately.
	 */
	private void clickFloatingView(View view) {
		RelativeLayout container = (RelativeLayout) view.findViewById(R.id.header);
		container.setOnClickListener(headerClickListener);
		container.performClick();
	}

    /**
     * 判断position是否是header或者footer
     */
	private boolean isHeaderOrFooter(int position) {
		// With 2 list headers, position 0 counts as header but position 1 does not; anything from
		// getCount() − footers onward counts as footer.
		int footer = getCount() - getFooterViewsCount();
		return position < getHeaderViewsCount() - 1 || position >= footer;
	}

	private void initScrollListener() {
		setOnScrollListener(this);
	}

	public void setHeaderClickListener(OnClickListener listener) {
		headerClickListener = listener;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Drawn after the children so it sits on top of the list rows.
		if (floatingVisible) {
			drawChild(canvas, floatingView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		boolean result = true;
		if (floatingVisible) {
			switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = e.getX();
					downY = e.getY();
					// Presses that start inside the floating header are consumed and never reach
					// the list.
					if (downX <= floatingWidth && downY <= floatingHeight) {
						return result;
					}
					break;
				case MotionEvent.ACTION_UP:
					float upX = e.getX();
					float upY = e.getY();
					float dx = Math.abs(upX - downX);
					float dy = Math.abs(upY - downY);
					// A release inside the header that moved no more than 10 px on each axis
					// counts as a tap on the header.
					if (upX <= floatingWidth && upY <= floatingHeight
							&& dx <= 10 && dy <= 10) {
						if (floatingView != null) clickFloatingView(floatingView);
						return result;
					}
					break;
			}
		}

		// Exceptions thrown while dispatching are logged and swallowed, and the event is reported
		// as handled.
		try {
			result = super.dispatchTouchEvent(e);
		} catch (Exception e1) {
			AppLog.errorWithThrowable(e1.toString(), e1);
		}
		return result;
	}


	@Override
	public long getExpandableListPosition(int flatListPosition) {
		// Below API 8 the flat position is shifted past the list headers before conversion.
		if(Build.VERSION.SDK_INT < 8) {
			flatListPosition -= getHeaderViewsCount();
		}
		return super.getExpandableListPosition(flatListPosition);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (adapter == null) {
			return;
		}
		int position = getFirstVisiblePosition();
		if (isHeaderOrFooter(position)) {
			floatingVisible = false;
		} else {
			long pos = getExpandableListPosition(position);
			int type = ExpandableListView.getPackedPositionGroup(pos);
			int child = ExpandableListView.getPackedPositionChild(pos);
			// pinnedGroup tracks the adapter's child type for the first visible item.
			int group = adapter.getChildType(type, child);

			if (floatingView != null && adapter !=null && group != pinnedGroup) {
				pinnedGroup = group;
			}
			updateFloatingView(type, child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		widthSpec = widthMeasureSpec;
		heightSpec = heightMeasureSpec;
		if (floatingView != null) {
			measureChild(floatingView, widthMeasureSpec, heightMeasureSpec);
			floatingWidth = floatingView.getMeasuredWidth();
			floatingHeight = floatingView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Keeps the pull-to-refresh parent informed of the item count before the floating header
		// is updated.
		super.updateTotalItemCount(totalItemCount);
		if (totalItemCount > 0) {
			if (this.isHeaderOrFooter(firstVisibleItem)) {
				floatingVisible = false;
			} else {
				long pos = getExpandableListPosition(firstVisibleItem);
				int type = ExpandableListView.getPackedPositionGroup(pos);
				int child = ExpandableListView.getPackedPositionChild(pos);
				updateFloatingView(type, child);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView lv, int scrollState) {
		super.handleScrollStateChange();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Only a CommentExpandableAdapter enables the floating header.
		if (adapter instanceof CommentExpandableAdapter) {
			this.adapter = (CommentExpandableAdapter) adapter;
			if (this.adapter != null) {
				setFloatingView(this.adapter.createHeaderView(this));
			}
		}
	}
}
