/*
 * Writes two app downloads straight into DownloadsDao, opens DownloadAppGameFolderActivity, and
 * turns on edit mode. It then taps the check box inside the grid's second cell. The adapter's
 * checkedItems keys must then hold only that cell's item id.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;
import android.widget.GridView;

import com.jalvatia.v4.db.DownloadsDao;
import com.zalnera.androidphone.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The grid of downloaded apps and games, in edit mode, selects the app whose box is tapped. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppGameFolderActivityTest {

    /**
     * Writes one app row: sid fills channel_vid, app_sid (as text) and the .apk path. lastmod
     * tells the two rows apart. The control value 3 is the same for both.
     */
    private static void downloaded(String title, int sid, long lastmod) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("control", 3);
        values.put("mimetype", "application/vnd.android.package-archive");
        values.put("channel_type", "app");
        values.put("channel_vid", sid);
        values.put("app_sid", String.valueOf(sid));
        values.put("_data", "/sdcard/download/" + sid + ".apk");
        values.put("lastmod", lastmod);
        DownloadsDao.getInstance(RuntimeEnvironment.getApplication()).insert(values);
    }

    @Test
    public void aTappedBoxSelectsItsOwnApp() throws Exception {
        downloaded("天气", 501, 2000);
        downloaded("记账", 502, 1000);
        DownloadAppGameFolderActivity a = Robolectric.buildActivity(DownloadAppGameFolderActivity.class).setup().get();
        a.findViewById(R.id.edit).performClick();
        // Idling after the edit click lets the grid lay out its cells, so getChildCount counts
        // both.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) a.findViewById(R.id.grid);
        assertEquals(2, grid.getChildCount());
        // both apps are shown; the box of the second one is tapped
        grid.getChildAt(1).findViewById(R.id.download_folder_check).performClick();
        // The keys are compared with a one-element set of the id at position 1. This way a tap
        // that also checked position 0, or checked the wrong id, would fail.
        assertEquals(Collections.singleton(grid.getItemIdAtPosition(1)), a.adapter.checkedItems.keySet());
    }
}
