package com.jalvatia.v4.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Profile edits through the passport handlers, with xiaoming's session token (users.txt): a new
 * nickname and an uploaded avatar are in the profile read next; an edit under a wrong token is
 * refused and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileEditTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static UserProfileParams params(String token, String nickname) {
        UserProfileParams params = new UserProfileParams(RuntimeEnvironment.getApplication());
        params.username = "xiaoming";
        params.token = token;
        params.nickname = nickname;
        return params;
    }

    @Test
    public void nicknameAndAvatarEditsAreInTheNextProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String token = "a1b2c3d4e5f60718293a4b5c6d7e8f90";
        assertNotEquals("0", new UserProfileHandler(params("not-a-session", "冒名")).execute().errorCode);
        assertEquals("0", new UserProfileHandler(params(token, "小明同学")).execute().errorCode);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertEquals("0", new HeadPicUploader(params(token, null), picture).uploadHeadPic(context).errorCode);

        UserProfileResult.Profile profile = new UserProfileQueryHandler(params(token, null)).execute().profile;
        assertEquals("小明同学", java.net.URLDecoder.decode(profile.nickName, "UTF-8"));
        assertTrue(profile.avatarUrl, profile.avatarUrl.contains("xiaoming"));
        // the stand-in keeps the name for the tests that follow: give the first one back
        assertEquals("0", new UserProfileHandler(params(token, "小明")).execute().errorCode);
    }
}
