package com.zalnera.androidphone.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The transfer home's send: the sender picks a phone the DLNA SDK finds; once that phone accepts the connection,
 * the transfer screen opens for it, and its history button opens what was sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTransferTest {

    @Test
    public void aPickedPhoneThatAcceptsOpensTheTransferAndItsHistory() {
        APHomeActivity home = Robolectric.buildActivity(APHomeActivity.class).setup().get();
        home.findViewById(R.id.home_ap_create).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(APCreateActivity.class.getName(), create.getComponent().getClassName());
        APCreateActivity hotspot = Robolectric.buildActivity(APCreateActivity.class, create).setup().get();

        // The other phone joins and the DLNA SDK finds it.
        DLNASdkService service = Robolectric.buildService(DLNASdkService.class).create().get();
        service.OnDeviceAdded("phone-2", "小明的手机", "", DLNASdk.DEVICE_TYPE_MT);
        shadowOf(Looper.getMainLooper()).idle();
        Intent select = shadowOf(hotspot).getNextStartedActivity();
        assertEquals(SenderSelectDeviceActivity.class.getName(), select.getComponent().getClassName());
        SenderSelectDeviceActivity picker = Robolectric.buildActivity(SenderSelectDeviceActivity.class, select).setup().get();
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
        Button history = (Button) screen.findViewById(R.id.send_btn);
        assertEquals("传输记录", history.getText().toString());
        history.performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferHistoryActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("ACTION_SENDER", sent.getAction());
        // The device list is the process's own: the phone leaves the network again.
        service.OnDeviceRemoved("phone-2", DLNASdk.DEVICE_TYPE_MT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhoneWithoutMobileNetworkingGetsTheHotspotsAnswer() throws Exception {
        // A Wi-Fi-only phone has no mobile network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        APHomeActivity home = Robolectric.buildActivity(APHomeActivity.class).setup().get();
        home.findViewById(R.id.home_ap_create).performClick();
        APCreateActivity hotspot = Robolectric.buildActivity(APCreateActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();

        // The enable task answers from its own thread; this host has no hotspot to switch on, so it answers a failure.
        View spinner = hotspot.findViewById(R.id.create_ap_status_spinner);
        for (int i = 0; i < 100 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("创建网络失败", ((TextView) hotspot.findViewById(R.id.create_ap_status_title)).getText().toString());
        assertEquals(View.VISIBLE, hotspot.findViewById(R.id.create_ap_action).getVisibility());
    }
}
