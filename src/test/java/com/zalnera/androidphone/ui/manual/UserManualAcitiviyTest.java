/*
 * Checks the user manual screen by swiping through its gallery with synthetic touch events: before
 * each swipe no button shows, and each swipe moves the selection one page on. One swipe past the
 * last page hides the gallery and shows the close panel, and tapping close finishes the screen.
 * swipeLeft dispatches the drag to the activity itself and then runs the paused main looper step
 * by step, so every assertion sees a settled gallery.
 */
package com.zalnera.androidphone.ui.manual;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The user manual's buttons show past its last page only; there 关闭 closes it. */
@RunWith(RobolectricTestRunner.class)
public class UserManualAcitiviyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Drags 200 px leftward at one height (300 to 200 to 100) within 20 ms, which the gallery
     * takes as a fling to the next page.
     */
    private static void swipeLeft(UserManualAcitiviy manual) {
        long t = SystemClock.uptimeMillis();
        manual.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        manual.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        manual.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        // the gallery's scroll reposts itself until its animation time is over: the clock moves a frame a step
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Each step moves the clock one 16 ms frame and runs one task, for at most 200 steps
            // (3.2 s of simulated time).
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void buttonsShowPastTheLastPage() {
        UserManualAcitiviy manual = Robolectric.buildActivity(UserManualAcitiviy.class).setup().get();
        View root = manual.getWindow().getDecorView();
        Gallery pages = (Gallery) manual.findViewById(R.id.manual_gallery);
        // Stops one short of the last page, so every page but the last is checked for hidden
        // buttons and a one-step advance.
        for (int page = 0; page < pages.getCount() - 1; page++) {
            assertFalse(shows(root, "开始") || shows(root, "跳过") || shows(root, "关闭"));
            swipeLeft(manual);
            assertEquals(page + 1, pages.getSelectedItemPosition());
        }
        // This swipe is the one past the last page.
        swipeLeft(manual);
        assertFalse(pages.isShown());
        // the served config starts no game (startgame 0): the panel without the bind shows
        assertTrue(shows(root, "关闭"));
        assertFalse(shows(root, "开始"));
        manual.findViewById(R.id.manual_bind_btn_close).performClick();
        assertTrue(manual.isFinishing());
        // Closing sets result code 2 on the finishing screen.
        assertEquals(2, shadowOf(manual).getResultCode());
    }
}
