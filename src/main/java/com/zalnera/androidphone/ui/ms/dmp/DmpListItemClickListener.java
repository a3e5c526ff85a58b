/*
 * Opens DmpBrowserActivity for the tapped server, passing its uuid as "device" and "0" as
 * "objectid", the root container id in UPnP ContentDirectory.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

class DmpListItemClickListener implements AdapterView.OnItemClickListener {
	final DmpListActivity activity;

    DmpListItemClickListener(DmpListActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
     
      if (activity.adapter == null)
        return;
      // The chosen device is stored on the activity before launching; a null entry launches
      // nothing.
      activity.selectedDevice = ((DMSDevice)activity.adapter.getItem(position));
      if (activity.selectedDevice != null)
      {
        Intent browserIntent = new Intent(activity, DmpBrowserActivity.class);
        browserIntent.putExtra("device", activity.selectedDevice.uuid);
        browserIntent.putExtra("objectid", "0");
        activity.startActivity(browserIntent);
      }
    }
}
