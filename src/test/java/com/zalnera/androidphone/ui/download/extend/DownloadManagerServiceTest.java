/*
 * Drives the download service under Robolectric through a client bound to it the way the app binds
 * it, with StandInServer serving the sample.mp4 that each video task fetches. boundClient empties
 * the shared downloads store, gives the storage folder room and registers the service's binder
 * before the client binds. queue then waits for each task to get an id, so tasks reach the worker
 * one at a time, and awaitFinished and loseTheNetwork poll the task's control field while idling
 * the main looper so posted callbacks run. Each service test deletes the rows it made, and the
 * last test drives the notifier directly, with no service.
 */
package com.zalnera.androidphone.ui.download.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalvatia.v4.db.DownloadsDao;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadNotifier;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.standin.server.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download service, bound as the app binds it, fetches queued videos to their end one after the
 * other and tells the open lists, and offers a finished app package's install;
 * the download receiver pauses the queue when the network goes (a tap resumes), and leads a tap on the progress
 * notification back into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerServiceTest {

    /**
     * Started once for the class; every task's uri below is a file URL on this server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The service bound as the app binds it, on a device with room in its download folder. */
    private static DownloadClient boundClient(Application app) {
        // the JVM's tests share the downloads store: the service, which reloads the unfinished, finds none
        DownloadsDao.getInstance(app).delete(null, null);
        // The folder must exist and report free blocks; registerStats gives the path 100000 blocks
        // in each of its total, free and available counts, so the service sees room for the sample
        // file.
        String dir = DownloadConfig.getInstance(app).getStorageDirectory();
        new File(dir).mkdirs();
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        // Built directly rather than started, so the test holds the very instance whose binder is
        // handed out below; create() runs its onCreate.
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        // Robolectric runs no real bind: this maps the service's component to its binder, so the
        // client's bindService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManagerService.class), service.onBind(new Intent()));
        DownloadClient client = DownloadClient.getInstance(app);
        client.bind(app);
        // The connection callback arrives on the main looper, so it must be idled before the
        // client can queue anything.
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    /**
     * A task as a list would queue a video: only title, mime type and uri are set, while id and
     * control keep their defaults until the service fills them.
     */
    private static DownloadInfo video(String title) {
        DownloadInfo task = new DownloadInfo();
        task.title = title;
        task.mimeType = "video/mp4";
        task.uri = StandInServer.fileUrl("sample.mp4");
        return task;
    }

    /** Queues a task and waits until the service's worker has stored it, before anything else is queued. */
    private static void queue(DownloadClient client, DownloadInfo task) throws InterruptedException {
        // addTask returns before the worker stores the task; the worker sets the id on this same
        // object, so a nonzero id is the signal, polled for up to 600 × 50 ms = 30 s.
        client.addTask(task, null);
        for (int i = 0; i < 600 && task.id == 0; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Polls for control 3 for up to 30 s, idling the main looper so the service's posted callbacks
     * run; the extra 100 ms and idle let work posted just after the state change, such as
     * broadcasts and notifications, finish before the asserts.
     */
    private static void awaitFinished(DownloadInfo task) throws InterruptedException {
        for (int i = 0; i < 600 && task.control != 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The network goes, and the app is told: waits until the waiting task is paused; gives the network as it was. */
    private static NetworkInfo loseTheNetwork(Application app, DownloadInfo waiting) throws InterruptedException {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = network.getActiveNetworkInfo();
        // A null active network reads as offline, and the connectivity broadcast is what the
        // download receiver reacts to; both are needed, in this order.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits up to 200 × 50 ms = 10 s for the waiting task to reach control 2; the caller gets
        // the previous network info back to restore it.
        for (int i = 0; i < 200 && waiting.control != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return before;
    }

    @Test
    public void downloadsQueuedVideosOneAfterTheOtherToTheEndAndTellsTheLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadClient client = boundClient(app);
        DownloadInfo first = video("first");
        DownloadInfo second = video("second");
        queue(client, first);
        queue(client, second);
        // Waiting on the second task is enough, since the queue runs tasks one after the other and
        // the second ends after the first.
        awaitFinished(second);

        // The served file's length is the expected size both of each downloaded file and of its
        // byte counter.
        long served = new File(StandInServer.dataDir(), "files/sample.mp4").length();
        for (DownloadInfo task : new DownloadInfo[] { first, second }) {
            assertEquals(3, task.control);
            assertEquals(served, new File(task.dataPath).length());
            assertEquals(served, task.currentBytes);
        }
        List<String> actions = new ArrayList<String>();
        // Collects the actions of every broadcast the app sent; only their presence is checked,
        // not order or count.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.contains("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
        assertTrue(actions.contains("com.zalnera.androidphone.gnb.download.complete"));
        // the downloads store outlives the test: leave it as found
        DownloadDbUtil.deleteById(app, first.id);
        DownloadDbUtil.deleteById(app, second.id);
    }

    @Test
    public void aFinishedAppPackageOffersItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo apk = new DownloadInfo();
        apk.title = "天气通";
        apk.mimeType = "application/vnd.android.package-archive";
        // Both the package mime type and channelType "app" are set, as for a task the service
        // offers to install.
        apk.channelType = "app";
        apk.uri = StandInServer.fileUrl("sample.mp4"); // the package's bytes play no part here
        // The only task, so there is no need to wait for its id before awaiting the end.
        boundClient(app).addTask(apk, null);
        awaitFinished(apk);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the end is told to the service's handler after the task is marked finished
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(apk.id) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sending the content intent stands for the user's tap; the activity it starts is recorded
        // by the shadow application and must be a view of the package's mime type.
        shadowOf(notifications).getNotification(apk.id).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(apk.mimeType, installer.getType());
        DownloadDbUtil.deleteById(app, apk.id);
    }

    @Test
    public void losingTheNetworkPausesTheQueuedDownloadAndATapResumesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadClient client = boundClient(app);
        DownloadInfo first = video("first");
        DownloadInfo second = video("second");
        queue(client, first);
        queue(client, second);
        // Right after queueing, the second task is still waiting (control 0) behind the first.
        assertEquals(0, second.control);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = loseTheNetwork(app, second);
        // The network is restored at once, yet the task must stay paused (control 2) until
        // something resumes it.
        shadowOf(network).setActiveNetworkInfo(before);
        assertEquals(2, second.control);

        // back on the network, a tap on the paused download (the list's deleteTask) resumes it
        client.deleteTask(second.id);
        // Reaching control 3 shows the paused task was resumed and downloaded, not dropped.
        awaitFinished(second);
        assertEquals(3, second.control);
        DownloadDbUtil.deleteById(app, first.id);
        DownloadDbUtil.deleteById(app, second.id);
    }

    @Test
    public void aDownloadPausedByALostNetworkResumesOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadClient client = boundClient(app);
        DownloadInfo first = video("first");
        DownloadInfo second = video("second");
        queue(client, first);
        queue(client, second);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = loseTheNetwork(app, second);
        // A connected Wi-Fi network followed by the connectivity broadcast is what resumes the
        // task here, with no tap.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitFinished(second);
        // Restored only after the wait, since the download needs the network to finish.
        shadowOf(network).setActiveNetworkInfo(before);
        assertEquals(3, second.control);
        DownloadDbUtil.deleteById(app, first.id);
        DownloadDbUtil.deleteById(app, second.id);
    }

    @Test
    public void tappingADownloadsNotificationOpensTheAppAndClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadInfo task = new DownloadInfo();
        // The task's id 5 is the notification id that getNotification(5) looks up; 40 of 100 bytes
        // is the progress shown.
        task.id = 5;
        task.title = "sample";
        task.totalBytes = 100;
        task.currentBytes = 40;
        new DownloadNotifier(app).showProgressNotification(task);
        Notification shown = shadowOf(notifications).getNotification(5);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap must start FirstActivity and leave no notification under id 5.
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(5));
    }
}
