package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.db.DownloadsDao;
import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download list's finished tab shows a download recorded in the app's downloads store. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    @Test
    public void finishedTabShowsStoredDownload() {
        ContentValues row = new ContentValues();
        row.put("title", "仙剑奇侠传 第3集");
        row.put("video_title", "3");
        row.put("channel_vid", "300200");
        row.put("channel_name", "仙剑奇侠传");
        row.put("control", 3);
        row.put("mimetype", "video/mp4");
        row.put("total_bytes", 1048576L);
        row.put("lastmod", System.currentTimeMillis());
        DownloadsDao.getInstance(RuntimeEnvironment.getApplication()).insert(row);

        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        activity.findViewById(R.id.download_downloadedTab).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.download_listView);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals("仙剑奇侠传 第3集", name.getText().toString());
    }
}
