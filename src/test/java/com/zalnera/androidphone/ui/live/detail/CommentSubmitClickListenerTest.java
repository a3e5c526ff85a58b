package com.zalnera.androidphone.ui.live.detail;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.LiveInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.standin.server.StandInServer;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signed in (xiaoming's session token in stubs/server-data/user/users.txt), a comment sent on a live channel's detail is taken. */
@RunWith(RobolectricTestRunner.class)
public class CommentSubmitClickListenerTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aSignedInCommentIsTaken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        LiveInfo channel = new LiveInfo();
        channel.setId(300151);
        Intent intent = new Intent(context, LiveDetailActivity.class).putExtra("video", channel);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        Field field = LiveDetailActivity.class.getDeclaredField("detailFragment");
        field.setAccessible(true);
        LiveDetailFragment fragment = (LiveDetailFragment) field.get(activity);
        EditText text = new EditText(activity);
        text.setText("今晚的节目真好看");
        new CommentSubmitClickListener(new CommentEditClickListener(fragment), text, new PopupWindow(activity)).onClick(null);
        String success = context.getString(R.string.comment_success);
        for (int i = 0; i < 100 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }
}
