/*
 * Slides an AdWebView into and out of the activity's top_container, which must exist as a
 * ViewGroup in the current layout. Both methods do nothing for a null view.
 */
package com.zalnera.androidphone.ui.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AdWebView;

import java.lang.reflect.InvocationTargetException;

public class AdWebViewHelper {
	public static void showAdView(Activity activity, AdWebView adWebView) {
		if (adWebView != null) {
			android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ViewGroup topView = (ViewGroup) activity
					.findViewById(R.id.top_container);
			topView.addView(adWebView, layoutParams);
			// Starts one parent height below (y 1.0) and slides to its resting place (y 0.0),
			// keeping the final position because fill-after is set.
			Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			// Both directions use the same 600 ms timing with an accelerate-then-decelerate curve.
			animation.setDuration(600l);
			animation.setFillAfter(true);
			adWebView.startAnimation(animation);
		}
	}

	public static void hideAdView(Activity activity, AdWebView adWebView) {
		if (adWebView != null) {
			try {
				// The reverse of the show animation: from y 0.0 down to one parent height below.
				Animation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1f);
				ViewGroup topView = (ViewGroup) activity
						.findViewById(R.id.top_container);
				// The view leaves the container before the slide-out animation starts on it.
				topView.removeView(adWebView);
				animation
						.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(600l);
				animation.setFillAfter(true);
				adWebView.startAnimation(animation);
				// The embedded WebView's onPause and pauseTimers are found and called by
				// reflection; any reflection failure is logged and the rest of the hide has
				// already happened.
				adWebView.webView.getClass().getMethod("onPause")
						.invoke(adWebView.webView, (Object[]) null);
				adWebView.webView.getClass().getMethod("pauseTimers")
						.invoke(adWebView.webView, (Object[]) null);
			} catch (IllegalArgumentException e) {
				AppLog.error("jdoe:" + e);
			} catch (SecurityException e) {
				AppLog.error("jdoe:" + e);
			} catch (IllegalAccessException e) {
				AppLog.error("jdoe:" + e);
			} catch (InvocationTargetException e) {
				AppLog.error("jdoe:" + e);
			} catch (NoSuchMethodException e) {
				AppLog.error("jdoe:" + e);
			}
		}
	}
}
