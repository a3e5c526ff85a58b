/*
 * Bar that draws each Tag as a blue dot at a horizontal position proportional to its value over
 * maxValue. A touch down near a dot shows that tag's label as a toast. Drawing and hit testing use
 * the same value-to-x mapping, so they stay in step.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.Tag;

import java.util.ArrayList;

public class PointBar extends RelativeLayout {

	private ArrayList<Tag> points;

	private int maxValue;

	public PointBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The toast holds only an ImageView, given a fixed drawable here.
		this.toast = new PointBarToast(this, context);
		toast.setImageResource(R.drawable.danmu_tag_close_gravity);
	}

	int dotSize = 12;
	int dotOffsetY = 12;

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// With no points or a non-positive maxValue, even the children are not drawn, because
		// super.dispatchDraw is skipped.
		if ((points == null) || (maxValue <= 0)) {
			return;
		}

		int width = getWidth();
		int height = getHeight();

		super.dispatchDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(0xFF0000FF);
		for (Tag tag : points) {
			// Example: width 600, maxValue 300 and value 100 put the dot at x=200. It is drawn
			// with radius 12, centred 12 px below the top. Integer math rounds down.
			int x = tag.value * width / maxValue;
			canvas.save();
			canvas.translate(x, 0);
			canvas.drawCircle(0, dotOffsetY, dotSize, paint);
			canvas.restore();
		}
	}

	private PointBarToast toast;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && points != null && maxValue > 0) {
			int width = getWidth();

			float x = event.getX();
			float y = event.getY();

			for (Tag tag : points) {
				// Hit testing is horizontal only, within dotSize of the centre. cx > 0 excludes
				// tags at value 0. Overlapping dots each show a toast, and the event still goes on
				// to super.
				int cx = tag.value * width / maxValue;

				if (((cx - dotSize <= x) && (x <= cx + dotSize)) && (cx > 0)) {
					Toast.makeText(getContext(), tag.label, Toast.LENGTH_LONG).show();
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The toast of a PointBar: shows one image.
	 */
	static class PointBarToast extends Toast {

		final PointBar bar;
		private final ImageView imageView;

		/**
		 * setView replaces the toast's default text layout with the single ImageView.
		 */
		PointBarToast(PointBar bar, Context context) {
			super(context);
			this.bar = bar;
			imageView = new ImageView(context);
			setView(imageView);
		}

		void setImageResource(int resId) {
			imageView.setImageResource(resId);
		}
	}
}
