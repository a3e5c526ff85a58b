package com.jalvatia.v4.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The sign-in kept from an earlier session (PassportUtils.autoLogin): the stored user name and
 * token (dawei's is unknown to the passport, lili's a session of users.txt) are checked with the
 * passport's profile and VIP queries; a known session stays signed in with its profile, as an
 * ordinary member, and an unknown one is signed out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutoLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aKnownSessionStaysSignedInAndAnUnknownOneIsSignedOut() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "lili");
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        assertTrue(PassportUtils.autoLogin(context));
        assertTrue(UserPrefs.isLoggedIn(context));
        assertFalse(UserPrefs.isVip(context));
        assertEquals("莉莉", UserPrefs.getNickName(context));

        UserPrefs.setUsername(context, "dawei");
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a1");
        assertFalse(PassportUtils.autoLogin(context));
        assertFalse(UserPrefs.isLoggedIn(context));
    }
}
