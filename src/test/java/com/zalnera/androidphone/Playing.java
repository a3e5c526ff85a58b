package com.zalnera.androidphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.zalnera.androidphone.layout.ChannelVideoView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** Test helper: the device's share of a player screen (its surface is made), then the wait until the video plays. */
public final class Playing {

    private Playing() {
    }

    /** Makes the player view's surface, waits until the video plays and returns the view. */
    public static ChannelVideoView started(Activity player) throws InterruptedException {
        ChannelVideoView view = (ChannelVideoView) player.findViewById(R.id.video_player);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        for (int i = 0; i < 300 && !view.isVideoPlaying(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(view.isVideoPlaying());
        return view;
    }
}
