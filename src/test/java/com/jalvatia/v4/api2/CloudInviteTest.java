package com.jalvatia.v4.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.jalvatia.v4.filetree.CandidateSelector;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cloud invitations through the app's cloud client, with the users' session tokens (users.txt):
 * a code from xiaoming's invitations opens lili's cloud; a code nobody gave is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudInviteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void anotherUsersInviteCodeIsAcceptedAndAMadeUpOneRefused() {
        Context context = RuntimeEnvironment.getApplication();
        CloudApiClient client = CloudApiClient.create(context);
        String xiaoming = "username=xiaoming&token=a1b2c3d4e5f60718293a4b5c6d7e8f90&format=json";
        String lili = "username=lili&token=0f9e8d7c6b5a49382716f5e4d3c2b1a0&format=json";

        String code = ((CandidateSelector) client.getUserInfo(xiaoming).getNode()).getBestPath();
        assertNotNull(code);
        assertEquals(1, client.verifyInvite(lili, "ZZZZZZ").getStatus());
        assertEquals(0, client.verifyInvite(lili, code).getStatus());
    }
}
