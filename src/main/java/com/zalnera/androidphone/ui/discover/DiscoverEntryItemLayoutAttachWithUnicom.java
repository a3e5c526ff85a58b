/*
 * An entry tile that keeps a UnicomReceiver registered through UnicomRegistry. It registers one on
 * construction, drops it on detach from the window, and registers a new one on the next attach.
 * The optional intentHandler receives every broadcast that the receiver forwards.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.android.util.UnicomRegistry;

class DiscoverEntryItemLayoutAttachWithUnicom extends DiscoverEntryItemLayout {
	final Context context;
	IntentHandler intentHandler;
	private UnicomReceiver unicomReceiver;

	public DiscoverEntryItemLayoutAttachWithUnicom(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DiscoverEntryItemLayoutAttachWithUnicom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * This method is private, so it does not override the superclass's private initViews; the
	 * super constructor still runs its own layout setup first.
	 */
	private void initViews() {
		unicomReceiver = new UnicomReceiver(this);
		UnicomRegistry.registerReceiver(context, unicomReceiver);
	}

	private void unregisterUnicomReceiver() {
		if (unicomReceiver != null) {
			context.unregisterReceiver(unicomReceiver);
			// Nulling the field lets onAttachedToWindow register a new receiver, and keeps a
			// second detach from unregistering again.
			unicomReceiver = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (unicomReceiver == null) {
			unicomReceiver = new UnicomReceiver(this);
			UnicomRegistry.registerReceiver(context, unicomReceiver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterUnicomReceiver();
	}
}
