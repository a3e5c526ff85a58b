/*
 * ViewPager that does not intercept touches landing inside one target child, so that child keeps
 * the gesture instead of the pager swiping. The target is looked up by id on the first intercept
 * check and then cached. Its bounds come either from its hit rect or from screen positions made
 * relative to the pager.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.AppLog;

/**
 * 在指定子view区域内不拦截触摸事件的viewpager
 */
public class CustomViewPager extends ViewPager {
	private int targetViewId;
	private View targetView;
	/** view位置的数据源 */
	private boolean useHitRect;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Rect getViewRect(View child) {
		Rect textRect;
		if (useHitRect) {
			textRect = new Rect();
			child.getHitRect(textRect);
		} else {
			// Subtracting the pager's screen origin gives the child's box in the pager's own
			// coordinates, which match MotionEvent getX and getY. Example: pager at (0,100) and
			// child at (20,300) give a top-left corner of (20,200).
			int vpLoc[] = new int[2];
			getLocationOnScreen(vpLoc);
			int textLoc[] = new int[2];
			child.getLocationOnScreen(textLoc);
			textLoc[0] -= vpLoc[0];
			textLoc[1] -= vpLoc[1];
			int left = textLoc[0];
			int top = textLoc[1];
			int right = left + child.getWidth();
			int bottom = top + child.getHeight();
			textRect = new Rect(left, top, right, bottom);
		}

		return textRect;
	}

	@Override
	public boolean arrowScroll(int direction) {
		AppLog.error("as---------" + direction);
		return super.arrowScroll(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When targetViewId is 0 the lookup is skipped, and the pager intercepts as usual.
		if(targetView == null && targetViewId != 0) {
			targetView = findViewById(targetViewId);
		}
		
		if (targetView != null) {
			Rect textRect = getViewRect(targetView);
			if (textRect.contains((int) ev.getX(), (int) ev.getY())) {

				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
