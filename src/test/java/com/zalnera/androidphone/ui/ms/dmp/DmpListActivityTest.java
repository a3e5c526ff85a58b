/*
 * Hosts MyChannelFragment in a bare FragmentActivity, finds the row whose cursor carries chid
 * "-9", and checks that clicking it starts DmpListActivity. That screen first shows its title and
 * a none-found message. A DLNASdkService created in the test then reports a media server through
 * OnDeviceAdded. The list must then hold exactly that device, and clicking it must start
 * DmpBrowserActivity with the device id as its extra. The browser must then show the device's name
 * as its title. The device is removed at the end, because the device list is held across tests in
 * the same process.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.entertainment.MyChannelFragment;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My videos' media-server row opens the media servers under their title: none found, it says so; one the
 * DLNA SDK then finds is listed, and picking it opens its browser under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class DmpListActivityTest {

    @Test
    public void theMediaServerRowListsTheServersFound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyChannelFragment()).commit();
        // Runs the committed transaction at once, so the fragment's list view exists before it is
        // looked up.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) host.findViewById(R.id.pull_list);
        int position = 0;
        // Same scan as for the multi-screen row, keyed on chid "-9"; it has no upper bound, so the
        // row must exist.
        while (!(rows.getItemAtPosition(position) instanceof Cursor)
                || !"-9".equals(((Cursor) rows.getItemAtPosition(position)).getString(((Cursor) rows.getItemAtPosition(position)).getColumnIndex("chid")))) {
            position++;
        }
        rows.performItemClick(null, position, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DmpListActivity.class.getName(), next.getComponent().getClassName());

        DmpListActivity list = Robolectric.buildActivity(DmpListActivity.class, next).setup().get();
        assertTrue(shows(list.getWindow().getDecorView(), "局域网媒体服务器"));
        assertTrue(shows(list.getWindow().getDecorView(), "没有找到媒体服务器"));

        DLNASdkService service = Robolectric.buildService(DLNASdkService.class).create().get();
        // Plays the SDK's device-found callback with id "nas-1" and a display name, typed as a
        // media server, so the open list screen has one entry to show.
        service.OnDeviceAdded("nas-1", "家庭媒体库", "", DLNASdk.DEVICE_TYPE_DMS);
        // The list update is posted to the main thread; idling applies it before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = (ListView) list.findViewById(R.id.list);
        assertEquals(1, devices.getCount());
        assertFalse(shows(list.getWindow().getDecorView(), "没有找到媒体服务器"));
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        Intent browse = shadowOf(list).getNextStartedActivity();
        assertEquals(DmpBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // The intent carries only the id; the browser's title, checked next, is looked up from
        // that id.
        assertEquals("nas-1", browse.getStringExtra("device"));

        DmpBrowserActivity browser = Robolectric.buildActivity(DmpBrowserActivity.class, browse).setup().get();
        assertEquals("家庭媒体库", ((TextView) browser.findViewById(R.id.dmp_browser_title)).getText().toString());
        // The device list is the process's own: the server leaves the network again.
        service.OnDeviceRemoved("nas-1", DLNASdk.DEVICE_TYPE_DMS);
        // Lets the removal reach listeners before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
