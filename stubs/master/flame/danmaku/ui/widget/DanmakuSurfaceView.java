// Stand-in for the DanmakuFlameMaster library's bullet-comment view
// (master.flame.danmaku.ui.widget.DanmakuSurfaceView). It draws the comments it is given: each one
// scrolls from the right edge to the left over DURATION_MS from its time on the view's clock, in
// the first lane that is free, in its size and colour with its shadow and border. The clock runs
// from start() while shown and not paused. Prepared with a parser, it shows the parser's comments,
// tells the callback it is prepared, and moves the parser's timer with its clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jalvatia.v4.controller.DrawCallback;
import com.jalvatia.v4.parser.DanmakuParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DanmakuSurfaceView extends View {

	/** How long a comment takes to cross the view. */
	public static final long DURATION_MS = 4000;

	/** A comment: text shown at time (ms on the view's clock). */
	public static class Comment {
		public String text;
		public long time;
		public float textSize = 25f;
		public int textColor = Color.WHITE;
		public int textShadowColor = Color.BLACK;
		/** 0: no border. */
		public int borderColor;
		public int padding;
		public int priority;
		float width;
		int lane = -1;
	}

	private final List<Comment> comments = new ArrayList<Comment>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint();
	private boolean prepared;
	private boolean started;
	private boolean paused;
	private boolean showFps;
	/** Clock at the last start, resume or seek, and the uptime then. */
	private long baseTime;
	private long baseUptime;
	private long lastFrame;
	private float fps;

	private DrawCallback callback;
	private DanmakuParser parser;

	public DanmakuSurfaceView(Context context) {
		super(context);
		init();
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);
	}

	/** Loads the comments to show; the view is prepared after. */
	public void prepare(Collection<Comment> list) {
		synchronized (comments) {
			comments.clear();
			if (list != null) {
				comments.addAll(list);
			}
			sort();
		}
		prepared = true;
	}

	public void setCallback(DrawCallback callback) {
		this.callback = callback;
	}

	/** Loads the parser's comments; the callback hears that the view is prepared. */
	public void prepare(DanmakuParser parser) {
		this.parser = parser;
		prepare(new ArrayList<Comment>(parser.getDanmakus().items));
		if (callback != null) {
			callback.onPrepared();
		}
	}

	/** Moves the clock ahead by the time a comment takes to cross the view. */
	public void seekForward() {
		seekTo(getCurrentTime() + DURATION_MS);
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void addDanmaku(Comment comment) {
		synchronized (comments) {
			comments.add(comment);
			sort();
		}
		postInvalidate();
	}

	private void sort() {
		Collections.sort(comments, new Comparator<Comment>() {
			@Override
			public int compare(Comment a, Comment b) {
				return a.time < b.time ? -1 : a.time > b.time ? 1 : b.priority - a.priority;
			}
		});
	}

	public void start() {
		baseTime = 0;
		baseUptime = SystemClock.uptimeMillis();
		started = true;
		paused = false;
		invalidate();
	}

	public void pause() {
		if (started && !paused) {
			baseTime = getCurrentTime();
			paused = true;
		}
	}

	public void resume() {
		if (started && paused) {
			baseUptime = SystemClock.uptimeMillis();
			paused = false;
			invalidate();
		}
	}

	public void seekTo(long ms) {
		baseTime = Math.max(0, ms);
		baseUptime = SystemClock.uptimeMillis();
		synchronized (comments) {
			for (Comment c : comments) {
				c.lane = -1;
			}
		}
		invalidate();
	}

	/** The view's clock, in ms. */
	public long getCurrentTime() {
		return started && !paused ? baseTime + SystemClock.uptimeMillis() - baseUptime : baseTime;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void stop() {
		started = false;
		baseTime = 0;
		invalidate();
	}

	public void release() {
		stop();
		synchronized (comments) {
			comments.clear();
		}
		prepared = false;
	}

	public void showFps(boolean show) {
		showFps = show;
	}

	public void enableDrawingCache(boolean enable) {
		setDrawingCacheEnabled(enable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!started) {
			return;
		}
		long now = getCurrentTime();
		if (parser != null) {
			parser.getTimer().currentMillis = now;
			if (callback != null) {
				callback.onTimerUpdate(parser.getTimer());
			}
		}
		int width = getWidth();
		List<float[]> laneTails = new ArrayList<float[]>();
		synchronized (comments) {
			for (Comment c : comments) {
				if (c.time > now) {
					break;
				}
				long age = now - c.time;
				if (age > DURATION_MS || c.text == null) {
					continue;
				}
				paint.setTextSize(c.textSize);
				c.width = paint.measureText(c.text) + 2 * c.padding;
				float x = width - (width + c.width) * age / DURATION_MS;
				float lineHeight = c.textSize + 2 * c.padding;
				if (c.lane < 0) {
					c.lane = freeLane(laneTails, width);
				}
				while (laneTails.size() <= c.lane) {
					laneTails.add(new float[] { 0f });
				}
				laneTails.get(c.lane)[0] = Math.max(laneTails.get(c.lane)[0], x + c.width);
				float top = c.lane * lineHeight;
				if (top + lineHeight > getHeight()) {
					continue;
				}
				paint.setColor(c.textColor);
				paint.setShadowLayer(2f, 1f, 1f, c.textShadowColor);
				canvas.drawText(c.text, x + c.padding, top + c.padding + c.textSize, paint);
				if (c.borderColor != 0) {
					borderPaint.setColor(c.borderColor);
					canvas.drawRect(x, top, x + c.width, top + lineHeight, borderPaint);
				}
			}
		}
		if (showFps) {
			long frame = SystemClock.uptimeMillis();
			if (lastFrame > 0 && frame > lastFrame) {
				fps = 1000f / (frame - lastFrame);
			}
			lastFrame = frame;
			paint.setTextSize(24f);
			paint.setColor(Color.GREEN);
			paint.clearShadowLayer();
			canvas.drawText(String.format("fps %.1f", fps), width - 160, getHeight() - 12, paint);
		}
		if (!paused && getVisibility() == View.VISIBLE) {
			postInvalidateOnAnimation();
		}
	}

	/** The first lane whose last comment has fully entered the view. */
	private static int freeLane(List<float[]> laneTails, int width) {
		for (int i = 0; i < laneTails.size(); i++) {
			if (laneTails.get(i)[0] < width) {
				return i;
			}
		}
		return laneTails.size();
	}
}
