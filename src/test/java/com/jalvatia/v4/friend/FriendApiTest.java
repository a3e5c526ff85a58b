package com.jalvatia.v4.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.model.FollowTag;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Following through the app's friend API, signed in by lili's session token
 * (stubs/server-data/user/users.txt): a follow shows in her following list and in the followed
 * user's followers, an unfollow takes it out, and a follow without her token is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Only the token varies between calls; the username and the target stay fixed.
     */
    private static FollowParams follow(String token) {
        FollowParams params = new FollowParams(RuntimeEnvironment.getApplication());
        params.username = "lili";
        params.token = token;
        params.targetUserId = "xiaohong";
        return params;
    }

    /**
     * Passing true reads who follows user; passing false reads whom user follows.
     */
    private static List<String> names(boolean followers, String user) {
        Context context = RuntimeEnvironment.getApplication();
        FollowerListParams params = new FollowerListParams(context);
        params.username = user;
        FriendListResult result = followers ? FriendApi.getFollowers(params) : FriendApi.getFollowing(params);
        List<String> names = new ArrayList<String>();
        for (FollowTag tag : result.users) {
            names.add(tag.getUsername());
        }
        return names;
    }

    @Test
    public void followAndUnfollowChangeTheLists() {
        String token = "0f9e8d7c6b5a49382716f5e4d3c2b1a0";
        // A token that is not the follower's session is refused, and the following list stays
        // without the target.
        assertFalse(FriendApi.follow(follow("someone-else")).success);
        assertFalse(names(false, "lili").contains("xiaohong"));

        // A follow made with the right token shows on both sides: in the follower's following list
        // and in the target's followers.
        assertTrue(FriendApi.follow(follow(token)).success);
        assertTrue(names(false, "lili").contains("xiaohong"));
        assertTrue(names(true, "xiaohong").contains("lili"));

        assertTrue(FriendApi.unfollow(follow(token)).success);
        assertFalse(names(false, "lili").contains("xiaohong"));
        assertEquals(false, names(true, "xiaohong").contains("lili"));
    }
}
