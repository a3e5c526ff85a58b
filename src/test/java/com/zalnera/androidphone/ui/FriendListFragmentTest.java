package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in, the friend tab's second list (the users who follow me) labels each row's button by
 * whether I follow that user (stubs/server-data/user/follows.txt: xiaoming and lili follow each
 * other), and a tap turns it.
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
        main.findViewById(R.id.fan_tab).performClick();
        ListView followers = (ListView) main.findViewById(R.id.list_view);
        for (int i = 0; i < 100 && followers.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Button lili = (Button) followers.getChildAt(0).findViewById(R.id.follow);
        assertEquals("已关注", lili.getText().toString());

        lili.performClick();
        for (int i = 0; i < 100 && "已关注".equals(lili.getText().toString()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            lili = (Button) followers.getChildAt(0).findViewById(R.id.follow);
        }
        assertEquals("关注", lili.getText().toString());
    }
}
