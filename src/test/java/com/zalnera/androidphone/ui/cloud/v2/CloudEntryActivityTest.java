package com.zalnera.androidphone.ui.cloud.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signed out, the cloud entry shows its introduction pages instead of the user's cloud menu. */
@RunWith(RobolectricTestRunner.class)
public class CloudEntryActivityTest {

    @Test
    public void signedOutShowsIntroductionPages() {
        CloudEntryActivity activity = Robolectric.buildActivity(CloudEntryActivity.class).setup().get();
        ListView content = (ListView) activity.findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.getAdapter() instanceof LoadingAdapter);
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_root).getVisibility());
    }
}
