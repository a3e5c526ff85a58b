package com.zalnera.androidphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TabHost;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Test helper: the start signed in, and a tap on a main-screen tab, as a user makes them. */
public final class MainTabs {

    private MainTabs() {
    }

    /** Signs in as the app's auto sign-in does at the start, from a stored session of users.txt. */
    public static void signIn(String username, String token) {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, username);
        UserPrefs.setToken(context, token);
        assertTrue(PassportUtils.autoLogin(context));
    }

    /**
     * Opens the main screen at a tab and taps the view with the given id there; the main screen is
     * then stopped, as when the screen it started covers it. Returns that screen's intent.
     */
    public static Intent tap(String tab, int id) throws Exception {
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        ShadowLooper.idleMainLooper();
        main.get().findViewById(id).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        // the home tab's feed task ends in this test, not in the next one's setup
        FutureTask<Void> feed = new FutureTask<Void>(() -> { }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(feed);
        feed.get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return next;
    }
}
