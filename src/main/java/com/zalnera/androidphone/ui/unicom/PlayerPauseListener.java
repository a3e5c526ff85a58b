/*
 * Dialog button handler that calls startPlayer on the shared UnicomDialogs.player, which must be
 * registered before the click.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;

final class PlayerPauseListener implements DialogInterface.OnClickListener {
	PlayerPauseListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		UnicomDialogs.player.startPlayer();
	}
}
