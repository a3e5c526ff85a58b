/*
 * Lays an adapter's item views side by side in one LinearLayout inside a horizontal scroll view
 * and maps single taps to item positions itself. dispatchTouchEvent feeds every touch to a gesture
 * detector before normal dispatch, and the detector's tap handler finds the item under the finger.
 */
package com.zalnera.vas.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of an adapter's views that scrolls sideways. bindAdapter rebuilds the row from the
 * adapter; a tap on an item goes to the item click listener with its position, whatever touch
 * listeners the items have.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private final GestureDetector tapDetector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// getX is relative to the visible area, so the scroll offset is added to get row
				// coordinates. Scrolled 200 px, a tap at 50 gives 250, which falls inside an item
				// spanning 240 to 360. Left is inclusive and right exclusive, so a shared edge
				// goes to the right-hand item.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < row.getChildCount(); i++) {
					View item = row.getChildAt(i);
					if (x >= item.getLeft() && x < item.getRight()) {
						if (itemClickListener != null) {
							// The parent argument is null because no AdapterView exists here.
							itemClickListener.onItemClick(null, item, i, adapter.getItemId(i));
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	public void bindAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		row.removeAllViews();
		// No views are recycled: each item view is made fresh without a convertView, and the row
		// changes only when bindAdapter is called again.
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored and the event always goes on to super, so scrolling and
		// the items' own handlers still receive it.
		tapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
