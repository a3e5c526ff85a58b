/*
 * Process-wide singleton that holds the application context, installs a RequestCache into Caller
 * and registers a headset-plug receiver when it is constructed. initLannoRixSdk must run before
 * getInstance returns anything. IntentPlayerEngine reads and writes this object's service engine,
 * listener and playlist fields directly. The class also offers network checks based on
 * ConnectivityManager, and plain flags for playback state.
 */
package com.lannorix.minifm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannorix.minifm.api.Caller;
import com.lannorix.minifm.api.RequestCache;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.receives.HeadSetReceive;
import com.lannorix.minifm.services.PlayerService;
import com.lannorix.minifm.util.StringUtils;

public class LannoRixSdk {

	public static final int NETTYPE_WIFI	= 0x01;  // wifi 网络
	public static final int NETTYPE_CMWAP	= 0x02;  // cmwap 网络
	public static final int NETTYPE_CMNET	= 0x03;  // cmnet网络

	private Context mApplication;


	/**
	 * Set once by initLannoRixSdk. Later init calls keep the first instance and its context.
	 */
	private static LannoRixSdk mLannoRixSdk;

	private RequestCache mRequestCache;
	
	private HeadSetReceive mHeadSetReceive;

	private PlayerEngine mIntentPlayerEngine;
	/**
	 * Public, and assigned through setConcretePlayerEngine. Setting it to null makes
	 * IntentPlayerEngine fall back to service intents.
	 */
	public PlayerEngine mServicePlayerEngine;

	/**
	 * Package-private so IntentPlayerEngine can assign it directly.
	 */
	PlayerEngineListener mPlayerEngineListener;
	Playlist mPlaylist;
	
	
	/**
	 * Plain flags: this class only stores and returns them.
	 */
	private boolean is3GSaveBreaked;

	/**
	 * 用户期望播放
	 */
	private boolean isUserAllowPlay;
	
	private boolean hadInMiniLannorix;

	private LannoRixSdk(Context context) {
		mApplication = context;
		mRequestCache = new RequestCache();

		// Hands the cache to Caller. Because construction happens once, this runs once.
		Caller.setRequestCache(mRequestCache);
		registerReceiver();

	}

	/**
	 * Returns null until initLannoRixSdk has run.
	 */
	public static LannoRixSdk getInstance() {
		return mLannoRixSdk;
	}

	public static void initLannoRixSdk(Context context) {
		// A second call with a different context is ignored.
		if (mLannoRixSdk == null) {
			mLannoRixSdk = new LannoRixSdk(context);
		}
	}
	
	/**
	 * 注册监听服务
	 */
	private void registerReceiver(){
		mHeadSetReceive=new HeadSetReceive();
		IntentFilter headfilter=new IntentFilter();
		headfilter.addAction(Intent.ACTION_HEADSET_PLUG);
		if(mApplication!=null)
			mApplication.registerReceiver(mHeadSetReceive, headfilter);
	}

	public PlayerEngineListener fetchPlayerEngineListener() {
		return mPlayerEngineListener;
	}

	public Playlist fetchPlaylist() {
		return mPlaylist;
	}
	/**
	 * Returns 0x00 when there is no context, no active network, a mobile network without its
	 * access point name, or a type other than mobile or wifi.
	 */
	public int getNetworkType() {
		ConnectivityManager connectivityManager = null;
		if (mApplication != null) {
			connectivityManager = (ConnectivityManager)mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeNetInfo = null;
		if (connectivityManager != null) {
			activeNetInfo = connectivityManager.getActiveNetworkInfo();
		}
		if (activeNetInfo != null) {
			int type = activeNetInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = activeNetInfo.getExtraInfo();
				// The if below has no braces. A mobile network with an empty access point name
				// skips it and ends at 0x00. Example: "CMNET" is lowercased to "cmnet" and gives
				// 3, while "cmwap" or any other non-empty name gives 2.
				if (!StringUtils.isEmpty(extraInfo))
					if (extraInfo.toLowerCase().equals("cmnet")) {
						return NETTYPE_CMNET;
					} else {
						return NETTYPE_CMWAP;
					}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				return NETTYPE_WIFI;
			}
		}
		return 0x00;
	}

	public PlayerEngine getPlayerEngineInterface() {
		// Created lazily and cached. Stays null while the SDK has no context.
		if (mIntentPlayerEngine == null && mApplication != null) {
			mIntentPlayerEngine = new IntentPlayerEngine(this, mApplication);
		}
		return mIntentPlayerEngine;
	}

	public boolean isHadInMiniLannorix() {
		return hadInMiniLannorix;
	}

	public boolean isIs3GSaveBreaked() {
		return is3GSaveBreaked;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = null;
		if (mApplication != null) {
			connectivityManager = (ConnectivityManager) mApplication
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeNetInfo = null;
		if (connectivityManager != null) {
			activeNetInfo = connectivityManager.getActiveNetworkInfo();
		}
		// A connection still being set up counts as connected.
		if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	public boolean isUserAllowPlay() {
		return isUserAllowPlay;
	}

	public void setConcretePlayerEngine(PlayerEngine mServicePlayerEngine) {
		this.mServicePlayerEngine = mServicePlayerEngine;
	}

	public void setHadInMiniLannorix(boolean hadInMiniLannorix) {
		this.hadInMiniLannorix = hadInMiniLannorix;
	}
	public void setIs3GSaveBreaked(boolean is3gSaveBreaked) {
		is3GSaveBreaked = is3gSaveBreaked;
	}

	public void setPlayerEngineListener(PlayerEngineListener listener) {
		// Needs a context, because getPlayerEngineInterface returns null without one. The engine
		// stores the listener on this instance and may start the service.
		getPlayerEngineInterface().setListener(listener);
	}

	public void setUserAllowPlay(boolean isUserAllowPlay) {
		this.isUserAllowPlay = isUserAllowPlay;
	}

	public void stopPlayService() {
		// Sends the same stop action as IntentPlayerEngine.stop, but requires mApplication to be
		// non-null.
		Intent intent = new Intent(mApplication, PlayerService.class);
		intent.setAction("stop");
		mApplication.startService(intent);
	}

}
