/*
 * Walks the task screen end to end, finding views by their shown text with ShownText rather than
 * by id. waitFor polls the main looper until a text appears or disappears, since lists fill only
 * after the server answers. The task screen is paused while SignActivity signs, then resumed, and
 * the signed task must leave its list. The finished-task view is then opened from the intent the
 * task screen started.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in (the app's auto sign-in with a stored session), 任务 on the user tab opens the screen
 * titled 任务, which lists the growth service's tasks (stubs/server-data/user/tasks.txt) by name,
 * growth value and reward; the header rows that no task binds stay hidden. 每日签到's 去完成 opens
 * the sign-in screen; once signed, the task leaves the list and 查看已完成任务 lists it with its reward.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    /**
     * Once before the test, so the task list and sign-in requests reach a running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Stops as soon as shows(root, text) equals shown, or after 100 rounds of 100 ms looper time
     * and a 50 ms sleep. It never fails by itself, so the assertion after each call is what
     * reports a timeout.
     */
    private static void waitFor(View root, String text, boolean shown) throws Exception {
        for (int i = 0; i < 100 && shows(root, text) != shown; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void userTabTaskListShowsTheTasks() throws Exception {
        MainTabs.signIn("xiaohong", "5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b");
        ActivityController<TaskListActivity> tasks = Robolectric.buildActivity(TaskListActivity.class,
                MainTabs.tap("user", R.id.rl_task)).setup();
        TaskListActivity a = tasks.get();
        View root = a.getWindow().getDecorView();
        waitFor(root, "每日签到", true);
        assertTrue(shows(root, "任务"));
        assertTrue(shows(root, "每日签到"));
        assertTrue(shows(root, "成长值: 5"));
        assertTrue(shows(root, "奖励: 5成长值"));
        assertTrue(shows(root, "观看视频"));
        // isShown is false if the view or any parent is hidden, so these pass whether the header
        // rows or their container are hidden.
        assertFalse(a.findViewById(R.id.item_fresh_header_item_freshman).isShown());
        assertFalse(a.findViewById(R.id.item_fresh_header_item_enhance).isShown());

        // Two parents up from the task's name text is the row holding its button; a change to that
        // nesting in the row layout breaks this lookup.
        TextView go = (TextView) ((View) ShownText.view(root, "每日签到").getParent().getParent())
                .findViewById(R.id.item_task_button);
        assertEquals("去完成", go.getText().toString());
        go.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        // Pausing here and resuming after the sign screen is done mirror leaving and returning, so
        // the task screen's resume path runs.
        tasks.pause();
        ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class, next).setup();
        sign.get().findViewById(R.id.sign_button).performClick();
        waitFor(sign.get().getWindow().getDecorView(), "今日已签到", true);
        sign.pause().stop();
        tasks.resume();
        // Waits for 每日签到 to disappear, which needs the list shown after resume to no longer
        // contain it.
        waitFor(root, "每日签到", false);
        assertFalse(shows(root, "每日签到"));
        assertTrue(shows(root, "观看视频"));

        a.findViewById(R.id.tvViewFinishedTask).performClick();
        // Built from the intent tvViewFinishedTask started, as the platform would, so whatever
        // that intent carries reaches this second instance.
        TaskListActivity finished = Robolectric.buildActivity(TaskListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        View done = finished.getWindow().getDecorView();
        waitFor(done, "每日签到", true);
        assertTrue(shows(done, "已完成任务"));
        assertTrue(shows(done, "每日签到"));
        // The finished list shows the reward as 积分:5, where the open list showed 奖励: 5成长值 for the
        // same task.
        assertTrue(shows(done, "积分:5"));
        assertFalse(shows(done, "观看视频"));
    }
}
