package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvatia.v4.comment.VideoItem;
import com.zalnera.androidphone.LayoutPass;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Signed in (the app's auto sign-in with a stored session), the main screen's first tab lists the
 * activity of the users followed (stubs/server-data/user/follows.txt, acts.txt), newest first, and
 * no one else's. A layout pass may straddle a load's background work (here the start's, then a
 * pull's, measured before it and laid out after, before its result reaches the UI thread): the
 * list must not have changed under the adapter unnotified.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendStatusFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void homeTabListsTheActsOfTheUsersFollowed() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        FriendStatusFragment status = (FriendStatusFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        LayoutPass.around(status.listView, background::runAll);
        ShadowLooper.idleMainLooper();
        List<String> whose = new ArrayList<String>();
        for (VideoItem act : status.statusList) {
            whose.add(act.getUsername());
        }
        assertTrue(whose.contains("lili"));
        assertTrue(whose.contains("dawei"));
        assertTrue(!whose.contains("xiaohong") && !whose.contains("xiaoming"));
        assertTrue(status.statusList.get(0).getDate().compareTo(status.statusList.get(whose.size() - 1).getDate()) >= 0);

        LayoutPass.around(status.listView, () -> {
            status.listView.startRefresh();
            background.runAll();
        });
        ShadowLooper.idleMainLooper();
        assertEquals(whose.size(), status.statusList.size());
    }
}
