// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.AdView). The ad service is not rebuilt:
// a request loads no ad, and the listener hears so.
package com.qq.e.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private b listener;

	public AdView(Activity activity, f size, String appId, String positionId) {
		super(activity);
	}

	public void a(b listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(c request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}
}
