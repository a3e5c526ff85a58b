/*
 * Forwards player controls to the engine stored in sdk.mServicePlayerEngine once one is attached.
 * Until then, play, next and prev start PlayerService with an action string, and the other
 * controls do nothing or return false or 0. The playlist and listener are kept on the sdk rather
 * than here. That way, a playlist opened before the engine attaches is pushed to it by
 * playlistCheck before the next play, next or prev. stop always goes through the service intent.
 */
package com.lannorix.minifm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.services.PlayerService;

class IntentPlayerEngine implements PlayerEngine {

	/**
	 * Shared state lives on the sdk: the engine, listener and playlist. This class holds no copy
	 * of them, so each call sees the current values.
	 */
	final LannoRixSdk sdk;
	private Context mApplication;

	IntentPlayerEngine(LannoRixSdk sdk, Context context) {
		super();
		this.sdk = sdk;
		mApplication = context;
	}

	/**
	 * Hands the remembered playlist to the engine only when the engine reports none. An engine
	 * that already has a playlist keeps it, even if sdk.mPlaylist has since changed.
	 */
	private void playlistCheck() {
		if (sdk.mServicePlayerEngine != null) {
			Playlist playlist = sdk.mServicePlayerEngine.getPlaylist();
			if (playlist == null && sdk.mPlaylist != null) {
				sdk.mServicePlayerEngine.openPlaylist(sdk.mPlaylist);
			}
		}
	}


	/**
	 * Does nothing without a context. Otherwise the service receives the action through
	 * startService, which creates the service first if it is not running.
	 */
	private void startAction(String action) {
		if (mApplication != null) {
			Intent intent = new Intent(mApplication, PlayerService.class);
			intent.setAction(action);
			mApplication.startService(intent);
		}
	}

	/**
	 * Seek-style calls are dropped, not queued, while no engine is attached.
	 */
	@Override
	public void forward(int seconds) {
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.forward(seconds);
		}

	}

	@Override
	public int getCurrentSencond() {
		if (sdk.mServicePlayerEngine != null) {
			return sdk.mServicePlayerEngine.getCurrentSencond();
		}
		return 0;
	}

	@Override
	public Playlist getPlaylist() {
		// Returns the remembered playlist rather than asking the engine, so it is available before
		// the engine attaches.
		return sdk.mPlaylist;
	}

	@Override
	public boolean isPlayerRun() {
		if (sdk.mServicePlayerEngine != null) {
			return sdk.mServicePlayerEngine.isPlayerRun();
		}
		return false;
	}

	@Override
	public boolean isPlaying() {
		if (sdk.mServicePlayerEngine != null) {
			return sdk.mServicePlayerEngine.isPlaying();
		}
		return false;
	}

	@Override
	public boolean isPreparing() {
		if (sdk.mServicePlayerEngine != null) {
			return sdk.mServicePlayerEngine.isPreparing();
		}
		return false;
	}

	@Override
	public void next() {
		if (sdk.mServicePlayerEngine != null) {
			playlistCheck();
			sdk.mServicePlayerEngine.next();
		} else {
			// With no engine attached, the request is passed to the service as an intent action
			// instead of being lost.
			startAction("next");
		}

	}

	@Override
	public void openPlaylist(Playlist playlist) {
		// Stored before the engine check, so playlistCheck can apply it once an engine attaches.
		sdk.mPlaylist = playlist;
		Log.d("intentPlayer", "open play list . playlist=" + playlist);

		if (sdk.mServicePlayerEngine != null) {
			Log.d("intentPlayer", "set openPlaylist mServicePlayerEngine  playlist == " + playlist);
			sdk.mServicePlayerEngine.openPlaylist(playlist);
		}
	}

	@Override
	public void pause() {
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.pause();
		}

	}

	@Override
	public void play() {
		if (sdk.mServicePlayerEngine != null) {
			playlistCheck();
			sdk.mServicePlayerEngine.play();
		} else {
			startAction("play");
		}
	}

	@Override
	public void prev() {
		if (sdk.mServicePlayerEngine != null) {
			playlistCheck();
			sdk.mServicePlayerEngine.prev();
		} else {
			startAction("prev");
		}
	}

	@Override
	public void rewind(int seconds) {
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.rewind(seconds);
		}

	}

	@Override
	public void seekto(int seconds) {
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.seekto(seconds);
		}

	}

	@Override
	public void setHistoryPosition(int position) {
		Log.d("intentPlayer","remember setHistoryPosition HistoryPosition==="+position);
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.setHistoryPosition(position);
		}
	}

	@Override
	public void setListener(PlayerEngineListener listener) {
		sdk.mPlayerEngineListener = listener;
		// The listener was just assigned, so this check skips starting the service only when
		// listener is null and no engine is attached.
		if (sdk.mServicePlayerEngine != null || sdk.mPlayerEngineListener != null) {
			startAction("bind_listener");
		}

	}

	@Override
	public void skipTo(int seconds) {
		if (sdk.mServicePlayerEngine != null) {
			sdk.mServicePlayerEngine.skipTo(seconds);
		}

	}

	@Override
	public void stop() {
		// Always sent as an intent, even with an engine attached, unlike the other controls.
		startAction("stop");
	}

}
