package com.zalnera.androidphone.ui.usercenter.task;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in (the app's auto sign-in with a stored session), 任务 on the user tab lists the growth
 * service's tasks (stubs/server-data/user/tasks.txt) by name, growth value and reward; the header
 * rows that no task binds stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void userTabTaskListShowsTheTasks() throws Exception {
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        TaskListActivity a = Robolectric.buildActivity(TaskListActivity.class, MainTabs.tap("user", R.id.rl_task)).setup().get();
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 100 && !shows(root, "每日签到"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(shows(root, "每日签到"));
        assertTrue(shows(root, "成长值: 5"));
        assertTrue(shows(root, "奖励: 5成长值"));
        assertTrue(shows(root, "观看视频"));
        assertFalse(a.findViewById(R.id.item_fresh_header_item_freshman).isShown());
        assertFalse(a.findViewById(R.id.item_fresh_header_item_enhance).isShown());
    }
}
