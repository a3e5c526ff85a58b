package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * A channel tapped on the live screen opens its detail: it plays the channel (full screen and back,
 * twice, and back from full screen by the back key; its controls hide and show again on a tap), lists its programmes of today from the server, and, signed in, a comment typed from its comment bar
 * is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The news channel's detail, from its row on the live screen. */
    private static LiveDetailActivity openNewsChannel() throws Exception {
        LiveActivity live = LiveActivityTest.open();
        live.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(live).getNextStartedActivity();
        return Robolectric.buildActivity(LiveDetailActivity.class, next).setup().get();
    }

    @Test
    public void listsTheChannelsProgrammesOfToday() throws Exception {
        LiveDetailActivity activity = openNewsChannel();
        ExpandableListView list = (ExpandableListView) ((ViewGroup) activity.detailFragment.getView()).getChildAt(0);
        ExpandableListAdapter schedule = list.getExpandableListAdapter();
        for (int i = 0; i < 200 && schedule.getChildrenCount(0) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // stubs/server-data/live.json: the news channel's daily schedule, a row a programme (the
        // screen holds only the rows that fit, so the rows are read from the list, at any hour).
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < schedule.getChildrenCount(0); i++) {
            rows.append(((TextView) schedule.getChildView(0, i, false, null, list).findViewById(R.id.category_name)).getText()).append(',');
        }
        assertEquals("午夜新闻,朝闻天下,新闻直播间,午间新闻,新闻联播,晚间新闻,", rows.toString());
    }

    /** On Wi-Fi the detail plays the channel: its stream from the play server, on the player. */
    @Test
    public void playsTheChannel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The device's system player, which opens the streaming SDK's link: a stream that runs a day.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
        LiveDetailActivity activity = openNewsChannel();
        ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.video_player);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        for (int i = 0; i < 400 && !view.isVideoPlaying(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(ShownText.showsPart(activity.getWindow().getDecorView(), "播放器出错了"));
        assertTrue(view.isVideoPlaying());
        assertEquals("300151", view.getBoxPlay().channel.id);
        // the half panel's 全屏 lays the detail out full screen, the full panel's 半屏 brings it back,
        // twice; in each, the controls hide when left alone and a tap on the picture shows them again
        View root = activity.getWindow().getDecorView();
        View player = activity.findViewById(R.id.live_player_container);
        for (int round = 0; round < 2; round++) {
            hideAndShowOnATap(activity, "全屏");
            assertTrue(ShownText.tap(root, "全屏"));
            ShadowLooper.idleMainLooper();
            assertEquals(root.getHeight(), player.getHeight());
            hideAndShowOnATap(activity, "半屏");
            assertTrue(ShownText.tap(root, "半屏"));
            ShadowLooper.idleMainLooper();
            assertTrue(player.getHeight() < root.getHeight());
        }
        // the back key in full screen returns to the half player, whose controls still come back
        assertTrue(ShownText.tap(root, "全屏"));
        ShadowLooper.idleMainLooper();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(player.getHeight() < root.getHeight());
        hideAndShowOnATap(activity, "全屏");
    }

    /** The player's controls (the button named) show, hide when left alone, and show again on a tap on the picture. */
    private static void hideAndShowOnATap(LiveDetailActivity activity, String button) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertTrue(ShownText.shows(root, button));
        for (int i = 0; i < 60 && ShownText.shows(root, button); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(ShownText.shows(root, button));
        View picture = activity.findViewById(R.id.video_player_geature);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ShownText.shows(root, button));
    }

    /** Signed in with xiaoming's session token (stubs/server-data/user/users.txt). */
    @Test
    public void aCommentFromTheCommentBarIsTaken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        LiveDetailActivity activity = openNewsChannel();
        // the comment bar heads the comments, below the schedule
        ExpandableListView list = (ExpandableListView) ((ViewGroup) activity.detailFragment.getView()).getChildAt(0);
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.message_bar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_input)).setText("今晚的节目真好看");
        popup.getContentView().findViewById(R.id.send).performClick();
        String success = context.getString(R.string.comment_success);
        for (int i = 0; i < 100 && !ShadowToast.showedToast(success); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast(success));
    }
}
