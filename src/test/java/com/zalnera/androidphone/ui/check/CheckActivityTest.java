package com.zalnera.androidphone.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The network and player check runs each of its checks against the servers, and its report is uploaded and numbered. */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void runsTheChecksAndUploadsTheReport() throws Exception {
        // Set before the activity is built, so its setup already sees storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        assertFalse(check.findViewById(R.id.upload_complete_hint).isShown());
        check.findViewById(R.id.check_start_button).performClick();
        // Allows up to 200 passes of 50 ms, about 10 seconds. The loop stops early on either end
        // state, and the next assertion shows which one was reached.
        for (int i = 0; i < 200 && check.state != CheckState.STATE_CHECK_FINISH && check.state != CheckState.STATE_FAILED; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(CheckState.STATE_CHECK_FINISH, check.state);
        // Expects one log entry per check unit, so a unit that finishes without logging makes this
        // count differ.
        assertEquals(check.units.length, check.logItems.size());
        assertTrue(check.logItems.contains("获取推荐页数据正常..."));
        assertEquals("提交测试报告", check.startButton.getText().toString());

        check.startButton.performClick();
        // Polls only while the state is uploading. If the click never enters that state, the loop
        // ends at once and the end-state assertion reports it.
        for (int i = 0; i < 200 && check.state == CheckState.STATE_UPLOADING; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(CheckState.STATE_END, check.state);
        assertTrue(check.findViewById(R.id.upload_complete_hint).isShown());
        assertTrue(((TextView) check.findViewById(R.id.me_id)).getText().toString().matches("检测完成，您的编号：\\d+"));
    }
}
