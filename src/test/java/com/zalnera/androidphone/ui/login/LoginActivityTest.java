package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing in on the login screen against the stand-in passport (stubs/server-data/user/users.txt).
 * A registered user's sign-in can't succeed here: the app sends the credentials encrypted under
 * keys the first commit leaves empty, and the stand-in refuses what it can't read. Conscrypt is off:
 * as the JDK's TLS provider it can't set up the stand-in's HTTPS handshake.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static String failureShown(LoginActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        CharSequence title = shadowOf(dialog).getTitle();
        return title != null && title.toString().equals(activity.getString(R.string.login_fail))
                ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.jz_username_input)).setText("xiaoming");
        ((EditText) activity.findViewById(R.id.jz_password_input)).setText("wrong-password");
        activity.findViewById(R.id.jz_login_on).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (failureShown(activity) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(UserPrefs.isLoggedIn(activity));
        assertEquals(activity.getString(R.string.login_error_msg), failureShown(activity));
    }

    /**
     * QQ登录 and 微博登录 start their platform's sign-in (which the SDK stand-ins end in failure,
     * leaving the login screen as it is), not the guide screen with no platform, which closes at once.
     */
    @Test
    public void thirdPartyButtonsSignInWithTheirPlatform() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[] { R.id.qq, R.id.sina }) {
            Thread.sleep(3000); // the buttons take no second tap within 3 seconds
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }
}
