/*
 * Drives one signed-in path through real activities under Robolectric. Stored credentials make
 * PersonalDetailActivity act as signed in, and its points row yields the intent that builds
 * MyPrivilegeActivity. The first list row's action button then starts an order against the server
 * that StandInServer.start() brings up for the class. The test polls until the progress dialog
 * closes, then checks the failure toast and that no further activity was started.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signed in, the personal page's points row opens My privileges; a P-coin top-up is ordered, billing answers unpaid, and nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class MyPrivilegeActivityTest {
    /**
     * Runs once before the class's tests, so the server is up before any activity is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void topUpStaysUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // All three values are written before PersonalDetailActivity is built, so its setup()
        // already sees a logged-in user.
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        PersonalDetailActivity personal = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        personal.findViewById(R.id.scoreInfo).performClick();
        // getNextStartedActivity takes the intent the click recorded; building the next screen
        // from it passes on whatever extras it carries.
        Intent next = shadowOf(personal).getNextStartedActivity();
        MyPrivilegeActivity privileges = Robolectric.buildActivity(MyPrivilegeActivity.class, next).setup().get();
        // Drains tasks posted to the main looper during setup, so work queued there runs before
        // row 0 is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) privileges.findViewById(R.id.list_view);
        // getView(0, null, list) builds a new view for row 0 with no recycled view to reuse;
        // clicking its action button starts the order for that first item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.action_btn).performClick();
        // Read right after the click, so the latest dialog is the progress one the order shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 400 times, 50 ms apart (about 20 s). The answer comes back off the main
        // thread, so each pass idles the main looper to run posted results, then sleeps to give
        // the request time.
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // a toast that another screen's late answer shows may come after it
        assertTrue(ShadowToast.showedToast(privileges.getString(R.string.loading_failure)));
        // null means the failure left the user on this screen, with no payment or result screen
        // started.
        assertNull(shadowOf(privileges).getNextStartedActivity());
    }
}
