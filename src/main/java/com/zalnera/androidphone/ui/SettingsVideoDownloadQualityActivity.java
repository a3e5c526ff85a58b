/*
 * Shows the download-quality choices. onCreate loads the saved quality code into selectedQuality,
 * then gives this activity to QualityAdapter to fill the list.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.androidphone.R;

public class SettingsVideoDownloadQualityActivity extends Activity {

    /**
     * Zero until onCreate reads the saved code; SettingsActivity labels codes 1 to 4.
     */
    int selectedQuality = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_video_download_quality);
        selectedQuality = com.jalvatia.v4.prefs.PrefsHelper.getVideoDownloadQuality(this);
        ListView listView = (ListView) findViewById(R.id.video_download_quality_list);
        listView.setAdapter(new QualityAdapter(this));
    }

}
