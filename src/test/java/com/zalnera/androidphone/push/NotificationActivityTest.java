/*
 * Opens NotificationActivity with a JSON string in the "msg" extra, then checks either the dialog
 * it shows or that it is finishing. The readable message holds a news object with a title, a body
 * and an in-date far in the future; the unreadable one is an empty object.
 */
package com.zalnera.androidphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A pushed news message opens as a dialog with its title and text; a message that can't be read closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private static NotificationActivity open(String msg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("msg", msg);
        // setup() runs the activity's start-up callbacks, so the dialog is already showing, or the
        // activity already finishing, when the activity is returned.
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePushedNews() {
        open("{\"news\":{\"type\":1,\"channelid\":1003,\"newsTitle\":\"新片上线\",\"newsBody\":\"星际旅人今日上线\","
                + "\"indate\":\"2099-12-31\",\"id\":\"n1\",\"videoid\":\"1003\"}}");
        // The dialog's title and message, read from its shadow, must equal newsTitle and newsBody.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新片上线", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("星际旅人今日上线", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void closesOnAMessageItCannotRead() {
        // "{}" has no news object, so the activity is expected to be finishing right after setup.
        assertTrue(open("{}").isFinishing());
    }
}
