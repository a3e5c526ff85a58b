// Stand-in for the radio SDK's playback service (com.lannorix.minifm.services.PlayerService). The
// radio player is a device and is not rebuilt: the service's engine walks the playlist in order and
// keeps a play position that advances while playing; it produces no sound. It gives its engine to
// LannoRixSdk and takes the actions play, next, prev, stop and bind_listener.
package com.lannorix.minifm.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;

public class PlayerService extends Service {

	private final Engine engine = new Engine();

	@Override
	public void onCreate() {
		super.onCreate();
		if (LannoRixSdk.getInstance() != null) {
			LannoRixSdk.getInstance().setConcretePlayerEngine(engine);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		LannoRixSdk sdk = LannoRixSdk.getInstance();
		if (sdk != null && engine.getPlaylist() == null && sdk.fetchPlaylist() != null) {
			engine.openPlaylist(sdk.fetchPlaylist());
		}
		if ("play".equals(action)) {
			engine.play();
		} else if ("next".equals(action)) {
			engine.next();
		} else if ("prev".equals(action)) {
			engine.prev();
		} else if ("stop".equals(action)) {
			engine.stop();
			stopSelf();
		} else if ("bind_listener".equals(action) && sdk != null) {
			engine.setListener(sdk.fetchPlayerEngineListener());
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		engine.stop();
		LannoRixSdk sdk = LannoRixSdk.getInstance();
		if (sdk != null && sdk.mServicePlayerEngine == engine) {
			sdk.setConcretePlayerEngine(null);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static class Engine implements PlayerEngine {
		private Playlist playlist;
		private PlayerEngineListener listener;
		private boolean playing;
		/** Seconds at the last start, pause or seek, and the clock then. */
		private int baseSecond;
		private long baseClock;

		@Override
		public void openPlaylist(Playlist playlist) {
			this.playlist = playlist;
			baseSecond = 0;
			baseClock = SystemClock.uptimeMillis();
		}

		@Override
		public Playlist getPlaylist() {
			return playlist;
		}

		@Override
		public void play() {
			if (playlist == null || playlist.size() == 0 || playing) {
				return;
			}
			baseClock = SystemClock.uptimeMillis();
			playing = true;
		}

		@Override
		public void pause() {
			baseSecond = getCurrentSencond();
			playing = false;
		}

		@Override
		public void stop() {
			playing = false;
			baseSecond = 0;
		}

		private void restartOn(boolean moved) {
			if (moved) {
				baseSecond = 0;
				baseClock = SystemClock.uptimeMillis();
			}
		}

		@Override
		public void next() {
			if (playlist != null) {
				restartOn(playlist.selectNext());
			}
		}

		@Override
		public void prev() {
			if (playlist != null) {
				restartOn(playlist.selectPrev());
			}
		}

		@Override
		public void skipTo(int index) {
			if (playlist != null) {
				restartOn(playlist.select(index));
			}
		}

		@Override
		public void forward(int seconds) {
			seekto(getCurrentSencond() + seconds);
		}

		@Override
		public void rewind(int seconds) {
			seekto(getCurrentSencond() - seconds);
		}

		@Override
		public void seekto(int seconds) {
			baseSecond = Math.max(0, seconds);
			baseClock = SystemClock.uptimeMillis();
		}

		@Override
		public void setHistoryPosition(int seconds) {
			seekto(seconds);
		}

		@Override
		public int getCurrentSencond() {
			return playing ? baseSecond + (int) ((SystemClock.uptimeMillis() - baseClock) / 1000) : baseSecond;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public boolean isPreparing() {
			return false;
		}

		@Override
		public boolean isPlayerRun() {
			return playing;
		}

		@Override
		public void setListener(PlayerEngineListener listener) {
			this.listener = listener;
		}
	}
}
