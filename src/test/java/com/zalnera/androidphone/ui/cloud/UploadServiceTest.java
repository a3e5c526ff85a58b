/*
 * Exercises the upload service by building it with Robolectric around a start intent that carries
 * a task, then inspecting its tasks collection. The first test queues a task through a stop
 * action, sends a delete-all action and polls tasks until it is empty. The second stores a
 * signed-in user in preferences and queues a task in the uploading state for a file path that does
 * not exist. It then polls while idling the main looper until the task's state reads as errored.
 */
package com.zalnera.androidphone.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.db.UploadTask;
import com.jalvatia.v4.db.UploadTaskBuilder;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The cloud upload service, driven by the upload queue's intents. */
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
        // A stop action is enough to put the task into the service's collection, as the assertion
        // after the build checks.
        Intent stop = new Intent(UploadService.ACTION_STOP);
        stop.putExtra(UploadService.KEY, task);
        UploadService service = Robolectric.buildService(UploadService.class, stop).create().startCommand(0, 1).get();
        assertFalse(service.tasks.isEmpty());

        // Called directly on the built service. The loop below only sleeps and never idles the
        // looper, so it relies on the deletion finishing off the main thread.
        service.onStartCommand(new Intent(UploadService.ACTION_DEL_ALL), 0, 2);
        for (int i = 0; i < 200 && !service.tasks.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(service.tasks.isEmpty());
    }

    /** Uploading a file that was deleted from the phone after it was queued marks its task failed. */
    @Test
    public void uploadingAMissingFileFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // All three preference values are set so the service sees a signed-in user, whose name
        // matches the one built into the task.
        UserPrefs.setUsername(context, "xiaohong");
        UserPrefs.setToken(context, "5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b");
        UserPrefs.setLoggedIn(context, true);
        UploadTask task = new UploadTaskBuilder().setIconUrl("/sdcard/gone.mp4").setTitle("gone.mp4")
                .setRemotePath("/").setComFeature("gone-key").setUsrName("xiaohong").setState(UploadState.UPLOADING).build();
        Intent upload = new Intent(UploadService.ACTION_UPLOAD);
        upload.putExtra(UploadService.KEY, task);
        UploadService service = Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && !service.tasks.isEmpty(); i++) {
            // Each pass advances the main looper's clock by 100 ms so delayed posts run, and the
            // sleep gives background work time too.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(UploadState.ERR_STATE, task.getState());
    }
}
