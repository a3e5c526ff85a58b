// Stand-in for the maker's player SDK player (android.ppmedia.MediaPlayer). It decodes nothing:
// it takes a source, reports prepared with the duration and video size that Android's
// MediaMetadataRetriever reads from it (0 for a stream it cannot read: a live stream, which never
// completes), buffering at 100%, a position that advances while playing, seeks, and completion at
// the end. A missing local file is reported through the error listener.
package android.ppmedia;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_IO = -1004;
	/** flags(): the source may be paused, sought backward, sought forward. */
	public static final int FLAG_CAN_PAUSE = 4, FLAG_CAN_SEEK_BACKWARD = 1, FLAG_CAN_SEEK_FORWARD = 2;

	private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnBufferingUpdateListener bufferingListener;
	private OnSeekCompleteListener seekCompleteListener;
	private OnVideoSizeChangedListener videoSizeListener;

	private Context context;
	private Uri uri;
	private SurfaceHolder holder;
	private boolean prepared;
	private boolean playing;
	private boolean released;
	private int duration;
	private int width;
	private int height;
	private int audioStreamType;
	private int audioChannel = -1;
	/** Position at the last start, pause or seek, and the clock then. */
	private int basePosition;
	private long baseClock;

	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			if (released || !playing) {
				return;
			}
			basePosition = duration;
			playing = false;
			if (completionListener != null) {
				completionListener.onCompletion(MediaPlayer.this);
			}
		}
	};

	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		infoListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		bufferingListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		videoSizeListener = l;
	}

	public void setDataSource(Context context, Uri uri) throws IOException {
		if (uri == null) {
			throw new IOException("no source");
		}
		this.context = context;
		this.uri = uri;
	}

	public void setDisplay(SurfaceHolder holder, boolean hardwareSurface) {
		this.holder = holder;
	}

	public void setAudioStreamType(int type) {
		audioStreamType = type;
	}

	public void setScreenOnWhilePlaying(boolean on) {
		if (holder != null) {
			holder.setKeepScreenOn(on);
		}
	}

	public void selectAudioChannel(int channel) {
		audioChannel = channel;
	}

	/** Reads the source off the calling thread and reports on it. */
	public void prepareAsync() {
		final Uri source = uri;
		new Thread("ppmedia-prepare") {
			@Override
			public void run() {
				final String failure = readSource(source);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (released || source != uri) {
							return;
						}
						if (failure != null) {
							reportError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
							return;
						}
						prepared = true;
						if (preparedListener != null) {
							preparedListener.onPrepared(MediaPlayer.this);
						}
						if (width > 0 && height > 0 && videoSizeListener != null) {
							videoSizeListener.onVideoSizeChanged(MediaPlayer.this, width, height);
						}
						if (bufferingListener != null) {
							bufferingListener.onBufferingUpdate(MediaPlayer.this, 100);
						}
					}
				});
			}
		}.start();
	}

	/** Fills duration and size; returns why the source cannot be played, or null. */
	private String readSource(Uri source) {
		String scheme = source.getScheme();
		boolean local = scheme == null || "file".equalsIgnoreCase(scheme);
		if (local && !new File(source.getPath()).exists()) {
			return "no file " + source.getPath();
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (local) {
				retriever.setDataSource(source.getPath());
			} else if ("content".equalsIgnoreCase(scheme)) {
				retriever.setDataSource(context, source);
			} else {
				retriever.setDataSource(source.toString(), new HashMap<String, String>());
			}
			duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		} catch (Exception e) {
			// An unreadable stream plays as a live one: no duration, no end.
			duration = 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		return null;
	}

	private static int parse(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void reportError(int what, int extra) {
		playing = false;
		boolean handled = errorListener != null && errorListener.onError(this, what, extra);
		if (!handled && completionListener != null) {
			completionListener.onCompletion(this);
		}
	}

	/** FLAG_CAN_PAUSE, and seeking where the source has a duration. */
	public int flags() {
		return duration > 0 ? FLAG_CAN_PAUSE | FLAG_CAN_SEEK_BACKWARD | FLAG_CAN_SEEK_FORWARD : FLAG_CAN_PAUSE;
	}

	public void start() {
		if (!prepared || playing || released) {
			return;
		}
		if (duration > 0 && basePosition >= duration) {
			basePosition = 0;
		}
		baseClock = SystemClock.uptimeMillis();
		playing = true;
		scheduleCompletion();
	}

	public void pause() {
		if (!playing) {
			return;
		}
		basePosition = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(completion);
	}

	public void seekTo(int msec) {
		if (!prepared || released) {
			return;
		}
		basePosition = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
		baseClock = SystemClock.uptimeMillis();
		scheduleCompletion();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && seekCompleteListener != null) {
					seekCompleteListener.onSeekComplete(MediaPlayer.this);
				}
			}
		});
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completion);
		if (playing && duration > 0) {
			handler.postDelayed(completion, Math.max(0, duration - basePosition));
		}
	}

	public int getCurrentPosition() {
		if (!playing) {
			return basePosition;
		}
		long position = basePosition + (SystemClock.uptimeMillis() - baseClock);
		return (int) (duration > 0 ? Math.min(position, duration) : position);
	}

	public int getDuration() {
		return duration;
	}

	public boolean isPlaying() {
		return playing;
	}

	public int getVideoWidth() {
		return width;
	}

	public int getVideoHeight() {
		return height;
	}

	/** Milliseconds spent buffering: the stand-in never waits for data. */
	public int getBufferingTime() {
		return 0;
	}

	public void release() {
		released = true;
		playing = false;
		handler.removeCallbacksAndMessages(null);
	}
}
