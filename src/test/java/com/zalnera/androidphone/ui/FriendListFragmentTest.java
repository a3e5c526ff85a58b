package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in, the friend tab's lists show their rows over the tabs' empty texts, and 我的关注 shows its
 * empty text from the first opening for a user who follows nobody (xiaohong); the second list (the
 * users who follow me) labels each row's button by whether I follow that user
 * (stubs/server-data/user/follows.txt: xiaoming and lili follow each other), and a tap turns it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void secondListLabelsRowsByFollowState() throws Exception {
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        ListView follows = (ListView) main.findViewById(R.id.my_friend_list);
        assertCovered(follows, R.id.empty_view);
        main.findViewById(R.id.fan_tab).performClick();
        ListView followers = (ListView) main.findViewById(R.id.list_view);
        assertCovered(followers, R.id.empty_recommend_view);
        Button lili = (Button) followers.getChildAt(0).findViewById(R.id.follow);
        assertEquals("已关注", lili.getText().toString());

        assertEquals("关注", tapFirstRow(followers, "已关注"));
        // a second tap follows her again, as the other tests' data expects
        assertEquals("已关注", tapFirstRow(followers, "关注"));
    }

    /** Taps the first row's follow button and waits for its label to leave the one given; returns the new label. */
    private static String tapFirstRow(ListView list, String label) throws InterruptedException {
        Button button = (Button) list.getChildAt(0).findViewById(R.id.follow);
        button.performClick();
        for (int i = 0; i < 100 && label.equals(button.getText().toString()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            button = (Button) list.getChildAt(0).findViewById(R.id.follow);
        }
        return button.getText().toString();
    }

    @Test
    public void firstOpeningWithoutFollowsShowsTheEmptyText() throws Exception {
        MainTabs.signIn("xiaohong", "5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b");
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("friend");
        ShadowLooper.idleMainLooper();
        FriendListFragment friends = (FriendListFragment) main.get().getSupportFragmentManager().findFragmentByTag("friend");
        for (int i = 0; i < 100 && friends.recommendFriends.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("dawei", friends.recommendFriends.get(0).getUsername());
        assertEquals(0, friends.myFriendListView.getCount());
        assertTrue(ShownText.shows(main.get().getWindow().getDecorView(), "还没有关注的好友"));
        main.pause().stop();
    }

    /** Once the list has rows: a tab's empty text lies under its first row, which the list draws over it on its own background. */
    private static void assertCovered(ListView list, int textId) throws InterruptedException {
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View text = list.getRootView().findViewById(textId);
        ViewGroup frame = (ViewGroup) list.getParent();
        Rect row = new Rect();
        Rect under = new Rect();
        list.getChildAt(0).getGlobalVisibleRect(row);
        assertTrue(text.getGlobalVisibleRect(under) && row.contains(under));
        assertTrue(frame.indexOfChild(list) > frame.indexOfChild(text) && list.getBackground() != null);
    }
}
