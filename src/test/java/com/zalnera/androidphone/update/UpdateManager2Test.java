/*
 * Checks that, on Wi-Fi, building MainFragmentActivity leads to an update offer. The test sets a
 * connected Wi-Fi network and an installed version code 0 named 0.9, then builds the main screen.
 * It pumps the main looper until any dialog appears. It then asserts that the dialog shows the
 * current and latest version text and that the app's preferences hold the download URL under
 * update_url.
 */
package com.zalnera.androidphone.update;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.PreferenceStore;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start's update check on Wi-Fi offers the published build to an installed version in its range. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManager2Test {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test method, so the server is answering by the time the main
        // screen's setup makes its request.
        StandInServer.start();
    }

    @Test
    public void theStartOffersThePublishedBuildOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces Robolectric's active network with a connected Wi-Fi one before the activity
        // exists, so any check made at start sees Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // the stand-in's build 1.0 is published for the installed versions 0 to 0
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Written into Robolectric's mutable package info for this app, so later package-manager
        // reads see version code 0 and name 0.9; it has to happen before setup builds the
        // activity.
        installed.versionCode = 0;
        installed.versionName = "0.9";
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds in all, idling the main
        // looper each round so that work posted from other threads runs; it stops as soon as any
        // dialog exists.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), "当前版本：0.9\n最新版本：1.0"));
        // Because the default is an empty string, a missing update_url fails this equality rather
        // than throwing.
        assertEquals("http://download.app.example/files/app-1.0.apk",
                PreferenceStore.getPreferences(main).getString("update_url", ""));
    }
}
