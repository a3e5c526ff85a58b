/*
 * Posts a comment as one user and a reply to it as another through CommentRequest, then stores
 * lili's session in UserPrefs and opens the message centre with type 0. It waits for the message
 * groups to load, renders the first row, and looks for the reply's text in it. comment() turns the
 * callback-based request into a blocking call by polling the main looper, and shows() searches a
 * row's view tree for exact text.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.feed.ActionType;
import com.jalvatia.v4.feed.CommentParams;
import com.jalvatia.v4.feed.CommentRequest;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message centre, signed in as the login handler stores it (lili and her session token from
 * stubs/server-data/user/users.txt), lists the reply another user made to her comment.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Returns the response's data field, which the test uses as the new comment's id. Worked
     * order: the first call's result becomes the replyId of the second call, linking the reply to
     * the comment.
     */
    private static String comment(String token, String replyId, String text) throws Exception {
        AtomicReference<String> body = new AtomicReference<String>();
        CommentParams params = new CommentParams().setActionType(ActionType.COMMENT).setToken(token)
                .setVideoId("messagetest").setContent(text);
        // With a null replyId the comment is posted without a reply target.
        if (replyId != null) {
            params.setReplyId(replyId);
        }
        new CommentRequest(RuntimeEnvironment.getApplication(), params).submit(new Callback<String>() {
            public void onSuccess(String result) {
                body.set(result);
            }

            // The failure body has no data field, so the caller gets optString's default instead
            // of an exception.
            public void onFailure(Throwable t) {
                body.set("{\"err\":-1}");
            }
        });
        // Waits at most 20 s of real time; the callback may be delivered through the main looper,
        // so it is idled on each pass.
        long end = System.currentTimeMillis() + 20000;
        while (body.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return new JSONObject(body.get()).optString("data");
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; partial matches
     * don't count, and the search stops at the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsTheReplyToTheUsersComment() throws Exception {
        String mine = comment("0f9e8d7c6b5a49382716f5e4d3c2b1a0", null, "这集真好");
        // The reply is made with a different user's token, so it reaches the first user as a
        // message from someone else.
        comment("a1b2c3d4e5f60718293a4b5c6d7e8f90", mine, "我也觉得");
        Context context = RuntimeEnvironment.getApplication();
        // Username, token and logged-in flag are all stored before the activity is built, in the
        // form the login handler stores them.
        UserPrefs.setUsername(context, "lili");
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        UserPrefs.setLoggedIn(context, true);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra(MessageActivity.EXTRA_TYPE, 0)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_friend);
        long end = System.currentTimeMillis() + 20000;
        // Waits at most 20 s, advancing the looper 300 ms per pass, until messageLayout has loaded
        // its groups.
        while (activity.messageLayout.groups.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, activity.messageLayout.groups.size());
        // Passing null as the recycled view makes the adapter build a fresh row that shows() can
        // search.
        View row = activity.messageLayout.adapter.getView(0, null, list);
        assertTrue(shows(row, "我也觉得"));
    }
}
