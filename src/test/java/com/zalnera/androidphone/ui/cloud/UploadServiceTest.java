package com.zalnera.androidphone.ui.cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskBuilder;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud upload service, driven by the upload queue's intents: deleting every upload drops their tasks. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void deletingAllUploadsDropsTheirTasks() throws Exception {
        UploadTask task = new UploadTaskBuilder().setIconUrl("/sdcard/clip.mp4").setTitle("clip.mp4")
                .setRemotePath("/").setComFeature("clip-key").build();
        Intent stop = new Intent(UploadService.ACTION_STOP);
        stop.putExtra(UploadService.KEY, task);
        UploadService service = Robolectric.buildService(UploadService.class, stop).create().startCommand(0, 1).get();
        assertFalse(service.tasks.isEmpty());

        service.onStartCommand(new Intent(UploadService.ACTION_DEL_ALL), 0, 2);
        for (int i = 0; i < 200 && !service.tasks.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(service.tasks.isEmpty());
    }
}
