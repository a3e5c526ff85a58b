package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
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

/**
 * Friend search by phone number, signed in as the login handler stores it: after the friend tab has
 * loaded the users followed, a number finds its user (stubs/server-data/user/users.txt) marked as
 * followed, and a number that is nobody's shows the empty message.
 */
@RunWith(RobolectricTestRunner.class)
public class GNBAddFriendActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void aPhoneNumberFindsItsUserMarkedAsFollowed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        waitFor(() -> FriendListFragment.instance != null && FriendListFragment.instance.myFriends != null
                && FriendListFragment.instance.isMyFriend("dawei"));

        GNBAddFriendActivity search = Robolectric.buildActivity(GNBAddFriendActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("13800000003");
        search.findViewById(R.id.invite_button).performClick();
        waitFor(() -> !search.friends.isEmpty());
        assertEquals("dawei", search.friends.get(0).getUsername());
        assertTrue(search.friends.get(0).isFollowed());

        ((EditText) search.findViewById(R.id.search_input)).setText("13900000000");
        search.findViewById(R.id.invite_button).performClick();
        waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }
}
