/*
 * Banner ad container that inflates tencent_ad_view, places an AdView from the qq ads library in
 * its content frame, and adds a close button that hides the content. A full-size transparent view
 * added over the ad takes touches through TencentAdTouchListener. Everything is built in the
 * constructor, before any callback can be set.
 */
package com.zalnera.androidphone.ui.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.qq.e.ads.AdView;

@SuppressWarnings("deprecation")
public class TencentAdManagerView extends RelativeLayout {
	Context context;
	private View contentView;
	ImageView closeButton;
	TencentAdCallback callback;

	/**
	 * The context has to be an Activity because initView casts it when creating the AdView.
	 */
	public TencentAdManagerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public static void showAlertDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setMessage(R.string.default_ad_dialog_msg);
		builder.setNegativeButton(R.string.default_ad_negative_btn, null);
		builder.setTitle(R.string.default_ad_dialog_title);
		builder.setIcon(R.drawable.ic_launcher);
		builder.show();
	}

	/**
	 * Hides only the inflated content, not this container, and then tells the callback if one is
	 * set.
	 */
	final void hideAd() {
		contentView.setVisibility(View.GONE);
		if (callback != null) {
			callback.onAdHidden();
		}
	}

	/**
	 * Ads count as disabled when there is no network, the stored mob value is empty, or the stored
	 * order is neither 1 nor 2. With a network, a mob value present and order 3, this returns
	 * true.
	 */
	public static boolean isAdDisabled(Context context) {
		return !NetworkUtil.isNetworkAvailable(context)
				|| TextUtils.isEmpty(UnicomCache.getMob(context))
				|| ((UnicomCache.getOrder(context) != 1) && (UnicomCache
						.getOrder(context) != 2));
	}

	public void initView() {
		contentView = inflate(context, R.layout.tencent_ad_view, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(contentView, layoutParams);
		FrameLayout content = (FrameLayout) contentView.
				findViewById(R.id.tencent_ad_content);
		closeButton = (ImageView)contentView.findViewById(R.id.close_btn);
		// The close button starts hidden or shown according to the layout; TencentAdLoadListener
		// makes it visible.
		closeButton.setOnClickListener(new TencentAdCloseListener(this));
		AdView adView = new AdView((Activity) context, com.qq.e.ads.f.a, 
				"YOUR_APP_ID", "YOUR_POSITION_ID");
		content.addView(adView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// If setting up the ad throws, the content is hidden. This runs during construction, so no
		// callback is set yet and onAdHidden is not called.
		try {
			adView.a(new TencentAdLoadListener(this));
			adView.a(new com.qq.e.ads.c());
		} catch (Exception e) {
			AppLog.error("tencent banner ad load error.");
			hideAd();
		}
		
		// Added after the AdView, so in the FrameLayout it lies on top and receives touches first.
		View view = new View(context);
		content.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setOnTouchListener(new TencentAdTouchListener(this));
	}
	
	public void setCallback(TencentAdCallback callback) {
		this.callback = callback;
	}
}
