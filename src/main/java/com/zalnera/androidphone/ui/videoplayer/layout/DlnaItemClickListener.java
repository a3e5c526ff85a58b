/*
 * Handles a tap in the DLNA renderer list that PlayerControlLayout.hideControls builds. If
 * DMCRenderListPopup.isPlaybackBlocked says so for the host activity, it calls the controller's
 * onStop. Otherwise it passes the tapped RenderDevice to the control listener and closes every
 * panel. A tap while the widget has no adapter does nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class DlnaItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerControlLayout layout;
	final VideoDLNAWidget widget;
	DlnaItemClickListener(PlayerControlLayout player,VideoDLNAWidget widget) {
		this.layout = player;
		this.widget = widget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DMCRenderListAdapter adapter = widget.getAdapter();
		if (adapter != null) {
			// The cast requires the controller's context to be an Activity, or a
			// ClassCastException is thrown.
			if (DMCRenderListPopup.isPlaybackBlocked((Activity) layout.controller3.getContext())) {
				layout.controller3.onStop();
			} else {
				RenderDevice device = (RenderDevice) adapter.getItem(position);
				// A null item changes nothing, and the DLNA panel stays open.
				if (device != null) {
					layout.controller3.controlListener.setRenderDevice(device);
					layout.hidePanels();
				}
			}
		}
	}
	
}
