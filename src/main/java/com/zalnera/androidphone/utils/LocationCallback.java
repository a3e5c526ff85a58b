/*
 * Callback that BaiduLocation calls with the shared record holding a new location.
 */
package com.zalnera.androidphone.utils;

import com.jalvatia.v4.ad.AdRecord;

public abstract interface LocationCallback {
	public abstract void onLocation(AdRecord location);

}
