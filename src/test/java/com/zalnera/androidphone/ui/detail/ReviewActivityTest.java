/*
 * Signs in through UserPrefs, opens ReviewActivity for detail_id "2001", and submits twice. A
 * whitespace-only text must leave the page open, and a real text must end with the page finishing
 * once the post returns.
 */
package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Signed in, a review written on a detail's comment page is posted to the comment server and the page closes; a blank one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void reviewIsPostedAndBlankIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // All three prefs are set before the activity is built, so it starts in the signed-in
        // state.
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        Intent intent = new Intent(context, ReviewActivity.class).putExtra("detail_id", "2001");
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        EditText input = (EditText) review.findViewById(R.id.cmt);
        // Three spaces only: the text is blank once trimmed, so submitting it must not finish the
        // page.
        input.setText("   ");
        review.findViewById(R.id.submit).performClick();
        assertFalse(review.isFinishing());

        input.setText("一家三代，拍得真好");
        review.findViewById(R.id.submit).performClick();
        // Waits up to 200 rounds of an idle plus 50 ms of sleep, about 10 s of real time, for the
        // post and the finish it leads to.
        for (int i = 0; i < 200 && !review.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(review.isFinishing());
    }
}
