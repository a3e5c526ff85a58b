package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A series' detail page loads its title and episodes from the stand-in server by its vid, and plays an episode picked. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void loadsTitleAndEpisodes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity a = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && a.loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, a.detailContainer.getVisibility());
        assertEquals("长河岁月", a.channelInfo.getTitle());
        assertEquals(4, a.channelInfo.getEntries().size());
    }

    @Test
    public void playingAnEpisodePlaysItInThePage() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(context, ChannelDetailActivity.class).putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity a = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && a.loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        com.zalnera.androidphone.layout.ChannelVideoView view = (com.zalnera.androidphone.layout.ChannelVideoView) a.findViewById(com.zalnera.androidphone.R.id.video_player);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf(view).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        a.onPlayClick(a.channelInfo.getEntries().get(0), null, false);
        for (int i = 0; i < 400 && !view.isVideoPlaying(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, view.isVideoPlaying());
        assertEquals(false, a.isFinishing());
    }
}
