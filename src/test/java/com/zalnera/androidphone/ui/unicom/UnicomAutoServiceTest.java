package com.zalnera.androidphone.ui.unicom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The carrier number service, as the splash starts it, makes one pass, tells the screens, and stops. */
@RunWith(RobolectricTestRunner.class)
public class UnicomAutoServiceTest {

    @Test
    public void onePassAnnouncesTheNumberAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<UnicomAutoService> controller = Robolectric.buildService(UnicomAutoService.class,
                new Intent(app, UnicomAutoService.class)).create().startCommand(0, 1);
        boolean announced = false;
        for (int i = 0; i < 300 && !(announced && shadowOf(controller.get()).isStoppedBySelf()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                announced |= UnicomAutoService.UNICOM_AUTO_NUMBER_SUCCESS_ACTION.equals(sent.getAction());
            }
        }
        assertTrue(announced);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
