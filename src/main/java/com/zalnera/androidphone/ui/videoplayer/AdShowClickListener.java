/*
 * Handles the skip-ad button. It calls onSkipAd first on every click. A logged-out user is then
 * shown a dialog asking them to log in, and a logged-in user gets the music stream unmuted and the
 * ad ended. The dialog is stored on the ad view so that its two button listeners, which reach it
 * through this listener, can dismiss it.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Dialog;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;

class AdShowClickListener implements View.OnClickListener {
	
	final VastPlayerAdView adView;
	
	AdShowClickListener(VastPlayerAdView adView) {
		this.adView = adView;
	}

    @Override
    public void onClick(View v) {
    	adView.onSkipAd();
    	if (!UserPrefs.isLoggedIn(adView.getContext())) {
    		// Each click builds a new dialog, which replaces any earlier one held in
    		// adView.dialog.
    		adView.dialog = new Dialog(adView.activity, R.style.dim_back_dialog);
    		adView.dialog.setContentView(R.layout.skip_ad_dialog);
            adView.dialog.setCanceledOnTouchOutside(true);  
            Window window = adView.dialog.getWindow();  
            WindowManager.LayoutParams wl = window.getAttributes();  
            wl.gravity = Gravity.CENTER;  
            adView.dialog.findViewById(R.id.login_nowahy_btn).setOnClickListener(new DialogLoginClickListener(this));
            adView.dialog.findViewById(R.id.tip_no_login_btn).setOnClickListener(new DialogDismissClickListener(this));
            adView.dialog.show();
    	} else {
    		adView.adView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    		adView.notifyAdFinished();
            adView.onAdReady();
    	}
    }
    
}
