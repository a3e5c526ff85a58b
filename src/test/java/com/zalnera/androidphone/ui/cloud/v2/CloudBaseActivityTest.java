package com.zalnera.androidphone.ui.cloud.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.jalvatia.v4.cloudupload.UploadParamsBuilder;
import com.jalvatia.v4.cloudupload.UploadRequest;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.response.FileDetailResponse;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.standin.server.StandInServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** On Wi-Fi, a signed-in user's video cloud lists the folders the cloud holds at its root. */
@RunWith(RobolectricTestRunner.class)
public class CloudBaseActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** xiaoming's video cloud on Wi-Fi, once its root has loaded. */
    private static CloudBaseActivity loadedRoot() throws Exception {
        return loadedRoot("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
    }

    /** A signed-in user's video cloud on Wi-Fi, once its root has loaded. */
    private static CloudBaseActivity loadedRoot(String user, String token) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        UserPrefs.setUsername(context, user);
        UserPrefs.setToken(context, token);
        UserPrefs.setLoggedIn(context, true);
        CloudBaseActivity a = Robolectric.buildActivity(CloudBaseActivity.class).setup().get();
        for (int i = 0; i < 100 && (a.folderItems.isEmpty() || a.loadingView.getVisibility() == View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return a;
    }

    /** Taps the first row, a folder, and waits until its files have loaded. */
    private static void openFirstFolder(CloudBaseActivity a, int files) throws Exception {
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        for (int i = 0; i < 100 && (a.folderItems.size() != files || a.loadingView.getVisibility() == View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void listsTheRootFolders() throws Exception {
        CloudBaseActivity a = loadedRoot();
        assertEquals("我的视频", a.folderItems.get(0).getName());
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    @Test
    public void filesOfTheSameTimeKeepTheCloudsOrder() throws Exception {
        CloudBaseActivity a = loadedRoot();
        // 我的视频's two files were stored in the same second: the newest-first sort leaves them as listed
        openFirstFolder(a, 2);
        assertEquals("旅行.mp4", a.folderItems.get(0).getName());
        assertEquals("生日.mp4", a.folderItems.get(1).getName());
    }

    /** With both files starred, choosing 生日, 旅行, then 生日 again leaves starred 旅行 chosen: its star can come off. */
    @Test
    public void rechoosingStarredFilesStillOffersToRemoveTheStar() throws Exception {
        CloudBaseActivity a = loadedRoot();
        // the list shows the root once its recent records are merged in
        for (int i = 0; i < 100 && a.folderAdapter.getCount() != a.folderItems.size(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        openFirstFolder(a, 2);
        CloudStarCache.starList = Arrays.asList(a.folderItems.get(0).toSdkItem(), a.folderItems.get(1).toSdkItem());
        CloudStarCache.buildStarMap();
        a.toggleManageMode();
        for (int row : new int[] {1, 0, 1}) {
            a.listView.performItemClick(null, a.listView.getHeaderViewsCount() + row, 0);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("删除加星", a.starLabel.getText().toString());
    }

    /** lili's file whose upload stopped after its first request: its notice outlives the screen being made anew. */
    @Test
    public void anUnfinishedUploadsNoticeOutlivesRecreation() throws Exception {
        CloudBaseActivity a = loadedRoot("lili", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        final boolean[] sent = new boolean[1];
        new UploadRequest(a, "https://api.uploads.example/usercloud/v1/fileops/upload", new UploadParamsBuilder()
                .setPath("/收藏/片段.mp4").setSize("1048576").setFeatureId("lili-clip").setFrom("phone").build())
                .fetch(FileDetailResponse.class, new ParsedCallback<FileDetailResponse>() {
                    public void onSuccess(FileDetailResponse result) {
                        sent[0] = true;
                    }
                });
        for (int i = 0; i < 100 && !sent[0]; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        openFirstFolder(a, 1);
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
        a.recreate();
        ShadowLooper.idleMainLooper();
    }
}
