/*
 * A ViewPager that stops intercepting touches landing inside one target view, so that view
 * receives the gestures itself. The target is looked up lazily from targetViewId on the first
 * intercept. Its area comes either from getHitRect or from screen positions converted into the
 * pager's coordinates.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.AppLog;

/**
 * 不拦截落在指定子控件区域内的触摸事件的ViewPager
 *
 */
public class CustomViewPager extends ViewPager {

	private View targetView;
	private int targetViewId;
	private boolean useHitRect;// 是否使用getHitRect计算区域

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Event coordinates are pager-local, so the screen path subtracts the pager's screen origin
	 * from the view's.
	 */
	private Rect getViewRect(View view) {
		Rect currentFrame;
		if (useHitRect) {
			currentFrame = new Rect();
			view.getHitRect(currentFrame);
		} else {
			int[] pagerLocation = new int[2];
			this.getLocationOnScreen(pagerLocation);

			int[] viewLocation = new int[2];
			view.getLocationOnScreen(viewLocation); // 得到控件在屏幕上的位置

			viewLocation[0] -= pagerLocation[0];
			viewLocation[1] -= pagerLocation[1];
			int left = viewLocation[0];
			int top = viewLocation[1];
			int right = left + view.getWidth();
			int bottom = top + view.getHeight();
			currentFrame = new Rect(left, top, right, bottom);
		}
		return currentFrame;
	}

	@Override
	public boolean arrowScroll(int direction) {
		AppLog.error("as---------"+direction);
		return super.arrowScroll(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The lookup runs only while no view is cached, and a nonzero id is required.
		if (targetView == null && targetViewId != 0) {
			targetView = findViewById(targetViewId);
		}
		// Returning false leaves the touch to the target; any other touch uses normal paging.
		if (targetView != null && getViewRect(targetView)
				.contains((int) event.getX(), (int) event.getY())) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

}
