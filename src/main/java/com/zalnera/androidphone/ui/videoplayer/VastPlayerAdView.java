/*
 * Hosts a VAST ad view together with a web view for ad click-through. onFinishInflate finds the
 * VastAdView, gives it the completion and event listeners, and creates the AdWebView; bindAd
 * supplies the AdInfo and callbacks and has to come after inflation. loadAdAssets, which
 * AdClickListener calls on a click, sends the monitor URLs and opens the first click URL in the
 * web view. Stop and resume events set adPlaying, and for NOTIFY_PLAYER ads they are also passed
 * on to the playback callback.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AdWebView;
import com.zalnera.androidphone.layout.MonitorUrlThread;
import com.zalnera.androidphone.layout.VastAdView;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.ad.AdSourceType;
import com.jalvatia.v4.ad.ClickInfo;
import com.jalvatia.v4.ad.MonitorInfo;
import com.jalvatia.v4.adlistener.AdActionCallback;
import com.jalvatia.v4.adlistener.AdCallback;
import com.jalvatia.v4.adlistener.ViewClickListener;
import com.jalvatia.v4.adplayer.AdPlaybackListener;
import com.jalvatia.v4.adplayer.AdProgressListener;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.List;

public class VastPlayerAdView extends RelativeLayout {

	protected Activity activity;
	protected VastAdView adView;
	private AdInfo adInfo;
	private AdWebView webView;
	private AdPlaybackListener adCallback;
	private AdProgressListener adStatsCallback;
	public View skipView;
	Dialog dialog;
	
	AdCallback calls = new AdCompleteListener(this);
	private AdActionCallback adStateListener = new AdEventListener(this);
	/**
	 * volatile, so a write on one thread is seen by readers on other threads without locking.
	 */
	public volatile boolean adPlaying = false;
	
    private final View.OnClickListener closeClickListener = new AdShowClickListener(this);
	private com.zalnera.androidphone.layout.AdWebViewListener adLayoutListener;
	
	
	private final View.OnClickListener skipClickListener = new AdClickListener(this);
	
	public VastPlayerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity; it is used for the dialog, for dp conversion in the
		// subclass and for monitor requests.
		this.activity = (Activity) context;
	}
	
	private void loadAd() {
		loadAdAssets();
	}

	private void initWebView() {
		webView = new AdWebView(activity);
		// The same-package AdWebViewListener is stored in a field typed as the layout package's
		// AdWebViewListener, and loadAdAssets later passes it to openUrl.
		setAdLayoutListener(new AdWebViewListener(this));
	}
	
	final void onSkipAd() {
		LoginUtils.recordUmengEventName(activity, "player_skip_ad");
	}
	
	/**
	 * For NOTIFY_PLAYER ads a stop is reported to the playback callback as an error; for other
	 * source types it only clears adPlaying.
	 */
	final void onAdStopped() {
		adPlaying = false;
		if ((adInfo != null)) {
			if(adInfo.sourceType == AdSourceType.NOTIFY_PLAYER) {
				if (adCallback != null) 
					adCallback.onAdError();
			}
		}
	}
	
	/**
	 * Mirrors onAdStopped but reports onAdClosed, and it reads adInfo without a null check, so
	 * bindAd must have run first.
	 */
	final void onAdResumed() {
		adPlaying = true;
		if (adInfo.sourceType == AdSourceType.NOTIFY_PLAYER) {
			if (adCallback != null)
				adCallback.onAdClosed();
		}
	}
	
	final void onAdReady() {
	}
	
	final void loadAdAssets() {
		// These guards cover calls made before onFinishInflate or bindAd.
		if (adView == null || adInfo == null) 
			return;
		String clickUrl = null;
		// click url
		List<ClickInfo> clickInfos = adInfo.clickInfos; 
		// Only the first ClickInfo is used.
		if (clickInfos != null && !clickInfos.isEmpty()) {
			clickUrl = clickInfos.get(0).getUrl();
		}
		// monitor urls
		List<MonitorInfo> monitorInfos = adInfo.monitorInfos;
		if (monitorInfos != null && !monitorInfos.isEmpty()) {
			for (int i = 0; i< monitorInfos.size(); i++) {
				String murl = monitorInfos.get(i).getUrl();
				// Every monitor URL is sent, each with the same monitorExtra and a true flag,
				// before the click URL opens.
				MonitorUrlThread.sendMonitorUrls(activity, murl, adInfo.monitorExtra, true);
			}
		}
		// A missing or empty click URL skips the web view, but the monitor URLs above have already
		// been sent.
		if (clickUrl != null && !clickUrl.equalsIgnoreCase("")) {
			webView.openUrl(clickUrl, adLayoutListener);
		}
	}
	
	public void showAd() {
		// The skip event is recorded before the login check, so it is recorded whether or not the
		// dialog shows.
		onSkipAd();
		// Logged-out users get a dialog with login and close buttons. Logged-in users skip it: the
		// music stream is unmuted and the ad is reported complete at once.
		if (!UserPrefs.isLoggedIn(getContext())) {
			dialog = new android.app.Dialog(activity, R.style.popup_dialog);
	    	dialog.setContentView(R.layout.player_ad_dialog);
	    	dialog.setCanceledOnTouchOutside(true);
	    	dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
	    	dialog.findViewById(R.id.return_passport_login).setOnClickListener(new LoginClickListener(this));
	    	View closeButton = dialog.findViewById(R.id.player_check_back);
	    	closeButton.setOnClickListener(new DismissClickListener(this));
	    	dialog.show();
		} else {
			adView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	    	notifyAdFinished();
	    	onAdReady();
		}
	}
	
	public void setCountdown(int remaining) {
		// Appending "" selects the CharSequence overload; setText(int) would treat the number as a
		// resource ID.
		adView.countdownText.setText(remaining+"");
	}
	
	public void notifyWebViewShown(AdWebView webView) {
		if (webView != null) {
			if (adCallback != null) {
				adCallback.onWebViewShown(webView);
			}
		}
	}
	
	public void setAdLayoutListener(com.zalnera.androidphone.layout.AdWebViewListener l) {
		this.adLayoutListener = l;
	}

	public void setAdListener(ViewClickListener l) {
		if (adView != null) {
			adView.setAdListener(l);
		}
	}
	
	/**
	 * Must follow onFinishInflate, because adView is assigned only there and is used here without
	 * a check.
	 */
	public void bindAd(AdInfo info, AdPlaybackListener callback, AdProgressListener stats) {
		this.adInfo = info;
		this.adCallback = callback;
		this.adStatsCallback = stats;
		adView.bindAd(adInfo, adCallback, adStatsCallback);
	}
	
	public void pauseAd() {
		adView.showAdImage();
	}

	public void notifyWebViewHidden(AdWebView webView) {
		if (webView != null) {
			if (adCallback != null) {
				adCallback.onWebViewHidden(webView);
			}
		}
	}
	
	public void resumeAd() {
		adView.showEndCard();
	}
	
	public void unmuteAd() {
		if (adView != null)
			adView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	/**
	 * Reports completion to both callbacks, each only if it is set: onAdCompleted first, then
	 * onPlayEnd.
	 */
	public void notifyAdFinished() {
		if (adCallback != null)
			adCallback.onAdCompleted();
		if (adStatsCallback != null) {
			adStatsCallback.onPlayEnd();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Order matters: adView must exist before its listeners are attached, and initWebView
		// creates the web view and listener that loadAdAssets uses.
		adView = (VastAdView) findViewById(R.id.vastAdView_horizontal);
		adView.setPlayerListeners(calls, adStateListener);
		initWebView();
		this.setOnClickListener(new AdClickListener2(this));
	}
}
