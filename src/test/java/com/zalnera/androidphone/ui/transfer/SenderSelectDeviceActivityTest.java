package com.zalnera.androidphone.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sender picks a phone the DLNA SDK finds; once that phone accepts the connection, the transfer
 * screen opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SenderSelectDeviceActivityTest {

    @Test
    public void aPickedPhoneThatAcceptsOpensTheTransfer() {
        DLNASdkService service = Robolectric.buildService(DLNASdkService.class).create().get();
        service.OnDeviceAdded("phone-2", "小明的手机", "", DLNASdk.DEVICE_TYPE_MT);
        shadowOf(Looper.getMainLooper()).idle();

        SenderSelectDeviceActivity picker = Robolectric.buildActivity(SenderSelectDeviceActivity.class).setup().get();
        int position = 0;
        while (!"phone-2".equals(picker.devices.get(position).uuid)) {
            position++;
        }
        picker.onItemClick(null, null, position, 0);
        // The phone accepts (state 2), as the SDK reports it.
        service.OnConnectCallback("phone-2", 2);
        shadowOf(Looper.getMainLooper()).idle();

        Intent transfer = shadowOf(picker).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, transfer).setup().get();
        assertEquals("小明的手机", ((TextView) screen.findViewById(R.id.receiver_address_text)).getText().toString());
        // The device list is the process's own: the phone leaves the network again.
        service.OnDeviceRemoved("phone-2", DLNASdk.DEVICE_TYPE_MT);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
