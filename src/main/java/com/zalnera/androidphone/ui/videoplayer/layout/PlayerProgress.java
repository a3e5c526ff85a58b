/*
 * Draws a busy indicator of two dots, blue and orange, that move as mirror images across a
 * fixed-size strip and bounce between the padded edges. Each onDraw paints both dots, moves the
 * blue one by a time-scaled step, clamps it and schedules the next frame 50 ms later. The
 * animation therefore keeps running on its own while the view is drawn.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class PlayerProgress extends View {

	private Paint paint;
	private int dotPosition = -1;
	private int dotSize;
	private boolean reversed;
	private float density;
	private long lastDrawTime;
	private int edgePadding;

	public PlayerProgress(Context context) {
		super(context);
		init();
	}

	public PlayerProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		density = getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		edgePadding = (int) (6 * density);
		dotSize = (int) (6 * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		int step, time = 50;
		long elapse = SystemClock.elapsedRealtime();
		if (elapse - lastDrawTime > time) {
			step = w / 10;
		} else {
			// The step scales with the time since the last frame: at width 48, 25 ms gives
			// 25*48/50/10 = 2 px, while a gap over 50 ms gives the full 48/10 = 4.
			step = (int) ((elapse - lastDrawTime) * w / time / 10);
		}
		
		paint.setColor(0xfffc9500);
		canvas.drawCircle(w - dotPosition, h / 2, dotSize / 2, paint);
		
		paint.setColor(0xff0094eb);
		canvas.drawCircle(dotPosition, h / 2, dotSize / 2, paint);
		
		if (dotPosition >= w - edgePadding || dotPosition <= edgePadding) {
			reversed = !reversed;
		}
		if (reversed) {
			dotPosition -= step;
		} else {
			dotPosition += step;
		}
		if (dotPosition > w - edgePadding) {
			dotPosition = w - edgePadding;
		} else if (dotPosition < edgePadding) {
			dotPosition = edgePadding;
		}
		postInvalidateDelayed(time);
		lastDrawTime = SystemClock.elapsedRealtime();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored: the width is 12dp plus both paddings and the height is one
		// dot. The dot starts at the centre the first time.
		setMeasuredDimension((int) (12 * density) + edgePadding * 2, dotSize);
		if (dotPosition == -1) {
			dotPosition = getMeasuredWidth() / 2;
		}
	}

}
