/*
 * Posts comments through the helper send, which wraps CommentRequest, then opens
 * ChannelDetailActivity for the same video. It reads the activity's private detailFragment field
 * by reflection as a CommentFragment. The comment is sent with the string id "Movie_1003" or
 * "Movie_1002", while the detail is opened with the plain number. The first test waits for the
 * fragment's comments and checks the first one's text and author. The second scrolls until the
 * comment is on screen, starts a refresh through LayoutPass.around, and checks the comment is
 * listed again.
 */
package com.zalnera.androidphone.ui.detail.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.feed.ActionType;
import com.jalvatia.v4.feed.CommentParams;
import com.jalvatia.v4.feed.CommentRequest;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.LayoutPass;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;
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
 * A comment sent on a video (as the detail's reply box sends it, signed in with xiaoming's session
 * token from stubs/server-data/user/users.txt) is listed on that video's detail page, with its author.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Sends a comment on the video with xiaoming's session token; gives the server's answer. */
    private static String send(Context context, String videoId, String content) throws InterruptedException {
        // An AtomicReference carries the answer from the callback, which may run off the polling
        // thread. A null value means no answer has arrived yet.
        AtomicReference<String> answer = new AtomicReference<String>();
        new CommentRequest(context, new CommentParams().setActionType(ActionType.COMMENT)
                .setToken("a1b2c3d4e5f60718293a4b5c6d7e8f90").setVideoId(videoId).setContent(content))
                .submit(new Callback<String>() {
                    public void onSuccess(String result) {
                        answer.set(result);
                    }

                    public void onFailure(Throwable t) {
                        // A failure becomes {"err":-1}, so callers that parse err see a failure
                        // instead of a null.
                        answer.set("{\"err\":-1}");
                    }
                });
        // Waits up to 100 rounds of 100 ms clock time plus 20 ms of sleep. If nothing arrived in
        // that time, send returns null.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return answer.get();
    }

    @Test
    public void aSentCommentIsListedOnTheDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        // optInt defaults to -1, so an answer without err also fails the check for 0.
        assertEquals(0, new JSONObject(send(context, "Movie_1003", "星空拍得真美")).optInt("err", -1));

        Intent intent = new Intent(context, ChannelDetailActivity.class).putExtra("detail", new VideoInfo(1003));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        // detailFragment is private, so it is read through reflection with setAccessible.
        java.lang.reflect.Field field = ChannelDetailActivity.class.getDeclaredField("detailFragment");
        field.setAccessible(true);
        CommentFragment comments = null;
        // The field is read again each round because the fragment may not exist yet right after
        // setup. The loop ends once its comments list is non-empty. comments is a list of groups,
        // so get(0).get(0) is the first comment of the first group.
        for (int i = 0; i < 100 && (comments == null || comments.comments == null || comments.comments.isEmpty()); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            comments = (CommentFragment) field.get(detail);
        }
        FeedComment first = comments.comments.get(0).get(0);
        assertEquals("星空拍得真美", first.content);
        assertEquals("小明", first.user.getNickname());
    }

    /** A pull-down while a comment is in view (a layout pass straddling it) lists the comment again. */
    @Test
    public void aPullDownOnAShownCommentListsItAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The answer is not checked here. If the comment was not stored, the final assertion fails
        // instead.
        send(context, "Movie_1002", "配乐很动人");
        Intent intent = new Intent(context, ChannelDetailActivity.class).putExtra("detail", new VideoInfo(1002));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        java.lang.reflect.Field field = ChannelDetailActivity.class.getDeclaredField("detailFragment");
        field.setAccessible(true);
        // Unlike the first test, the fragment is read once, right after setup, and is expected to
        // be set by then.
        CommentFragment comments = (CommentFragment) field.get(detail);
        for (int i = 0; i < 100 && !(comments.hasLoadedComments && comments.hasLoadedFeatured); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Selects the last row and idles, up to 20 times, until ShownText.shows finds the
        // comment's text in the decor view.
        for (int i = 0; i < 20 && !ShownText.shows(root, "配乐很动人"); i++) {
            comments.listView.setSelection(comments.listView.getCount() - 1);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(ShownText.shows(root, "配乐很动人"));

        // The refresh is started through LayoutPass.around on the same list, so it happens around
        // that list's layout pass. Afterwards, the first comment read must still be the one sent.
        LayoutPass.around(comments.listView, comments.listView::startRefresh);
        for (int i = 0; i < 100 && !(comments.hasLoadedComments && comments.hasLoadedFeatured); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("配乐很动人", comments.comments.get(0).get(0).content);
    }
}
