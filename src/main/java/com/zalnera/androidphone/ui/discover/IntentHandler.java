/*
 * Callback through which UnicomReceiver passes on each broadcast after refreshing the tile.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
	void handleIntent(Context context, Intent intent);
}
