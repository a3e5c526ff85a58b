package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.comment.VideoItem;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in (as the login handler stores it), the main screen's first tab lists the activity of the
 * users followed (stubs/server-data/user/follows.txt, acts.txt), newest first, and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendStatusFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void listsTheActsOfTheUsersFollowed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        FriendStatusFragment status = (FriendStatusFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        for (int i = 0; i < 100 && status.statusList.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        List<String> whose = new ArrayList<String>();
        for (VideoItem act : status.statusList) {
            whose.add(act.getUsername());
        }
        assertTrue(whose.contains("lili"));
        assertTrue(whose.contains("dawei"));
        assertTrue(!whose.contains("xiaohong") && !whose.contains("xiaoming"));
        assertTrue(status.statusList.get(0).getDate().compareTo(status.statusList.get(whose.size() - 1).getDate()) >= 0);
    }
}
