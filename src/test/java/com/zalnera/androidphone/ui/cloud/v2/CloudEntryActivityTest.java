/*
 * Reaches the cloud entry activity as a user would. It builds the main activity, switches the tab
 * host to the category tab, taps the text 云播 and builds the entry from the intent that tap
 * started. With no sign-in stored, one test checks which entry views are shown. The other stores a
 * username, token and signed-in flag, taps the first menu row, builds the management activity from
 * the resulting intent and inspects the confirmation dialog it raises.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.cloud.remote.CloudManageActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The category tab's 云播 opens the cloud: signed out, its introduction pages; signed in on a
 * mobile network, its management asks before it goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudEntryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Both tests start here. The helper fails early if the tap does not start the entry activity,
     * so each test begins from a built, set-up entry screen.
     */
    private static CloudEntryActivity open() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        // The text may not be laid out yet, so the tap is retried up to 100 times, each pass
        // advancing the looper 200 ms and sleeping 50 ms. If it never succeeds, the next started
        // intent is null and the component lookup below throws.
        for (int i = 0; i < 100 && !tap(main.getWindow().getDecorView(), "云播"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CloudEntryActivity.class, next).setup().get();
    }

    @Test
    public void signedOutShowsIntroductionPages() throws Exception {
        CloudEntryActivity activity = open();
        ListView content = (ListView) activity.findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.getAdapter() instanceof LoadingAdapter);
        // These hidden views confirm the signed-out branch, whereas the signed-in test reaches the
        // menu instead.
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_root).getVisibility());
    }

    /** Signed in with xiaoming's session token (stubs/server-data/user/users.txt); the host's network is mobile. */
    @Test
    public void onAMobileNetworkTheCloudAsksBeforeGoingOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These preference values must be stored before open() builds the entry, so the entry
        // starts signed in.
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        CloudEntryActivity entry = open();
        ((ListView) entry.findViewById(R.id.menu)).performItemClick(null, 0, 0);
        Intent next = shadowOf(entry).getNextStartedActivity();
        CloudManageActivity manage = Robolectric.buildActivity(CloudManageActivity.class, next).setup().get();
        // Lets the management screen's posted work run, so its dialog exists before the latest
        // dialog is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Compared with the string resource rather than literal text, so the test follows whatever
        // wording the resource holds.
        assertEquals(manage.getString(R.string.download_nowifi_unicom_auth), shadowOf(question).getMessage().toString());
        assertEquals("确定", question.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
