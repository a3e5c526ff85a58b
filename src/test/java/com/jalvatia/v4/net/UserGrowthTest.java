package com.jalvatia.v4.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.standin.server.StandInServer;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily points sign-in through the app's growth client, signed in as the login result handler
 * stores it (user name and xiaoming's session token from stubs/server-data/user/users.txt): the
 * first sign-in of the day is done, a second is refused, and the month's card marks today.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGrowthTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void dailySignInIsDoneOnceAndMarkedOnTheCard() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        DataFacade facade = DataFacade.getInstance(context);

        assertEquals(0, facade.fetchDailyPcard().getStatus());
        assertEquals(1, facade.fetchDailyPcard().getStatus());
        String card = facade.fetchMonthPcard().getCardMap();
        assertEquals('1', card.charAt(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));

        UserPrefs.setToken(context, "not-a-session");
        assertEquals(3, facade.fetchDailyPcard().getStatus());
    }
}
