/*
 * Drives the favourite flow through real activities with Robolectric, against a StandInServer
 * started once for the class. It signs in, opens video 2001's detail, clicks to favourite it, and
 * checks the detail's label and the My Favourites list. It clicks again to take the favourite
 * back, signs in as the follower, and counts the matching like rows in the main feed. From the
 * first click on, AsyncTasks queue on a PausedExecutorService and run only at runAll, so each
 * assertion sees finished work.
 */
package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in user (lili) favourites a programme on its detail page; it is then listed under My
 * Favourites, and the like the favourite sends shows once on the 首页 of xiaoming, who follows her
 * (stubs/server-data/user/follows.txt); taking the favourite back sends none.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Every step below calls this server, so it starts before any test of the class runs.
        StandInServer.start();
    }

    @Test
    public void favouriteFromDetailIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The sign-in comes before the detail is built, so the favourite is made as this user and
        // its like is sent in this user's name.
        MainTabs.signIn("lili", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        // This loop runs at most 100 rounds. Each round advances the main looper's clock by 200 ms
        // and sleeps 50 ms of real time so worker threads can answer. It stops as soon as
        // loadStarted turns false, so the wait is about 5 s of real time at most.
        for (int i = 0; i < 100 && detail.loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more idle runs whatever the last load posted, so the detail is settled before the
        // click.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        PausedExecutorService background = new PausedExecutorService();
        // The executor is overridden only after the detail's own load. From here on, tasks started
        // by clicks wait in background until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // As the next assertion shows, clicking the view with id detail_operate_comment is what
        // favourites the video here.
        detail.findViewById(R.id.detail_operate_comment).performClick();
        background.runAll();
        assertEquals(context.getString(R.string.detail_has_favorite),
                ((TextView) detail.findViewById(R.id.detail_favorite_text)).getText().toString());

        // This activity is built after the favourite is stored. The count of exactly 1 requires
        // that the store holds no other favourite for this user.
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.my_favorite_list);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds the row afresh, because the list has not laid out
        // children in this test.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.app_title);
        assertEquals("长河岁月", title.getText().toString());

        // A second click on the same view takes the favourite back, and the toast text confirms
        // it.
        detail.findViewById(R.id.detail_operate_comment).performClick();
        background.runAll();
        assertTrue(ShadowToast.showedToast("取消收藏!"));
        // Switching user here means the feed is read as the follower. A like sent by the take-back
        // would make the count 2 and fail.
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // runAll runs the tasks queued by the main activity's setup, and the idle then delivers
        // what they posted to the main thread.
        background.runAll();
        ShadowLooper.idleMainLooper();
        ListView feed = (ListView) main.findViewById(R.id.listview_mystatus);
        int likes = 0;
        // Only rows with the nickname 莉莉 and the title "like 长河岁月" are counted. Rows without a
        // nickname view are skipped by the null check.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            View row = feed.getAdapter().getView(i, null, feed);
            TextView who = (TextView) row.findViewById(R.id.nickname);
            TextView what = (TextView) row.findViewById(R.id.title);
            if (who != null && "莉莉".contentEquals(who.getText()) && "like 长河岁月".contentEquals(what.getText())) {
                likes++;
            }
        }
        assertEquals(1, likes);
        // the like outlives the test in the stand-in's memory: leave it as found
        List<String[]> acts = ReflectionHelpers.getStaticField(Class.forName("com.zalnera.standin.server.UserData"), "acts");
        // This removes every entry whose first two fields are this user and "like", not only the
        // one this test made.
        acts.removeIf(act -> "lili".equals(act[0]) && "like".equals(act[1]));
    }
}
