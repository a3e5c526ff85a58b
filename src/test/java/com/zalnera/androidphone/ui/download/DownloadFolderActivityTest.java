package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.jalvatia.v4.db.DownloadsDao;
import com.zalnera.androidphone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Two finished episodes of a series show as one folder row; the folder lists both and offers more episodes of that series. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFolderActivityTest {

    private final DownloadsDao dao = DownloadsDao.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void removeRows() {
        dao.delete("channel_vid == ?", new String[] { "2001" });
    }

    @Test
    public void seriesFolderListsItsEpisodes() {
        for (int episode = 1; episode <= 2; episode++) {
            ContentValues row = new ContentValues();
            row.put("title", "长河岁月 第" + episode + "集");
            row.put("video_title", String.valueOf(episode));
            row.put("channel_vid", "2001");
            row.put("channel_name", "长河岁月");
            row.put("control", 3);
            row.put("mimetype", "video/mp4");
            row.put("lastmod", System.currentTimeMillis());
            dao.insert(row);
        }
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        downloads.findViewById(R.id.download_downloadedTab).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) downloads.findViewById(R.id.download_listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DownloadFolderActivity.class.getName(), open.getComponent().getClassName());

        DownloadFolderActivity folder = Robolectric.buildActivity(DownloadFolderActivity.class, open).setup().get();
        assertEquals(2, ((ListView) folder.findViewById(R.id.folder_list)).getAdapter().getCount());
        folder.findViewById(R.id.to_folder).performClick();
        assertEquals(2001L, shadowOf(folder).getNextStartedActivity().getLongExtra("channel_vid", 0));
    }
}
