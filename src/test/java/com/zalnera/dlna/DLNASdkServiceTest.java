/*
 * Drives DLNASdkService's device callbacks directly. A DEVICE_TYPE_DMR device and a DEVICE_TYPE_MT
 * device are added, and the main looper is idled. The test then checks the static lookups on
 * DMCUIReceiver and TransferUIReceiver. Removing the renderer and idling again must make its
 * lookup return null.
 */
package com.zalnera.dlna;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.transfer.TransferUIReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Devices the DLNA SDK finds reach, through the app's receivers, the renderer list and the transfer list. */
@RunWith(RobolectricTestRunner.class)
public class DLNASdkServiceTest {

    @Test
    public void foundDevicesReachTheRendererAndTransferLists() {
        DLNASdkService service = Robolectric.buildService(DLNASdkService.class).create().get();
        service.OnDeviceAdded("tv-1", "客厅电视", "", DLNASdk.DEVICE_TYPE_DMR);
        service.OnDeviceAdded("phone-1", "手机", "", DLNASdk.DEVICE_TYPE_MT);
        // The lookups are made only after idling, so any work the service posted to the main
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DMCUIReceiver.findRenderDevice("tv-1"));
        assertNotNull(TransferUIReceiver.findDevice("phone-1"));

        service.OnDeviceRemoved("tv-1", DLNASdk.DEVICE_TYPE_DMR);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DMCUIReceiver.findRenderDevice("tv-1"));
    }
}
