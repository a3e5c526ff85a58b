package com.zalnera.androidphone.ui.videoplayer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.jalvatia.v4.db.LocalRecord;
import com.jalvatia.v4.db.LocalRecordStore;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Playing a local file on the player screen records the play in local_record. The screen takes the
 * file from its intent and starts its play.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayLogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void localFilePlayIsRecorded() {
        String path = "file:///sdcard/faults/local-4401.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        intent.putExtra("view_from", -2);
        Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        int found = 0;
        for (LocalRecord record : LocalRecordStore.getInstance(RuntimeEnvironment.getApplication()).getRecords()) {
            if (path.equals(record.getPath())) {
                found++;
            }
        }
        assertEquals(1, found);
    }
}
