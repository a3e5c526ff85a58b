package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings' download quality row opens the quality list; the quality picked there is stored and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void pickedDownloadQualityIsShown() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_video_download_quality).performClick();
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        SettingsVideoDownloadQualityActivity picker = Robolectric
                .buildActivity(SettingsVideoDownloadQualityActivity.class, next).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.video_download_quality_list);
        String low = settings.getString(R.string.settings_download_quality_LOW);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (low.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                row.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(next, shadowOf(picker).getResultCode(), null);
        assertEquals(low, ((TextView) settings.findViewById(R.id.settings_video_download_quality_detail)).getText().toString());
    }
}
