/*
 * Turns the horizontal AbsSeekBar into a vertical one. The view reports its spec size unchanged
 * and hands the superclass swapped width and height, so the track is laid out along the view's
 * height. It rotates the canvas a quarter turn before the superclass draws. Touches are converted
 * to progress from the y coordinate by hand, and D-pad keys are remapped so the vertical arrows
 * move the bar. A VerticalSeekListener hears when a drag starts and ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * 纵向的进度条
 */
public class VerticalSeekBar extends AbsSeekBar {
    private VerticalSeekListener listener;
    private boolean inverted = false;
    private int measuredHeight;
    private int measuredWidth;
    /**
     * Has no initializer because AbsSeekBar's constructor calls setThumb before this class's field
     * initializers run, and an initializer would overwrite the reference stored there.
     */
    private Drawable thumb;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 根据触摸的位置计算当前的progress, 然后显示

    private void setProgressFromTouch(MotionEvent event) {
        // Maps touch y to progress; non-inverted puts max at the top. For example, with height
        // 200, 10px padding on each side (available 180) and y = 100, v = (190-100)/180 = 0.5,
        // which gives 50 of max 100. Inverted, the same touch gives v = (100-10)/180 = 0.5.
        int height = getHeight();
        int available = height - getPaddingBottom() - getPaddingTop();
        int y = (int) event.getY();
        float v = 0;
        if (inverted) {
            if (y > height - getPaddingBottom()) {
                v = 1;
            } else if (y < getPaddingTop()) {
                v = 0;
            } else {
                v = (y - getPaddingTop()) / (float) available;
            }
        } else {
            if (y < getPaddingTop()) {
                v = 1;
            } else if (y > height - getPaddingBottom()) {
                v = 0;
            } else {
                v = (height - getPaddingBottom() - y) / (float) available;
            }
        }
        // The branches above keep v within 0..1, so progress stays within 0..getMax().
        int progress = (int) (v * getMax());

        setProgress(progress);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the gesture once the finger moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startTracking() {
        if (listener != null) {
            listener.onSeekBegin(this);
        }
    }

    public void setVerticalSeekListener(VerticalSeekListener listener) {
        this.listener = listener;
    }

    void stopTracking() {
        if (listener != null) {
            listener.onSeekEnd(this);
        }
    }

    // 把keyEvent event根据inverted翻转并做处理

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are remapped and dispatched; key-up and other actions return false.
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyEvent switched = null;
            if (inverted) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_DOWN);
                        break;
                    // When inverted, up becomes left and down becomes right, so the bar decreases
                    // toward the top, where inverted drawing puts progress 0.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_RIGHT);
                        break;
                    default:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                event.getKeyCode());
                }
            } else {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_DOWN);
                        break;
                    // When not inverted, up becomes right, which AbsSeekBar treats as an increase,
                    // matching max at the top; down becomes left.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_RIGHT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_LEFT);
                        break;
                    default:
                        switched = new KeyEvent(KeyEvent.ACTION_DOWN,
                                event.getKeyCode());
                }
            }
            // Dispatching to this view calls its onKeyDown, so AbsSeekBar's own key handling
            // applies the change; the result reports whether it was consumed.
            handled = switched.dispatch(this);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (inverted) {
            // Inverted drawing runs top-down: rotating by 90 and shifting by -measuredWidth puts x
            // = 0 at the top edge.
            canvas.rotate(90);
            canvas.translate(0, -measuredWidth);
        } else {
            // Maps the superclass's horizontal x onto the height from the bottom up: after
            // rotating by -90 and shifting by -measuredHeight, x = 0 lands at the bottom edge and
            // x = measuredHeight at the top, matching the touch mapping.
            canvas.rotate(-90);
            canvas.translate(-measuredHeight, 0);
        }
        super.onDraw(canvas);// 调用父类方法绘制
    }

    // measureSpec 保存宽high的模式和数值

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Spec sizes are taken as given, whatever the mode, and kept for the translations in
        // onDraw.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are passed swapped, so the superclass sizes its track and thumb as if
        // the view lay on its side.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    // 手动处理触摸事件，把屏幕坐标转换成进度条的坐标

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Every action returns true while enabled, so the rest of the gesture keeps arriving here.
        // Cancel ends tracking without updating progress, while up applies the last position
        // first.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startTracking();
                setProgressFromTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                setPressed(false);
                break;

            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event);
                stopTracking();
                setPressed(false);
                break;
        }
        return true;
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(this.thumb);
    }
}
