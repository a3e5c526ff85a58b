/*
 * Acts as a press-and-release seek button. A first press reads the listener's position and
 * schedules message 0 on FastSeekHandler in 500 ms. Release or cancel drops that message, adds
 * 30000 to the stored offset and passes the sum to setDuration. Without a listener, touches are
 * refused and the view is unpressed.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PlayerFastSeek extends ImageView {
	Handler handler = new FastSeekHandler(this);
	SeekListener seekListener;
	int seekOffset;
	
	public PlayerFastSeek(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setSeekListener(SeekListener seekListener) {
		this.seekListener = seekListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (seekListener == null) {
			setPressed(false);
			return false;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setPressed(true);
			// While message 0 is still pending, a new press keeps the earlier offset instead of
			// reading the position again.
			if (!handler.hasMessages(0)) {
				handler.sendEmptyMessageDelayed(0, 500);
				seekOffset = seekListener.getPosition();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			handler.removeMessages(0);
			seekOffset += 30000;
			seekListener.setDuration(seekOffset);
			setPressed(false);
		}
		return true;
	}
}
