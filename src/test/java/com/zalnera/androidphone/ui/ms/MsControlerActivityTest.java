/*
 * Opens My videos, finds the row whose cursor carries chid "-6", and checks that clicking it
 * starts MsControlerActivity. The test then plays the system's part: it creates
 * RemoteClientService and hands it each intent the devices screen started. After the main looper
 * drains, the devices list must be empty and its empty view shown.
 */
package com.zalnera.androidphone.ui.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.entertainment.MyChannelActivity;
import com.zalnera.remotecontrol.RemoteClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** My videos' multi-screen row opens the devices list; the remote client it starts runs and, with no box near, lists none. */
@RunWith(RobolectricTestRunner.class)
public class MsControlerActivityTest {

    @Test
    public void theDevicesRowOpensTheListAndItsClientRuns() {
        MyChannelActivity channels = Robolectric.buildActivity(MyChannelActivity.class).setup().get();
        ListView rows = (ListView) channels.findViewById(R.id.list_view);
        int position = 0;
        // Steps past rows that are not cursors, then compares the chid column of each cursor row.
        // The scan has no upper bound, so it relies on the row being present.
        while (!(rows.getItemAtPosition(position) instanceof Cursor)
                || !"-6".equals(((Cursor) rows.getItemAtPosition(position)).getString(((Cursor) rows.getItemAtPosition(position)).getColumnIndex("chid")))) {
            position++;
        }
        // No row view is passed, so the list's click listener gets a null view.
        rows.performItemClick(null, position, 0);
        Intent next = shadowOf(channels).getNextStartedActivity();
        assertEquals(MsControlerActivity.class.getName(), next.getComponent().getClassName());

        MsControlerActivity devices = Robolectric.buildActivity(MsControlerActivity.class, next).setup().get();
        // The system's share: the remote client service the screen starts is created and handed its intents.
        ServiceController<RemoteClientService> client = Robolectric.buildService(RemoteClientService.class).create();
        // getNextStartedService takes each recorded intent off the queue, so the loop ends when
        // every start request has reached the service once.
        for (Intent started = shadowOf(devices).getNextStartedService(); started != null; started = shadowOf(devices).getNextStartedService()) {
            client.withIntent(started).startCommand(0, 1);
        }
        // Lets the client's posted work and the screen's updates run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) devices.findViewById(R.id.ms_device_list)).getCount());
        assertTrue(devices.findViewById(R.id.ms_device_empty).isShown());
        // Destroys the service after the checks.
        client.destroy();
    }
}
