package com.zalnera.androidphone.ui.ms.dmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A media server the DLNA SDK finds on the network is listed, and picking it opens its browser under its name. */
@RunWith(RobolectricTestRunner.class)
public class DmpListActivityTest {

    @Test
    public void aFoundServerIsListedAndOpens() {
        DLNASdkService service = Robolectric.buildService(DLNASdkService.class).create().get();
        service.OnDeviceAdded("nas-1", "家庭媒体库", "", DLNASdk.DEVICE_TYPE_DMS);
        shadowOf(Looper.getMainLooper()).idle();

        DmpListActivity list = Robolectric.buildActivity(DmpListActivity.class).setup().get();
        ListView devices = (ListView) list.findViewById(R.id.list);
        assertEquals(1, devices.getCount());
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        Intent browse = shadowOf(list).getNextStartedActivity();
        assertEquals(DmpBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("nas-1", browse.getStringExtra("device"));

        DmpBrowserActivity browser = Robolectric.buildActivity(DmpBrowserActivity.class, browse).setup().get();
        assertEquals("家庭媒体库", ((TextView) browser.findViewById(R.id.dmp_browser_title)).getText().toString());
        // The device list is the process's own: the server leaves the network again.
        service.OnDeviceRemoved("nas-1", DLNASdk.DEVICE_TYPE_DMS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
