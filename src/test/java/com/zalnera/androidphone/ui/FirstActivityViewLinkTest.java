package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zalnera.androidphone.Playing;
import com.zalnera.androidphone.R;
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

/**
 * A player link opens the splash, which hands it on to the player once the app has started; the
 * player plays the link's episode of its series.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityViewLinkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static ResolveInfo resolve(String uri) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        return pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), PackageManager.MATCH_DEFAULT_ONLY);
    }

    @Test
    public void playerLinkPlaysItsEpisode() throws Exception {
        assertEquals(FirstActivity.class.getName(), resolve("ppvod://300?video_id=301").activityInfo.name);
        assertNull(resolve("pptv://oauth"));
        Uri link = Uri.parse("pptv://player?type=ppvod&channel_id=2001&video_id=2102");
        ResolveInfo info = resolve(link.toString());
        assertEquals(FirstActivity.class.getName(), info.activityInfo.name);

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_VIEW, link))
                .setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(first).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(VideoPlayerFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());

        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, next)
                .setup().get();
        ChannelVideoView view = Playing.started(player);
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/2102.mp4"));
    }
}
