/*
 * Action callback that, when run, asks its LocalItemClickListener to launch the player for the
 * stored udn and item id.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.ms.dmc.ActionCallback;

	class LocalItemSelectCallback implements ActionCallback {
		final long id;

		final String udn;

		final LocalItemClickListener item;

		public LocalItemSelectCallback(LocalItemClickListener i, String u, long ii) {
			item = i;
			udn = u;
			id = ii;
		}

		@Override
		public void run() {
			item.launchPlayer(udn, id);
		}

	}
