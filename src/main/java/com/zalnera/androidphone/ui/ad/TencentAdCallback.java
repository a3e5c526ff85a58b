/*
 * Lets a host learn when the banner ad managed by TencentAdManagerView is shown or hidden.
 */
package com.zalnera.androidphone.ui.ad;

public abstract interface TencentAdCallback {
	public abstract void onAdShown();

	public abstract void onAdHidden();
}
