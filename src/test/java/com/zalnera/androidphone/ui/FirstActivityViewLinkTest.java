/*
 * Follows a player link from the manifest to playback. It checks which links resolve to the
 * splash, then runs the splash with a player link and catches the activity it starts. It builds
 * that player from the same intent and checks the played URL, the quality label and the battery
 * text. Finally it switches definition through the quality popup. Wi-Fi is faked as connected and
 * every media source gets a fixed duration, so playback can start without real media. Each wait
 * idles the main looper and sleeps, so background loads can finish.
 */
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
import android.os.BatteryManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidphone.Playing;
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

/**
 * A player link opens the splash, which hands it on to the player once the app has started; the
 * player plays the link's episode of its series, full screen, where the quality control names the
 * definition that plays and offers the others.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityViewLinkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Returns the activity that would handle a VIEW intent for the URI, or null if none does.
     * MATCH_DEFAULT_ONLY counts only filters in the DEFAULT category, which is why the oauth link
     * must resolve to nothing.
     */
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
        // Sets the active network to a connected Wi-Fi: type TYPE_WIFI, subtype 0, available.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Every data source reports a 60000 ms duration and a preparation delay of 0, so players
        // become prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_VIEW, link))
                .setup().get();
        Intent next = null;
        // Up to 100 rounds of 200 ms looper time plus 50 ms sleep, waiting for the splash to hand
        // on the link.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(first).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(VideoPlayerFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The link must reach the player unchanged, as the intent's data.
        assertEquals(link, next.getData());

        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, next)
                .setup().get();
        ChannelVideoView view = Playing.started(player);
        // The URL is the assertion message, so a failure prints it. It must point at the linked
        // episode 2102.
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/2102.mp4"));

        // Opened upright in full screen, the quality control names the definition that plays (the
        // series' 标清) and takes taps; the battery's level goes beside the time.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
                .putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Lets the battery broadcast reach its receiver. Level 37 of scale 50 is 37 × 100 / 50 =
        // 74, hence "74%".
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView quality = (TextView) player.findViewById(R.id.control_next);
        TextView battery = (TextView) player.findViewById(R.id.control_title);
        assertEquals("标清", quality.getText().toString());
        assertTrue(quality.isEnabled());
        // A positive width shows the quality control was laid out, not collapsed.
        assertTrue(quality.getWidth() > 0);
        assertEquals("74%", battery.getText().toString());
        quality.performClick();
        // The quality list is read as the latest popup the application shadow has seen, just after
        // the click.
        PopupWindow qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ShownText.tap(qualities.getContentView(), "高清"));
        // String.valueOf keeps the check from throwing while the URL is briefly null during the
        // switch. The loop waits up to 100 × (100 ms looper + 20 ms sleep) for the 高清 stream's
        // "-2" URL.
        for (int i = 0; i < 100 && !String.valueOf(view.getAdUrl()).contains("/2102-2.mp4"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(view.getAdUrl(), view.getAdUrl().contains("/2102-2.mp4"));
        // After the switch, the label follows the new definition and the battery text is kept.
        assertEquals("高清", quality.getText().toString());
        assertEquals("74%", battery.getText().toString());
    }
}
