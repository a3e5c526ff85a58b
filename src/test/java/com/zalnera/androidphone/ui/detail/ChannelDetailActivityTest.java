package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.search.SearchResultActivity;
import com.zalnera.androidphone.ui.search.SearchResultActivityTest;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The detail page a search result's row opens (the series 长河岁月) loads its title and episodes from
 * the stand-in server, labels its slots for what they do, and plays an episode picked, full screen
 * and back, where the bullet-comment box's tabs show their own phrases.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** The detail page the row of 长河岁月 opens among the results for 长河, once it has loaded. */
    private static ChannelDetailActivity fromSearchRow() throws Exception {
        return detailFromSearchRow().get();
    }

    private static ActivityController<ChannelDetailActivity> detailFromSearchRow() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.search("长河", "长河岁月");
        ExpandableListView list = (ExpandableListView) results.findViewById(R.id.list);
        View row = ShownText.view(list, "长河岁月");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class,
                shadowOf(results).getNextStartedActivity()).setup();
        for (int i = 0; i < 100 && detail.get().loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return detail;
    }

    /** On Wi-Fi, that detail page with its first episode picked and playing. */
    private static ActivityController<ChannelDetailActivity> playingFirstEpisode() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        shadowOf((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<ChannelDetailActivity> detail = detailFromSearchRow();
        ListView episodes = (ListView) detail.get().findViewById(R.id.episode_list);
        episodes.performItemClick(episodes.getChildAt(0), 0, episodes.getItemIdAtPosition(0));
        com.zalnera.androidphone.Playing.started(detail.get());
        return detail;
    }

    @Test
    public void loadsTitleEpisodesAndSlots() throws Exception {
        ChannelDetailActivity a = fromSearchRow();
        assertEquals(View.GONE, a.detailContainer.getVisibility());
        assertEquals("长河岁月", a.channelInfo.getTitle());
        ListView episodes = (ListView) a.findViewById(R.id.episode_list);
        assertTrue(episodes.isShown());
        assertEquals(4, episodes.getCount());
        // each slot says what its tap does: the info dialog, the favourite (with its icon), the download
        View root = a.getWindow().getDecorView();
        assertEquals(R.id.detail_operate_share, ((View) ShownText.view(root, "简介").getParent()).getId());
        assertEquals(R.id.detail_operate_comment, ((View) ShownText.view(root, "收藏").getParent()).getId());
        assertEquals(R.id.detail_operate_comment, ((View) a.findViewById(R.id.detail_favorite_icon).getParent()).getId());
        assertEquals(R.id.detail_operate_download, ((View) ShownText.view(root, "下载").getParent()).getId());
    }

    @Test
    public void infoShowsTheLengthAsTheListRowsDo() throws Exception {
        ChannelDetailActivity a = fromSearchRow();
        assertTrue(ShownText.tap(a.getWindow().getDecorView(), "简介"));
        ShadowLooper.idleMainLooper();
        // the answer gives 长河岁月's length as 2700 seconds
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("45:00", ((TextView) dialog.findViewById(R.id.plugin_detail_info_duration)).getText().toString());
        // and its subtitle and genres (catalog) as the answer gives them
        assertEquals("长河岁月", ((TextView) dialog.findViewById(R.id.plugin_detail_info_sub_title)).getText().toString());
        assertEquals("年代,家庭", ((TextView) dialog.findViewById(R.id.plugin_detail_info_genre)).getText().toString());
    }

    @Test
    public void playingAnEpisodePlaysItInThePage() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        ChannelDetailActivity a = fromSearchRow();
        com.zalnera.androidphone.layout.ChannelVideoView view = (com.zalnera.androidphone.layout.ChannelVideoView) a.findViewById(com.zalnera.androidphone.R.id.video_player);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf(view).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        a.onPlayClick(a.channelInfo.getEntries().get(0), null, false);
        for (int i = 0; i < 400 && !view.isVideoPlaying(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, view.isVideoPlaying());
        assertEquals(false, a.isFinishing());
        // the half panel's 全屏 lays the detail out full screen, the full panel's 半屏 brings it back
        View root = a.getWindow().getDecorView();
        View player = a.findViewById(R.id.channel_player_container);
        assertTrue(ShownText.tap(root, "全屏"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(root.getHeight(), player.getHeight());
        assertTrue(ShownText.tap(root, "半屏"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(player.getHeight() < root.getHeight());
        assertTrue(ShownText.shows(root, "全屏"));
        // and, back in half screen, the controls hide again when left alone
        for (int i = 0; i < 60 && ShownText.shows(root, "全屏"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(ShownText.shows(root, "全屏"));
        // the play history outlives the test: leave it as found
        com.jalvatia.v4.db.PlayHistoryDao.getInstance(context).getTable().deleteRecord(2001);
    }

    @Test
    public void fullScreenOutlivesTurningTheScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityController<ChannelDetailActivity> detail = playingFirstEpisode();
        ChannelDetailActivity a = detail.get();
        com.zalnera.androidphone.layout.ChannelVideoView view = (com.zalnera.androidphone.layout.ChannelVideoView) a.findViewById(R.id.video_player);
        assertTrue(ShownText.tap(a.getWindow().getDecorView(), "全屏"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // the phone turns to the landscape 全屏 asked for: the same page keeps its full screen and its playback
        RuntimeEnvironment.setQualifiers("+land");
        detail.configurationChange();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(a == detail.get());
        assertEquals(android.content.res.Configuration.ORIENTATION_LANDSCAPE, a.getResources().getConfiguration().orientation);
        View root = a.getWindow().getDecorView();
        assertEquals(root.getHeight(), a.findViewById(R.id.channel_player_container).getHeight());
        assertTrue(view.isVideoPlaying());
        // the play history outlives the test: leave it as found
        com.jalvatia.v4.db.PlayHistoryDao.getInstance(context).getTable().deleteRecord(2001);
    }

    @Test
    public void danmuBoxRecentTabShowsTheRecentPhrases() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ChannelDetailActivity a = playingFirstEpisode().get();
        View root = a.getWindow().getDecorView();
        assertTrue(ShownText.tap(root, "全屏"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // a tap on the picture shows the controls, whose 发弹幕 opens the bullet-comment box
        View picture = a.findViewById(R.id.video_player_geature);
        long t = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ShownText.tap(root, "发弹幕"));
        // its 最近 tab is picked and shows the recent phrases in place of the common ones
        assertTrue(ShownText.tap(root, "最近"));
        assertTrue(a.findViewById(R.id.danmu_recent).isSelected());
        assertTrue(a.findViewById(R.id.recent_danmu_widget).isShown());
        assertFalse(a.findViewById(R.id.default_danmu_widget).isShown());
        // the play history outlives the test: leave it as found
        com.jalvatia.v4.db.PlayHistoryDao.getInstance(context).getTable().deleteRecord(2001);
    }
}
