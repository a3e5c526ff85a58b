package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The detail's related list (its first feature button: cid and contype 1) lists the server's parts and opens one. */
@RunWith(RobolectricTestRunner.class)
public class DetailFeaturelistAcitivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsRelatedPartsAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFeaturelistAcitivity.class)
                .putExtra("cid", "2001").putExtra("contype", "1");
        DetailFeaturelistAcitivity a = Robolectric.buildActivity(DetailFeaturelistAcitivity.class, intent).setup().get();
        // items stays null until the answer arrives, so null rather than emptiness is the wait
        // condition. If it never arrives, the size assertion throws on null after about 100
        // passes.
        for (int i = 0; i < 100 && a.items == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(4, a.items.size());
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Calls the adapter's getView for position 1 with no view to reuse, so the row binding is
        // checked without laying out the list.
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_feature_title);
        assertEquals("长河岁月 2", title.getText().toString());

        // Position 1 with id 1 selects the second part, and the started intent must carry that
        // part's video info under the detail key, with vid 2102.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2102, ((VideoInfo) next.getSerializableExtra("detail")).getVid());
    }

    /** The detail's "more" buttons send the cid without a list kind. */
    @Test
    public void opensWithoutAListKind() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFeaturelistAcitivity.class)
                .putExtra("cid", "2001");
        DetailFeaturelistAcitivity a = Robolectric.buildActivity(DetailFeaturelistAcitivity.class, intent).setup().get();
        // Only the absence of a list kind differs from the main test, and an activity that
        // rejected such an intent would already be finishing after setup.
        assertFalse(a.isFinishing());
    }
}
