package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A player link opens the splash, which hands it on to the player once the app has started. */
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
    public void playerLinkReachesThePlayer() throws Exception {
        assertEquals(FirstActivity.class.getName(), resolve("ppvod://300?video_id=301").activityInfo.name);
        assertNull(resolve("pptv://oauth"));
        Uri link = Uri.parse("pptv://player?type=ppvod&channel_id=300&video_id=301");
        ResolveInfo info = resolve(link.toString());
        assertEquals(FirstActivity.class.getName(), info.activityInfo.name);

        Intent view = new Intent(Intent.ACTION_VIEW, link);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, view).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(first).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(VideoPlayerFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }
}
