/*
 * Plays a remote URL through BaseVideoView with PpVideoPlayer, whose android.ppmedia.MediaPlayer
 * reads the duration from MediaMetadataRetriever. The test registers 3000 ms of metadata for the
 * URL and counts prepared and playback callbacks in a two-slot array. It fires the surface
 * callbacks by hand and polls until prepared. It then starts playback and advances the clock past
 * the end to see one completion.
 */
package com.zalnera.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** The video view plays a URL on the player SDK (android.ppmedia): prepared, then completion. */
@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {

    @Test
    public void urlReachesPreparedAndCompletion() throws Exception {
        String url = "http://media.example/clip/300200.mp4";
        // Robolectric's retriever returns only what was registered for a data source; the key here
        // is the URL string with an empty header map, the same form MediaPlayer.readSource uses
        // for a remote scheme.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Slot 0 counts prepared events and slot 1 counts playback events; an array lets the
        // lambdas change them.
        final int[] events = new int[2];
        BaseVideoView view = new BaseVideoView(RuntimeEnvironment.getApplication());
        view.setListener((PlayerPreparedListener) player -> events[0]++);
        view.setListener((PlaybackListener) player -> events[1]++);
        view.setVideoSource(PpVideoPlayer.class, Uri.parse(url));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // No real surface exists under Robolectric, so each registered callback is given
        // surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // MediaPlayer.prepareAsync reads the source on its own thread and posts the result back,
        // so this loop idles the main looper for up to 10 seconds until the prepared count moves.
        long end = System.currentTimeMillis() + 10000;
        while (events[0] == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, events[0]);
        assertEquals(3000, view.getDuration());
        assertTrue(view.start());
        // 3500 ms passes the 3000 ms duration, so the completion that start posted with a 3000 - 0
        // = 3000 ms delay runs exactly once.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(1, events[1]);
    }
}
