/*
 * Floating ad container inflated from XML: when inflation finishes it finds its AdView child,
 * wires the image tap, and creates the AdWebView used to open ad links. showAd starts a background
 * load that runs only when ads are enabled and the user is not ad-free. A tap on a mobile network
 * asks first through a dialog whose two buttons either open the ad content or hide this view; on
 * other networks the content opens directly. Opening the content also sends every click-monitor
 * URL for the ad.
 */
package com.zalnera.androidphone.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AdView;
import com.zalnera.androidphone.layout.AdWebView;
import com.zalnera.androidphone.layout.AdWebViewListener;
import com.zalnera.androidphone.layout.MonitorUrlThread;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.adrequest.AdItem;
import com.jalvatia.v4.adrequest.AdMaterial;
import com.jalvatia.v4.adrequest.AdMonitor;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.Iterator;

public class FloatAdView extends RelativeLayout {
	private AdWebViewListener listener;

	private Activity activity;

	private final OnClickListener clickListener = new FloatAdClickListener(this);

	private AdView adView;

	private AdWebView adWebView;

	/**
	 * Runs from onFinishInflate, so the child views from the layout exist; calling it earlier
	 * would find no AdView.
	 */
	private void initViews() {
		adView = (AdView) findViewById(R.id.popad_img_ad_view);
		adView.adImage.setOnClickListener(clickListener);
		initAdWebView();
	}

	private void initAdWebView() {
		adWebView = new AdWebView(activity);
	}

	final void onAdClick() {
		try {
			// Any exception from the network check, the dialog or opening the content is logged
			// rather than passed to the click dispatcher.
			if (NetworkUtil.isMobileNetwork(activity)) {
				AppHelper.showUpgradeDialog(
						activity, 
						new FloatAdRefreshListener(this), 
						new FloatAdCloseListener(this));
			} else {
				showAdContent();
			}
		} catch (Exception e) {
			AppLog.error("jdoe:" + e);
		}
	}

	/**
	 * Needs an ad response whose first material has a non-empty link. get(0) throws on an empty
	 * materials list, and a null response or null material opens nothing.
	 */
	final void showAdContent() {
		AdItem adItem = adView.fetchAdResponse();
		if (adItem != null) {
			AdMaterial adMaterial = adItem.getMaterials().get(0);
			if (adMaterial != null) {
				String url = adMaterial.getLink();
				if (url != null && !url.equalsIgnoreCase("")) {
					adWebView.openUrl(url, listener);
					// Each monitor with a click URL is sent separately after its placeholder is
					// replaced; monitors without one are skipped.
					if ((adItem != null) && (adItem.getMonitors() != null)) {
						String monitor = null;
						String baseUrl = null;
						Iterator<AdMonitor> iterator = adItem.getMonitors()
								.iterator();
						while (iterator.hasNext()) {
							AdMonitor monitors = iterator.next();
							if ((monitors != null) && (monitors.click != null)) {
								AppLog.error(monitors.click);
								monitor = AppHelper.replaceMacPlaceholder(monitors.click, getContext());
								// The base URL is read from the ad's monitor info again for each
								// monitor sent.
								baseUrl = adItem.getMonitorInfo().baseUrl;
								MonitorUrlThread.sendMonitorUrls(activity, monitor, baseUrl, true);
							}
						}
					}
				}
			}
		}
	}

	public FloatAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context has to be an Activity; any other context makes this cast throw.
		activity = (Activity) context;
	}

	public void showAd() {
		AppLog.info("jdoe FloatAdView showAd()");
		new FloatAdLoadThread(this).start();
	}

	public void setListener(AdWebViewListener listener) {
		this.listener = listener;
	}

	public void loadAdIfAllowed() {
		// Loads only when TencentAdManagerView does not report ads as disabled and the user is not
		// marked ad-free.
		if ((!TencentAdManagerView.isAdDisabled(activity)) && (!UserPrefs.isAdFree(activity))) {
			adView.startAdTask();
			adView.pollAdLoad(activity);
		}
	}

	public void hideAd() {
		setVisibility(View.GONE);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
