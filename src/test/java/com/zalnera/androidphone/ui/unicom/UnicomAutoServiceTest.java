/*
 * Starts the splash screen, finds the UnicomAutoService intent it started, then runs that service
 * by hand through a ServiceController. It polls until a broadcast with
 * UNICOM_AUTO_NUMBER_SUCCESS_ACTION has been sent and the service has stopped itself.
 */
package com.zalnera.androidphone.ui.unicom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The carrier number service that the splash starts makes one pass, tells the screens, and stops. */
@RunWith(RobolectricTestRunner.class)
public class UnicomAutoServiceTest {

    @Test
    public void onePassAnnouncesTheNumberAndStops() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Stays null until the wanted service intent is seen; the outer loop makes at most 100
        // passes.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Drains the started-service queue on each pass and skips any other services the
            // splash started.
            for (Intent next = shadowOf(first).getNextStartedService(); next != null && started == null; next = shadowOf(first).getNextStartedService()) {
                if (UnicomAutoService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        // The system's share: the service the splash started is created and handed its intent.
        ServiceController<UnicomAutoService> controller = Robolectric.buildService(UnicomAutoService.class, started).create().startCommand(0, 1);
        boolean announced = false;
        // At most 300 passes with a 50 ms sleep each, so about 15 s of real time. Because the flag
        // is combined with |=, it stays true once seen; getBroadcastIntents returns every
        // broadcast sent so far, so rescanning it on each pass finds nothing new.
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
