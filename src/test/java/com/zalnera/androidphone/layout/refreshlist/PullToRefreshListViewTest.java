/*
 * Builds a PullToRefreshListView inside a plain activity, with a one-item adapter and a listener
 * that counts onPullDown calls. It then calls startRefresh and stopRefresh in turn, and reads the
 * header's hint and time views after each call.
 */
package com.zalnera.androidphone.layout.refreshlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** startRefresh asks the listener once per refresh; stopRefresh ends it and stamps the time. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    @Test
    public void startRefreshPullsDownOnceUntilStopRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a"}));
        // A one-element array, so the anonymous listener can increment the count.
        final int[] pulls = new int[1];
        list.setPullListener(new PullListener() {
            public void onPullDown() { pulls[0]++; }
            public void onPullUp() { }
        });
        TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        TextView time = (TextView) list.findViewById(R.id.pull_to_refresh_listview_header_time);

        // The second startRefresh comes while a refresh is still running and must not call the
        // listener again, so the count stays at 1.
        list.startRefresh();
        list.startRefresh();
        assertEquals(1, pulls[0]);
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), hint.getText().toString());

        // stopRefresh puts the pull label back and fills in the time, and the next startRefresh
        // calls the listener again, which makes 2.
        list.stopRefresh();
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), hint.getText().toString());
        assertTrue(time.getText().length() > 0);
        list.startRefresh();
        assertEquals(2, pulls[0]);
    }
}
