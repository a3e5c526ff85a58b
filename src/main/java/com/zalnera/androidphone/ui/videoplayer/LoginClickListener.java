/*
 * Closes the ad view's dialog, unmutes the music stream and opens LoginActivity with FAST_PREF
 * set, expecting the result under request code 801.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final VastPlayerAdView adView;
	
	LoginClickListener(VastPlayerAdView view) {
		this.adView = view;
	}

    @Override
    public void onClick(View v) {
    	adView.dialog.dismiss();
    	adView.adView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		// getContext must return an Activity, because the launch below casts it to start the
		// activity for a result.
		Intent intent = new Intent(adView.getContext(), LoginActivity.class);
		intent.putExtra("FAST_PREF", true);
		((Activity) adView.getContext()).startActivityForResult(intent, 801);
    }
    
}
