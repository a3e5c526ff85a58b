package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.push.NotificationService;
import com.zalnera.androidphone.ui.unicom.UnicomAutoService;
import com.zalnera.androidphone.ui.videoplayer.our.RemoteService;
import com.zalnera.standin.server.StandInServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Entering the app from the splash starts its background services with the actions they act on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartServicesTest {

    @BeforeClass
    public static void server() {
        // @BeforeClass runs this once, so every test in the class talks to the same running
        // server.
        StandInServer.start();
    }

    @Test
    public void enteringTheAppStartsPushWayAndCarrierServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The splash is only created and started, not resumed, which is enough for its startup
        // work to begin.
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).create().start().get();
        // the splash's init stores the cloud control, whose push_default switches the app's own push on
        for (int i = 0; i < 200 && !PreferenceStore.getSharedPreferences(app).contains("cldctrl_way"); i++) {
            // Each of up to 200 rounds runs 50 ms of main-looper time and then sleeps 50 ms of
            // real time, so background work can finish: about 10 s at most. The loop ends quietly
            // on timeout, and the assertion that follows then fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // the cloud control's own settings are what the splash stored
        assertEquals("0", PreferenceStore.getSharedPreferences(app).getString("cld_mode", null));
        // Entering happens only after the stored settings are in place, because they decide which
        // services start.
        splash.enterApp();
        Map<String, String> started = new HashMap<String, String>();
        // getNextStartedService removes each intent it returns from the shadow's queue, so looping
        // until null drains every start made so far.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Keying by class name means a later start of the same service replaces an earlier
            // one. String.valueOf turns a missing action into the text "null".
            started.put(i.getComponent().getClassName(), String.valueOf(i.getAction()));
        }
        assertEquals(NotificationService.START_ACTION, started.get(NotificationService.class.getName()));
        assertEquals(WAYService.ACTION_GET, started.get(WAYService.class.getName()));
        // The expected value is the string "null": the service was started with no action. A
        // service that was never started would give a real null here and fail.
        assertEquals("null", started.get(UnicomAutoService.class.getName()));
    }

    /**
     * The compatibility check that the started RemoteService runs once its overlay's surface exists
     * leaves the main thread free, and stops the service when done.
     */
    @Test
    public void theCompatibilityCheckLeavesTheMainThreadFree() throws Exception {
        // The intent carries the service's own action; startCommand passes flags 0 and start id 1.
        RemoteService service = Robolectric.buildService(RemoteService.class, new Intent(RemoteService.ACTION))
                .create().startCommand(0, 1).get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Takes the last view added to the window manager, expected to be the overlay's
        // SurfaceView. Any other view type fails the cast.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) views.get(views.size() - 1)).getFakeSurfaceHolder();
        long start = System.nanoTime();
        // Calling surfaceCreated on every registered callback stands in for the surface coming
        // into existence.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // 300000000 ns is 0.3 s. The callbacks must return within that time, so the check cannot
        // be doing its work on this thread.
        assertTrue(System.nanoTime() - start < 300000000L);
        // Polls the stop flag for up to 200 × 50 ms, about 10 s of real time.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
