package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.ReportServices;
import com.zalnera.standin.server.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user tab's 意见反馈: what the page's form hands to the screen (type, text, contact) reaches
 * the feedback server with the user's name, and the screen reads back the feedback's number.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void theFormsFeedbackIsSent() throws Exception {
        StandInServer.start();
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                MainTabs.tap("user", R.id.item_feedback)).setup().get();
        // The page's script calls the entry on the web view's own thread.
        Thread page = new Thread(() -> feedback.sendFeedback("2", "希望增加夜间模式", "xm@example.com"));
        page.start();
        page.join();
        Map<String, String> kept = null;
        for (int i = 0; i < 200 && (kept == null || FeedbackActivity.feedbackId == -1); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            for (Map<String, String> sent : ReportServices.sent("/api/api/errorLog")) {
                kept = "希望增加夜间模式".equals(sent.get("message")) ? sent : kept;
            }
        }
        assertTrue(kept != null);
        assertEquals("android_feedback", kept.get("pfkw"));
        assertEquals("2", kept.get("type"));
        assertEquals("xm@example.com", kept.get("contact"));
        assertEquals("xiaoming", kept.get("username"));
        assertTrue(FeedbackActivity.feedbackId > 0);
        assertTrue(feedback.isFinishing());
    }
}
