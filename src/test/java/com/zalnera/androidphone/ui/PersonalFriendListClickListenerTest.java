package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A profile's friends button opens the main screen, whose friend tab shows the friend list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFriendListClickListenerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void friendsButtonOpensFriendTabHost() {
        // the screens' loads are held back (this is about which screen opens), so none answers into a later test
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Intent profile = new Intent().putExtra("username", "xiaoming");
        PersonalIndexActivity activity = Robolectric.buildActivity(PersonalIndexActivity.class, profile).setup().get();
        activity.findViewById(R.id.message).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("friend") instanceof FriendListFragment);
    }
}
