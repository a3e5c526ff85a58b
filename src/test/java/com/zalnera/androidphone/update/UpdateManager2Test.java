package com.zalnera.androidphone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.android.util.PreferenceStore;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check: the published builds are listed, and one is offered only to the versions in its range. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManager2Test {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aBuildIsOfferedOnlyToInstalledVersionsInItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<UpdateInfo> builds = UpdateManager2.fetchUpdateList(activity);
        assertEquals(1, builds.size());
        UpdateInfo build = builds.get(0);
        assertEquals("1.0", build.distVersionName);

        // the installed version 1 is above the published range 0..0
        assertFalse(UpdateManager2.showUpdateIfNeeded(builds, activity));
        assertEquals("", PreferenceStore.getPreferences(activity).getString("update_url", ""));

        build.maxVersionCode = 1;
        assertTrue(UpdateManager2.showUpdateIfNeeded(builds, activity));
        assertEquals(build.url, PreferenceStore.getPreferences(activity).getString("update_url", ""));
        assertEquals(UpdateInfo.MODEL_SOFT, build.model);
    }
}
