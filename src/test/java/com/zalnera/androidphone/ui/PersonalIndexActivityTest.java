package com.zalnera.androidphone.ui;

import static com.zalnera.androidphone.ShownText.shows;
import static com.zalnera.androidphone.ShownText.showsPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalvatia.v4.comment.UserProfile;
import com.zalnera.androidphone.LayoutPass;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Signed in, a followed user's row on the friend tab opens their page, which lists their activity
 * (stubs/server-data/user/acts.txt), again at each pull; its friends button opens the main screen,
 * whose friend tab shows the friend list. A layout pass may straddle a load's background work or a
 * pull's clear: the list must not have changed under the adapter unnotified.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalIndexActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void friendTabRowOpensTheUsersPageWithTheirActs() throws Exception {
        MainFragmentActivity main = friendTab();
        ListView follows = (ListView) main.findViewById(R.id.my_friend_list);
        int lili = 0;
        while (!"lili".equals(((UserProfile) follows.getItemAtPosition(lili)).getUsername())) {
            lili++;
        }
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        follows.getAdapter().getView(lili, null, follows).performClick();
        PersonalIndexActivity page = Robolectric.buildActivity(PersonalIndexActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LayoutPass.around(page.listView, () -> inBackground(loads));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.activities.size());
        assertEquals("lili", page.activities.get(0).getUsername());
        assertTrue(showsPart(page.getWindow().getDecorView(), "山海情 第1集"));

        // A pull lists the acts again and ends its refresh, so a second pull does too.
        for (int pull = 0; pull < 2; pull++) {
            LayoutPass.around(page.listView, page.listView::startRefresh);
            assertTrue(shows(page.getWindow().getDecorView(), "正在刷新…"));
            LayoutPass.around(page.listView, () -> inBackground(loads));
            ShadowLooper.idleMainLooper();
            assertFalse(shows(page.getWindow().getDecorView(), "正在刷新…"));
            assertEquals(2, page.activities.size());
        }

        page.findViewById(R.id.message).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity friends = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        ((TabHost) friends.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        assertTrue(friends.getSupportFragmentManager().findFragmentByTag("friend") instanceof FriendListFragment);
    }

    /** The load-more line, shown from the start, tapped before the first acts arrive, does nothing. */
    @Test
    public void loadMoreTappedBeforeTheActsArriveDoesNothing() throws Exception {
        MainFragmentActivity main = friendTab();
        ListView follows = (ListView) main.findViewById(R.id.my_friend_list);
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        follows.getAdapter().getView(0, null, follows).performClick();
        PersonalIndexActivity page = Robolectric.buildActivity(PersonalIndexActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.load_more_text_view).performClick();
        assertEquals(0, page.activities.size());
        assertEquals(2, loads.size());
    }

    /** xiaoming's main screen on its friend tab, once the follows are listed. */
    private static MainFragmentActivity friendTab() throws InterruptedException {
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        ListView follows = (ListView) main.findViewById(R.id.my_friend_list);
        for (int i = 0; i < 100 && follows.getCount() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return main;
    }

    /** Runs the queued loads each on a thread of its own, as the app's executor would, and waits for them. */
    private static void inBackground(List<Runnable> loads) {
        List<Thread> threads = new ArrayList<Thread>();
        for (Runnable load : loads) {
            Thread thread = new Thread(load);
            thread.start();
            threads.add(thread);
        }
        loads.clear();
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
