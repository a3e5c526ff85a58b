/*
 * Checks the friend search by phone number. It writes a session straight into the user preferences
 * and opens the main screen's friend tab. Tapping the header must start the add-friend screen,
 * which is then built from that very intent. Searching a number must list exactly one user, with
 * the expected nickname.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** From the friends tab, adding a friend by searching a phone number lists the user registered with it. */
@RunWith(RobolectricTestRunner.class)
public class GNBAddFriendActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void phoneSearchFindsItsUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The username, token and logged-in flag are stored directly, so the main screen treats
        // the user as signed in without the login screen.
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.header_view).performClick();
        // The header tap must have started an activity; its intent is what builds the add-friend
        // screen.
        Intent add = shadowOf(main).getNextStartedActivity();
        GNBAddFriendActivity a = Robolectric.buildActivity(GNBAddFriendActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("13800000003");
        a.findViewById(R.id.invite_button).performClick();
        // Waits, for up to 100 rounds, until the loading view turns VISIBLE. A timeout ends the
        // loop quietly.
        for (int i = 0; i < 100 && a.loadingView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Runs whatever main-thread work is still queued, so the search result reaches the list
        // before it is checked.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // Exactly one user is registered with that number.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.isShown());
        assertEquals("大伟", a.friends.get(0).getNickname());
    }
}
