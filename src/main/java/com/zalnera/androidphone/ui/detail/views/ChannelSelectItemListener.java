/*
 * Handles a tap on a device row: it stores the tapped device in the dialog, refreshes the list,
 * then dismisses, which reports the device to the dialog's callback.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class ChannelSelectItemListener implements AdapterView.OnItemClickListener{
	
	

		final ChannelSelectDialog dialog;

		ChannelSelectItemListener(ChannelSelectDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			this.dialog.selectedItem = (RenderDevice) dialog.listView.getAdapter().getItem(position);
			this.dialog.adapter.notifyDataSetChanged();
			this.dialog.dismissDialog();
		}
		
	
}
