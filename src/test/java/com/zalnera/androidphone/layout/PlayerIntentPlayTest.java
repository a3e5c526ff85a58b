package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;

import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.standin.server.StandInServer;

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

/**
 * A video handed to the player screen in its intent (videoPlayer_ChannelInfo, as the lists and
 * the cloud open it) plays: the screen's start looks up its play info on the play server, no ad is
 * served, and the play link is opened, prepared and started on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerIntentPlayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void intentVideoIsLookedUpAndPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The device's system player, which opens the play link: a 60 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_ChannelInfo", new VideoInfo(1001));
        intent.putExtra("view_from", 1);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent)
                .setup().get();
        ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.video_player);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        long end = System.currentTimeMillis() + 20000;
        while (!view.isVideoPlaying() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.isVideoPlaying());
        // prepared, the screen stays to show the play
        assertFalse(activity.isFinishing());
        assertEquals(60000, view.getDuration());
        assertEquals("1001", view.getBoxPlay().channel.id);
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/1001.mp4"));
    }
}
