/*
 * Scrolls one line of white text from right to left across a translucent surface drawn on top of
 * the window. measureText must run after setText to create the paint and compute the start and end
 * positions. Scrolling starts when the surface is created and stops when it is destroyed.
 * startScroll runs a new AutoScrollDrawLoop on its own thread. drawText, given a canvas, clears
 * it, draws the text shifted by offsetX and advances it 2 px. After maxLoops passes the scroll
 * stops and the listener is called through a posted AutoScrollRunnable.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.android.util.DisplayUtil;

/**
 * 自动滚动条
 */
public class AutoScrollTextView extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener {
	/** 文字宽度 */
	private float textWidth = 0f;
	/** 控件宽度 */
	private float viewWidth = 0f;
	/**
	 * Drawing x is startX - offsetX. offsetX runs from textWidth up to endX on each pass.
	 */
	private float offsetX = 0f;
	private float baselineY = 0f;
	private float startX = 0f;
	private float endX = 0f;
	public boolean scrolling = false;
	/** 画笔 */
	private Paint paint = null;
	private String text = "";
	/** 滚动线程 */
	private AutoScrollDrawLoop scrollThread;
	SurfaceHolder surfaceHolder = null;
	/** 文字大小 */
	private int textSize = DisplayUtil.dipToPx(getContext(), 18.0F);
	/** 表面已经准备好 */
	private boolean surfaceReady;
	/** 滚动结束的回调 */
	ScrollCallback scrollListener;
	/** 最高滚动次数 */
	private int maxLoops;

	private int loopCount;

	/**
	 * Empty text stops scrolling without drawing. Otherwise it needs the paint that measureText
	 * creates.
	 */
	void drawText(Canvas canvas) {
		if (TextUtils.isEmpty(text)) {
			scrolling = false;
			return;
		}

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		paint.setColor(getTextColor());
		// Centres the text vertically with integer maths. For example, size 54 in a 100 px view
		// gives a baseline of 54 + 23 = 77.
		baselineY = getTextSize() + (getHeight() - getTextSize()) / 2;
		canvas.drawText(text, startX - offsetX, baselineY, paint);
		if (scrolling) {
			offsetX += 2;
			if (offsetX > endX) {
				offsetX = textWidth;
				loopCount ++;
				if (loopCount >= maxLoops) {
					scrolling = false;
					if (scrollListener != null) {
						// post queues the callback on the view's UI thread.
						post(new AutoScrollRunnable(this));
					}
				}
			}
		}
	}

	public AutoScrollTextView(Context context) {
		super(context);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOnClickListener(this);

		loopCount = 0;
		// By default the text makes two full passes before stopping.
		maxLoops = 2;

		surfaceHolder = getHolder();
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		surfaceHolder.addCallback(this);
	}

	private int getTextSize() {
		return textSize;
	}

	private Paint createPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(getTextColor());
		p.setTextSize(getTextSize());
		p.setStyle(Paint.Style.STROKE);
		return p;
	}
	private int getTextColor() {
		return Color.WHITE;
	}

	/**
	 * Does nothing until the surface exists. It resets the pass count, flags any previous loop as
	 * stopped, and then starts a fresh thread.
	 */
	public void startScroll() {
		// surface准备好后才开始滚动
		if (surfaceReady) {
			loopCount = 0;
			scrolling = true;
			if (scrollThread != null) {
				scrollThread.stopped = true;
				scrollThread = null;
			}
			scrollThread = new AutoScrollDrawLoop(this);
			new Thread(scrollThread).start();
		}
	}

	public void setMaxLoops(int maxLoops) {
		this.maxLoops = maxLoops;
	}

	/**
	 * Example: a 400 px view and 100 px of text give offsetX 100 and startX 500, so the first draw
	 * is at x = 400, the right edge. Once offsetX passes endX 600, x is about -102, just beyond
	 * the left edge, and offsetX resets to 100 for the next pass.
	 */
	public void measureText(WindowManager w) {
		paint = createPaint();
		textWidth = paint.measureText(text);
		viewWidth = getWidth();
		// 没读取到控件的宽度时使用屏幕宽度
		if (viewWidth == 0 && w != null) {
			viewWidth = w.getDefaultDisplay().getWidth();
		}
		offsetX = textWidth;
		startX = viewWidth + textWidth;
		endX = viewWidth + 2 * textWidth;
	}

	public void setScrollListener(ScrollCallback l) {
		scrollListener = l;
	}

	public void setText(String t) {
		text = t;
	}

	public void stopScroll() {
		scrolling = false;
		if (scrollThread != null) {
			scrollThread.stopped = true;
			scrollThread = null;
		}
	}

	// View.OnClickListener
	@Override
	public void onClick(View v) {

	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startScroll();
	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		stopScroll();
	}
}
