/*
 * A pull-to-refresh expandable list that detects a horizontal swipe starting and ending on the
 * same row and reports it to a ChangeCallback, while still passing every event to the superclass.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;

public class SlideMenuView extends PullToRefreshExpandableListView {
	
	private Context context;
	private float downX=-1;
	private int downPosition=-1;
	private ChangeCallback clickListener;
    private final int swipeThreshold;

	public SlideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// A swipe must cover a quarter of the screen width, for example 270 pixels on a
		// 1080-pixel-wide screen.
		swipeThreshold = this.context.getResources().getDisplayMetrics().widthPixels/4;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX=event.getX();
				downPosition=pointToPosition((int) downX,(int) event.getY());
				break;
			}
			case MotionEvent.ACTION_UP: {
				float upX=event.getX();
				float upY=event.getY();
				float offset=downX-upX;
				if (Math.abs(offset) >= swipeThreshold) {
					int position = pointToPosition((int) upX,(int) upY);
					if (position!=-1&& position==downPosition) {
						if (clickListener!=null) {
							// The index passed is one less than the list position; a leftward
							// swipe, with positive offset, reports 0 and a rightward one reports
							// 1.
							clickListener.onChanged(position - 1, offset>0?0:1);
						}
						return super.onTouchEvent(event);
					}
					return super.onTouchEvent(event);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
