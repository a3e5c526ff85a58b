/*
 * A text view that draws its text rotated by an angle read from the first attribute of its
 * styleable, defaulting to 0.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class RotateTextView extends TextView {

	private final int rotation;

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
		rotation = a.getInt(0, 0);
		a.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The pivot works out to the view's centre, so a 200 by 50 view rotates about (100, 25).
		float px = this.getHeight() * 0.5f;
		float py = this.getWidth() * 0.5f;
		canvas.rotate(rotation, py, px);
		super.onDraw(canvas);
		canvas.restore();
	}
	
	
}
