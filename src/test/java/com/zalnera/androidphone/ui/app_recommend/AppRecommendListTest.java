/*
 * Checks the recommended-app screen and the tab host around it. Two tests wait on
 * AppRecommendActivity's load: one for the finished list, and one for the moment its answer is
 * queued for the UI thread but not yet taken by it. The other two build AppStoreTabActivity after
 * replacing the SDK-sandbox feature flags with ones that answer false. They then check that its
 * hosted pages follow the host's lifecycle.
 */
package com.zalnera.androidphone.ui.app_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.jalvatia.v4.stream.SoftDetail;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The recommended-app screen lists the apps of its list (listid 6), grouped by category, from
 * stubs/server-data/apps.json, each with the package its install button downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheRecommendedApps() throws Exception {
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Stops as soon as the adapter has any rows, up to 20 seconds, then expects exactly 3;
        // items 0 and 2 are the first and last of them.
        while (activity.adapter.getCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, activity.adapter.getCount());
        assertEquals("天气通", ((SoftDetail) activity.adapter.getItem(0)).name);
        assertEquals("星际保卫战", ((SoftDetail) activity.adapter.getItem(2)).name);
        assertEquals("游戏", ((SoftDetail) activity.adapter.getItem(2)).groupName);
        // what a row's install button downloads
        assertEquals("http://download.app.example/files/com.example.weather.apk",
                ((SoftDetail) activity.adapter.getItem(0)).getDownloadUrl());
    }

    @Test
    public void theLoadedAppsReachTheListOnlyOnTheUiThread() throws Exception {
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // The main looper is not idled here, so once message 10 sits in the handler's queue it
        // stays there until the idle below runs it.
        while (!activity.handler.hasMessages(10) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The loader is done; until the UI thread takes its answer the list keeps the count it showed.
        assertEquals(0, activity.adapter.getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.adapter.getCount());
    }

    @Test
    public void theAppStoreTabsResumeAndPauseTheirPageWithTheScreen() {
        // The host: Robolectric can't answer the SDK-sandbox check of a LocalActivityManager's start.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
        ActivityController<AppStoreTabActivity> tabs = Robolectric.buildActivity(AppStoreTabActivity.class).setup();
        // The page is taken from the host's activity manager, so its resumed state tracks what the
        // host's pause and resume pass on.
        Activity page = tabs.get().activityManager.getCurrentActivity();
        assertTrue(page.isResumed());
        tabs.pause();
        assertFalse(page.isResumed());
        tabs.resume();
        assertTrue(page.isResumed());
    }

    @Test
    public void closingTheAppStoreTabsDestroysBothPages() {
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
        ActivityController<AppStoreTabActivity> tabs = Robolectric.buildActivity(AppStoreTabActivity.class).setup();
        Activity must = tabs.get().activityManager.getActivity("appMust");
        Activity store = tabs.get().activityManager.getActivity("appStore");
        // finish marks the host as finishing before pause, stop and destroy are driven. In that
        // case both pages, fetched beforehand by their tags, are expected to be destroyed.
        tabs.get().finish();
        tabs.pause().stop().destroy();
        assertTrue(must.isDestroyed());
        assertTrue(store.isDestroyed());
    }
}
