/*
 * Checks the daily sign-in through SignActivity with lili's session stored in UserPrefs. open()
 * builds the screen and waits until signRecord is loaded. The test then signs, waits for the
 * button text to switch, and builds a second SignActivity to see what the server now reports. The
 * day comes from Calendar's day of month, so the check is on today's cell.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Signed in, the daily sign-in screen signs today: the button turns to signed, and reopened the card marks and counts today. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Polls up to 100 rounds (200 ms of looper time and a 50 ms sleep each) until signRecord is
     * non-null. The final idle runs whatever the loaded record posted, so views such as
     * signed_days_txt are filled before returning.
     */
    private static SignActivity open() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        for (int i = 0; i < 100 && sign.signRecord == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return sign;
    }

    @Test
    public void signsTodayOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "lili");
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        UserPrefs.setLoggedIn(context, true);
        SignActivity sign = open();
        // Day of month by the test machine's clock, e.g. 17 on the 17th; isSignedDay takes this
        // number.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Must be false first, or the later true would prove nothing; the server must hold no
        // sign-in for lili today when the test starts.
        assertFalse(sign.isSignedDay(today));
        TextView button = (TextView) sign.findViewById(R.id.sign_button);
        button.performClick();
        String signed = sign.getString(R.string.usercenter_signed);
        // Waits until the button text equals the usercenter_signed string, which the
        // disabled-button check relies on.
        for (int i = 0; i < 100 && !signed.equals(button.getText().toString()); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertFalse(button.isEnabled());

        // A fresh activity loads the record again, so these checks see what the server stored
        // rather than the first screen's state.
        SignActivity again = open();
        assertTrue(again.isSignedDay(today));
        // "1" because this test makes exactly one sign-in for lili.
        assertEquals("1", ((TextView) again.findViewById(R.id.signed_days_txt)).getText().toString());
        assertFalse(again.findViewById(R.id.sign_button).isEnabled());
    }
}
