/*
 * Draws its progress drawable and thumb itself instead of relying on the default SeekBar drawing.
 * It reads the framework's private thumb and current progress drawable by reflection at
 * construction and again whenever the progress drawable is replaced. onDraw falls back to the
 * default drawing when the current drawable is null. The thumb's horizontal position is the
 * content width scaled by progress over max.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zalnera.android.util.AppLog;

import java.lang.reflect.Field;

/***
 * 横向SeekBar
 ***/
public class HorizontalSeekBar extends SeekBar {
	private Drawable thumb;// thumb滑块,坐标跟随当前进度值
	private Drawable currentDrawable;// 当前进度

	public HorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		fetchDrawables();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fetchDrawables();
	}
	
	private synchronized void fetchDrawables() {
		try {
			 Field mThumb;  
	         // These are private framework fields looked up by name; if a lookup fails, the
	         // exception is logged and the fields keep their earlier values.
	         mThumb = AbsSeekBar.class.getDeclaredField("mThumb");  
	         mThumb.setAccessible(true);  
	         synchronized (mThumb) {
	        	 thumb = (Drawable)mThumb.get(this);  
			}
	         
			Field mCurrentDrawable;
			mCurrentDrawable = ProgressBar.class.getDeclaredField("mCurrentDrawable");
			mCurrentDrawable.setAccessible(true);

			synchronized (mCurrentDrawable) {
				currentDrawable =(Drawable) mCurrentDrawable.get(this);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (currentDrawable == null) {
			super.onDraw(canvas);
			return;
		}
		// progress drawable
		if (currentDrawable != null) {
			// The progress drawable fills the content area, and the translate moves it inside the
			// padding.
			currentDrawable.setBounds(0, 0, getWidth() - getPaddingRight() - getPaddingLeft(), getHeight() - getPaddingBottom() - getPaddingTop());
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			currentDrawable.draw(canvas);
			canvas.restore();
		}

		if (null != thumb) {
			canvas.save();
			int initW = thumb.getIntrinsicWidth();
			int initH = thumb.getIntrinsicHeight();
			// For example, a content width of 200 with progress 30 and max 100 gives an offset of
			// 60.
			int offsetX = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f * getProgress() / getMax());
			thumb.setBounds(offsetX, 0, offsetX + initW, initH);			
			// Shifting left by half the thumb width centres the thumb on the progress point,
			// inside the left and top padding.
			canvas.translate(getPaddingLeft()-initW/2, getPaddingTop());//画布平移
			thumb.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		// The super call can replace the framework's drawables, so the cached references are read
		// again.
		fetchDrawables();
	}
}
