package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveReserve;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A programme booked on a channel's live detail is listed among the reminders, until it is removed there. */
@RunWith(RobolectricTestRunner.class)
public class LiveAlarmHelperActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The first shown view with the text, or null. */
    static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBookedProgrammeIsListed() throws Exception {
        LiveInfo channel = new LiveInfo();
        channel.setId(300151);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("video", channel);
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        ExpandableListView schedule = (ExpandableListView) ((ViewGroup) detail.detailFragment.getView()).getChildAt(0);
        for (int i = 0; i < 200 && schedule.getExpandableListAdapter().getChildrenCount(0) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Tomorrow's programmes are all ahead: each can be booked. The list opened on the current
        // programme, which may be any row at this hour; its date tabs are at the top.
        schedule.setSelection(0);
        ShadowLooper.idleMainLooper();
        String tomorrow = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        find(root, tomorrow).performClick();
        ShadowLooper.idleMainLooper();
        View book = find(root, "预订");
        assertNotNull(book);
        book.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(root, "已预订"));

        LiveAlarmHelperActivity reminders = Robolectric.buildActivity(LiveAlarmHelperActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) reminders.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertTrue(find(reminders.getWindow().getDecorView(), "午夜新闻") != null);

        // Removing it empties the list (and the store, which later screens read).
        reminders.removeAlarm((LiveReserve) list.getAdapter().getItem(0), true);
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.empty).getVisibility());
    }
}
