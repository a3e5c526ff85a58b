/*
 * Reads stored sign-in data back through the public accessors, showing how LoginManager maps
 * UserPrefs to its state code and that stored text comes back unchanged.
 */
package com.jalvatia.v4.login2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in state that every request reports, and the password kept for the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void loginStateIsSignedOutMemberOrVip() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored yet the state code is "0".
        assertEquals("0", LoginManager.getLoginState(context));
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setVip(context, "isvip=0&validdate=&yearvip=0");
        // Signed in with isvip=0 in the VIP text gives "1".
        assertEquals("1", LoginManager.getLoginState(context));
        UserPrefs.setVip(context, "isvip=1&validdate=2027-01-01&yearvip=1");
        // With isvip=1 the code moves to "2".
        assertEquals("2", LoginManager.getLoginState(context));
    }

    @Test
    public void thePasswordIsReadBackAsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // An unset password reads as the empty string, not null.
        assertEquals("", UserPrefs.getPassword(context));
        UserPrefs.setPassword(context, "abc 123&中");
        // Spaces, an ampersand and a non-ASCII character all survive the round trip.
        assertEquals("abc 123&中", UserPrefs.getPassword(context));
    }
}
