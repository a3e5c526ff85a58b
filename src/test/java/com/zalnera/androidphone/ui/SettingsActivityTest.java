/*
 * Drives the settings screen the way a user reaches it: openSettings builds the main activity,
 * switches to its user tab, clicks the settings item and builds SettingsActivity from the intent
 * that click started. The helper next drains the main screen's queue of started intents until one
 * names the wanted class. One test checks that the skip toggle survives a fresh SettingsActivity
 * and that a quality picked in the picker screen comes back as the detail text. The other checks
 * the about screen's two rows. StandInServer is started once before the class's tests.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The user tab's settings: the skip setting and the download quality are kept; about's rows check for updates and open 关注我们. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Each call to getNextStartedActivity consumes one queued intent, so intents for other classes
     * are dropped on the way; the result is null if the queue runs out before a match.
     */
    private static Intent next(Activity activity, Class<?> type) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    private static SettingsActivity openSettings() {
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        // Runs the work the tab switch posted, so the user tab's settings item is in place before
        // it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.item_settings).performClick();
        Intent settings = next(main, SettingsActivity.class);
        // the main screen, stopped as when the settings cover it, stops hearing sign-ins (its listener is
        // the app's, shared by the tests); not destroyed, so its home tab's load still has its screen
        controller.pause().stop();
        // Built from the captured intent so the settings screen gets whatever extras the main
        // screen put on it.
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    @Test
    public void skipSettingAndPickedDownloadQualityAreKept() {
        SettingsActivity settings = openSettings();
        assertTrue(((ToggleButton) settings.findViewById(R.id.skip_button)).isChecked());
        settings.findViewById(R.id.settings_notification).performClick();
        // A second instance built with no intent reads the skip setting anew, so an unchecked
        // toggle here shows the click on the notification row was stored and not only shown.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((ToggleButton) reopened.findViewById(R.id.skip_button)).isChecked());

        settings.findViewById(R.id.settings_video_download_quality).performClick();
        // The same intent object is handed back in receiveResult below, which matches it to the
        // pending request.
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        SettingsVideoDownloadQualityActivity picker = Robolectric
                .buildActivity(SettingsVideoDownloadQualityActivity.class, next).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.video_download_quality_list);
        String low = settings.getString(R.string.settings_download_quality_LOW);
        // Rows are made through the adapter, and the one whose text equals the low label is
        // clicked; that click is expected to finish the picker.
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

    @Test
    public void aboutsRowsCheckForUpdatesAndOpenFollowUs() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.about_us_lay).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(settings, AboutUsActivity.class)).setup().get();
        ListView rows = (ListView) about.findViewById(R.id.settings_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("版本更新", rows.getAdapter().getItem(0));
        assertEquals("关注我们", rows.getAdapter().getItem(1));

        // the stand-in's one build (1.0, for versions 0 to 0) is not newer than the installed 1.0
        shadowOf(rows).performItemClick(0);
        String upToDate = about.getString(R.string.no_new_version2, "1.0");
        // Polls up to 200 rounds of idling plus a 50 ms sleep, about ten seconds, and ends early
        // once the up-to-date toast, formatted with the installed 1.0, has shown.
        for (int i = 0; i < 200 && !ShadowToast.showedToast(upToDate); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast(upToDate));

        shadowOf(rows).performItemClick(1);
        assertEquals(ConcernOurActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
