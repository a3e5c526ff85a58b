package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a device of the list makes it the target, closes the list and pushes the current
 * picture there ("本机" stops pushing).
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final LocalResourcePictureShowActivity activity;

	DeviceItemClickListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentUdn = activity.devices.get(position).uuid;
		activity.deviceAdapter.setSelectedUdn(activity.currentUdn);
		activity.deviceAdapter.notifyDataSetChanged();
		activity.deviceList.setVisibility(View.GONE);
		activity.deviceListShown = false;
		activity.setDeviceListVisible(true);
		activity.castCurrentPicture();
	}
}
