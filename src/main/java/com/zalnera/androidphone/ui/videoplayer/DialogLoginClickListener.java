/*
 * Login button of the skip-ad dialog: it closes the dialog, unmutes the music stream and starts
 * LoginActivity for a result, reaching the ad view through its AdShowClickListener.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

class DialogLoginClickListener implements View.OnClickListener {

	final AdShowClickListener outer;
	
	DialogLoginClickListener(AdShowClickListener outer) {
		this.outer = outer;
	}
	
    @Override
    public void onClick(View v) {
    	outer.adView.dialog.dismiss();
    	outer.adView.adView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		// The context must be an Activity, because the launch below casts it to start
		// LoginActivity under request code 801.
		Intent intent = new Intent(outer.adView.getContext(), LoginActivity.class);
		intent.putExtra("FAST_PREF", true);
		((Activity) outer.adView.getContext()).startActivityForResult(intent, 801);
    }
    
}
