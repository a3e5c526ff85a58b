package com.zalnera.androidphone.ui.unicom;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TabHost;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** On a carrier SIM, the me tab's free-traffic row opens the carrier page; with no number to be had, it keeps its title and says so. */
@RunWith(RobolectricTestRunner.class)
public class UnicomActivityTest {

    @Test
    public void theFreeTrafficRowOpensTheCarrierPage() throws Exception {
        StandInServer.start();
        // The device's share: the SIM is the carrier's.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        main.get().findViewById(R.id.item_unicom).performClick();
        Intent carrier = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UnicomActivity.class.getName(), carrier.getComponent().getClassName());
        // The system's share: the main screen goes to the background under the carrier page.
        main.pause().stop();

        UnicomActivity page = Robolectric.buildActivity(UnicomActivity.class, carrier).setup().get();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowToast.showedToast("取号失败"));
        assertTrue(shows(page.getWindow().getDecorView(), "联通免流量"));
    }
}
