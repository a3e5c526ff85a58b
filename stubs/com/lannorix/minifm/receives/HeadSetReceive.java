// Stand-in for the radio SDK's headset receiver (com.lannorix.minifm.receives.HeadSetReceive):
// unplugging the headset pauses the radio.
package com.lannorix.minifm.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannorix.minifm.LannoRixSdk;

public class HeadSetReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 0) {
			LannoRixSdk sdk = LannoRixSdk.getInstance();
			if (sdk != null && sdk.mServicePlayerEngine != null && sdk.mServicePlayerEngine.isPlaying()) {
				sdk.mServicePlayerEngine.pause();
			}
		}
	}
}
