package com.zalnera.androidphone.ui.usercenter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user's task list shows the growth service's tasks with their state. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheUsersTasks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        TaskListActivity a = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        for (int i = 0; i < 100 && a.taskResult == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        boolean watch = false;
        for (com.jalvatia.v4.model.TaskPolicy task : a.taskItems) {
            watch |= "WATCH_VIDEO".equals(task.policyCode);
        }
        assertTrue(watch);
        assertEquals(a.taskItems.size(), a.adapter.getCount());
    }
}
