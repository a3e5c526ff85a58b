/*
 * Exercises AppHelper's static package filters and its singleton's network and exit methods under
 * Robolectric with a plain Application, so no app-specific startup runs. One package is installed
 * in the shadow package manager. A three-entry SearchResult (installed, fresh, empty name) is then
 * passed through both filters. The network test switches the active network to null, and the exit
 * test checks that a real activity ends up finishing.
 */
package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** App recommendations leave out what is installed; no network is reported; exit finishes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHelperTest {

    /**
     * Sets only packageName; every other field keeps SoftDetail's defaults.
     */
    private static SoftDetail app(String packageName) {
        SoftDetail d = new SoftDetail();
        d.packageName = packageName;
        return d;
    }

    @Test
    public void recommendationsDropInstalledAndUnnamedApps() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registers com.example.installed with Robolectric's package manager, so lookups by that
        // name find it.
        shadowOf(context.getPackageManager()).installPackage(installed);
        SearchResult list = new SearchResult();
        list.list.add(app("com.example.installed"));
        list.list.add(app("com.example.fresh"));
        list.list.add(app(""));

        // With both flags false, the three entries give one: the installed name and the empty name
        // are both dropped, which leaves com.example.fresh.
        SearchResult shown = AppHelper.filterPackages(context, list, false, false);
        assertEquals(1, shown.list.size());
        assertEquals("com.example.fresh", shown.list.get(0).packageName);
        // removeInstalledPackages drops only the installed entry and keeps the empty name, so 3 -
        // 1 = 2; the next assert shows that neither call shrank the list passed in.
        assertEquals(2, AppHelper.removeInstalledPackages(context, list).list.size());
        assertEquals(3, list.list.size());
    }

    @Test
    public void networkCheckFailsWithoutAConnection() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default active network counts as connected here, so the check starts out
        // true.
        assertTrue(AppHelper.getInstance().checkNetwork(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the no-connection case that checkNetwork must report as false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppHelper.getInstance().checkNetwork(context));
    }

    @Test
    public void exitFinishesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // isFinishing turning true shows that exitApp finished the activity it was given.
        AppHelper.getInstance().exitApp(activity);
        assertTrue(activity.isFinishing());
    }
}
