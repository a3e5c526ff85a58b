package com.jalvatia.v4.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.result.TextMessageResult;
import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The comment feed through the app's own requests, signed in by the session tokens of
 * stubs/server-data/user/users.txt (what the app keeps after a sign-in): a reply to a user's comment
 * counts as a new message (the user centre's badge) until the user's messages are listed; praise is kept per user, and refused unsigned.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentFeedTest {

    /**
     * The session tokens are passed to requests unchanged and are never read or split by the test.
     */
    private static final String LILI = "0f9e8d7c6b5a49382716f5e4d3c2b1a0";
    private static final String XIAOMING = "a1b2c3d4e5f60718293a4b5c6d7e8f90";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Polls every 20 ms and runs queued main-looper tasks each time so that callbacks posted to
     * the main thread can fire. If 20000 ms pass without a result it returns null, so a timeout
     * shows up as a null result.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** Sends a PUT request and returns its reply body ("failed" on a failure). */
    private static String put(PutRequestSender sender) throws InterruptedException {
        AtomicReference<String> body = new AtomicReference<String>();
        sender.send(new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // String.valueOf turns a null body into the text "null", so the wait loop still
                // ends.
                body.set(String.valueOf(result));
            }

            @Override
            public void onFailure(Throwable t) {
                body.set("failed");
            }
        });
        return await(body);
    }

    /**
     * A method reference such as submit or send can stand in for this interface, so put works for
     * request classes whose send methods have different names.
     */
    private interface PutRequestSender {
        void send(Callback<String> callback);
    }

    /**
     * The callback overrides only onSuccess, so a failed request leaves the reference null until
     * await times out.
     */
    private static <T extends com.zalnera.android.util.ResponseParser> T get(
            com.jalvatia.v4.request.GetRequest<T> request, Class<T> type) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<T>();
        request.request(type, new ParsedCallback<T>() {
            @Override
            public void onSuccess(T parsed) {
                result.set(parsed);
            }
        });
        return await(result);
    }

    private static String comment(Context context, String token, String ref, String replyId, String text)
            throws Exception {
        // A reply is an ordinary comment that carries a replyId, which is set only when one is
        // given.
        CommentParams params = new CommentParams().setActionType(ActionType.COMMENT).setToken(token)
                .setVideoId(ref).setContent(text);
        if (replyId != null) {
            params.setReplyId(replyId);
        }
        String body = put(new CommentRequest(context, params)::submit);
        // The body is asserted to have err 0, with -1 used when err is absent, and the body is
        // shown as the failure message. The data field holds the new comment's id.
        assertEquals(body, 0, new JSONObject(body).optInt("err", -1));
        return new JSONObject(body).optString("data");
    }

    @Test
    public void aReplyCountsAsNewUntilTheMessagesAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String mine = comment(context, XIAOMING, "feedtest-1", null, "好看");
        // The second token replies to the first user's comment, which gives the first user one new
        // message.
        comment(context, LILI, "feedtest-1", mine, "同意");

        assertEquals(1, get(new NewCountRequest(context, "xiaoming", XIAOMING), ApiResponse.class).getIntField("data"));
        // Listing the user's messages is the step that brings the next count down to 0.
        assertNotNull(get(new UserMessageRequest(context,
                new UserMessageParams().setUsername("xiaoming").setToken(XIAOMING)), TextMessageResult.class).getPayload());
        assertEquals(0, get(new NewCountRequest(context, "xiaoming", XIAOMING), ApiResponse.class).getIntField("data"));
    }

    @Test
    public void praiseIsKeptForItsUserAndRefusedUnsigned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String id = comment(context, LILI, "feedtest-2", null, "第一");
        // The praise status is 0 before the praise and 1 after it, and stays 0 for the other
        // token, so praise is kept per user.
        assertEquals(0, get(new IsUpRequest(context, XIAOMING, id), ApiResponse.class).getIntField("data"));
        assertEquals(1, new JSONObject(put(new UpRequest(context, id, XIAOMING)::send)).optInt("data"));
        assertEquals(1, get(new IsUpRequest(context, XIAOMING, id), ApiResponse.class).getIntField("data"));
        assertEquals(0, get(new IsUpRequest(context, LILI, id), ApiResponse.class).getIntField("data"));
        // With no token, the request either fails outright or returns a nonzero err. Both outcomes
        // count as refused.
        String unsigned = put(new UpRequest(context, id, null)::send);
        assertTrue(unsigned, unsigned.equals("failed") || new JSONObject(unsigned).optInt("err") != 0);
        assertNotNull(id);
    }
}
