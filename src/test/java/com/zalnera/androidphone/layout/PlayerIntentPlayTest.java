/*
 * Drives VideoPlayerFragmentActivity through to playback under Robolectric, with StandInServer
 * answering its calls. playVideo2001 sets a connected WiFi network, has the shadow media player
 * report a 60000 duration, opens the activity with a bare VideoInfo extra, fires the surface
 * callbacks by hand, and idles until ChannelVideoView reports playing; both tests start from it.
 * The first test walks the landscape controls in a fixed order, and each step relies on the state
 * the previous one left. At the end it removes the signed-in user's history records. The second
 * test casts to a render device and reads the service starts to find the last command sent.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.dlna.DLNASdkService;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A series handed to the player screen (videoPlayer_ChannelInfo, as the lists open it) is looked up
 * on the play server and played; a tap on the picture shows the controls (held sideways), whose play
 * button pauses and resumes, lock hides the play row and unlock brings it back, second lock hides
 * the bars and stays to bring them back, episode button lists the episodes by number to pick from,
 * quality button offers the definitions the play server serves and plays the one picked, and
 * bullet-comment button opens the box that sends a comment to the comment server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerIntentPlayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Each round advances the main looper by 100 ms and sleeps 20 ms of real time, so work on
     * other threads can post its results; idle(80) covers 8 s of looper time and about 1.6 s of
     * wall time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Opens the player on video 2001 over WiFi and waits until it plays. */
    private static VideoPlayerFragmentActivity playVideo2001(int viewFrom) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The player reads the active network when it opens, so it is set to connected WiFi before
        // the activity is built.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The device's system player, which opens the play link: a 60 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        // Only the id 2001 is given; the rest of the series is looked up on the play server.
        intent.putExtra("videoPlayer_ChannelInfo", new VideoInfo(2001));
        // viewFrom 0 leaves the "view_from" extra out entirely, as the casting test does.
        if (viewFrom != 0) {
            intent.putExtra("view_from", viewFrom);
        }
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent)
                .setup().get();
        ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.video_player);
        // Robolectric does not create the surface by itself; calling surfaceCreated on every
        // registered callback is what lets the view begin playback.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Waits up to 300 rounds, about 30 s of looper time, and stops early once playing; a
        // timeout is not an error here, because the callers assert on isVideoPlaying themselves.
        for (int i = 0; i < 300 && !view.isVideoPlaying(); i++) {
            idle(1);
        }
        return activity;
    }

    @Test
    @Config(qualifiers = "land")
    public void tappedControlsPauseResumeLockUnlockPickAnEpisodeAQualityAndSendABulletComment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user name and token sign the test user in; the bullet comment sent later is read
        // back from this user's activity URL.
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        VideoPlayerFragmentActivity activity = playVideo2001(1);
        ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.video_player);
        assertTrue(view.isVideoPlaying());
        assertFalse(activity.isFinishing());
        // Matches the 60000 duration that the media info provider in playVideo2001 reports.
        assertEquals(60000, view.getDuration());
        // The first play link is expected to end in /2101.mp4; the URL is passed as the assert's
        // message, so a failure prints it.
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/2101.mp4"));
        // Lets 80 more rounds pass after playback starts and before the picture is touched.
        idle(80);

        View picture = activity.findViewById(R.id.video_player_geature);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later, at the same point (100, 100), make one tap on
        // the gesture view, which brings up the controls.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(10);
        View play = activity.findViewById(R.id.play_button);
        assertTrue(play.isShown());
        // The same button toggles playback: the first click pauses and the second resumes, and
        // each assert reads the state the click before it left.
        play.performClick();
        assertFalse(view.isVideoPlaying());
        play.performClick();
        assertTrue(view.isVideoPlaying());

        View row = activity.findViewById(R.id.float_controls);
        View lock = activity.findViewById(R.id.lock_button);
        // The first lock click hides float_controls and the second shows it again.
        lock.performClick();
        assertFalse(row.isShown());
        lock.performClick();
        assertTrue(row.isShown());
        View bars = activity.findViewById(R.id.slide_bottom);
        View lock2 = activity.findViewById(R.id.control_lock_2);
        // The second lock hides slide_bottom but must stay shown itself, since it is what the next
        // click taps to bring the bars back.
        lock2.performClick();
        assertFalse(bars.isShown());
        assertTrue(lock2.isShown());
        lock2.performClick();
        assertTrue(bars.isShown());

        // control_select fills control_extra_panel, whose first child is the episode grid; 4
        // episodes are expected, and the item at position 1 reads "2", so the labels count from 1.
        activity.findViewById(R.id.control_select).performClick();
        GridView episodes = (GridView) ((ViewGroup) activity.findViewById(R.id.control_extra_panel)).getChildAt(0);
        assertEquals(4, episodes.getAdapter().getCount());
        assertEquals("2", ((TextView) episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.resolution)).getText().toString());
        // Picking position 1 should switch the play link to one ending in /2102.mp4;
        // String.valueOf keeps the check working while getAdUrl is still null, and the loop allows
        // up to 100 rounds.
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
        for (int i = 0; i < 100 && !String.valueOf(view.getAdUrl()).contains("/2102.mp4"); i++) {
            idle(1);
        }
        assertTrue(String.valueOf(view.getAdUrl()).contains("/2102.mp4"));

        activity.findViewById(R.id.control_next).performClick();
        // The quality menu opens as a PopupWindow, read as the latest popup that Robolectric
        // records on the application.
        PopupWindow qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(qualities);
        // One offered label must be shown, and tapping the row of the other label must switch the
        // link to /2102-2.mp4.
        assertTrue(ShownText.shows(qualities.getContentView(), "标清"));
        assertTrue(ShownText.tap(qualities.getContentView(), "高清"));
        for (int i = 0; i < 100 && !String.valueOf(view.getAdUrl()).contains("/2102-2.mp4"); i++) {
            idle(1);
        }
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/2102-2.mp4"));

        // control_bottom_2 opens the bullet-comment box, player_danmu_shortcut_view.
        activity.findViewById(R.id.control_bottom_2).performClick();
        View box = activity.findViewById(R.id.player_danmu_shortcut_view);
        assertTrue(box.isShown());
        ((EditText) box.findViewById(R.id.input_text)).setText("好看的一集");
        box.findViewById(R.id.send_button).performClick();
        idle(10);
        // After the send and a short idle, the box must be hidden and the text must appear in the
        // data returned for this user's activity URL.
        assertFalse(box.isShown());
        assertTrue(HttpUtils.get(ApiUrls.getMyActUrl("xiaoming"), null).getData().contains("好看的一集"));
        // the history store outlives the test: leave it as found
        SyncStore store = SyncStore.getInstance(context);
        // Every record stored for "xiaoming" is removed, with true passed to removeRecord for
        // each.
        for (ChannelHistoryRecord record : store.queryRecords("user=?", new String[] { "xiaoming" }, null, null)) {
            store.removeRecord(record, true);
        }
        // Signs the user out again, so the signed-in state set at the start does not reach other
        // tests.
        UserPrefs.setLoggedIn(context, false);
    }

    /**
     * A playing video cast to a device and then stopped leaves the device stopped (no play command
     * after the stop) and no longer listened to.
     */
    @Test
    public void aStoppedCastStaysStoppedOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerFragmentActivity activity = playVideo2001(0);
        // The fragment is found by its container id, and castTo, stopCasting and the casting field
        // are used on it directly.
        VideoPlayerFragment fragment = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.castTo(new RenderDevice("tv-1", "TV"));
        assertTrue(fragment.casting);
        // This empty loop drains every service start queued so far, including those from castTo,
        // so the loop below sees only the starts made after stopCasting.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        fragment.stopCasting();
        int last = -1;
        // last keeps the EXTRA_KEY of the latest ACTION_CMD intent; other actions leave it as it
        // was, and it stays -1 if none is sent.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            last = DLNASdkService.ACTION_CMD.equals(i.getAction()) ? i.getIntExtra(DLNASdkService.EXTRA_KEY, -1) : last;
        }
        // The final command must be the DMC stop, which means no play command came after it.
        assertEquals(DLNASdkService.KEY_CMD_DMC_STOP, last);
        // After the stop, no registered receiver may still be a DlnaBroadcastReceiver.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof DlnaBroadcastReceiver);
        }
    }
}
