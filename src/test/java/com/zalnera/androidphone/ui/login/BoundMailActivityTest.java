package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With no mail stored, the bind-mail screen hides the stored-mail row and asks for an address before the code. */
@RunWith(RobolectricTestRunner.class)
public class BoundMailActivityTest {

    @Test
    public void withoutStoredMailAsksForOne() {
        BoundMailActivity a = Robolectric.buildActivity(BoundMailActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.bound_email_layout).getVisibility());
        a.codeInput.requestFocus();
        assertTrue(a.emailInput.isFocused());
        assertEquals(a.getString(R.string.error_email), String.valueOf(a.emailInput.getError()));
    }

    /** xiaohong (no mail bound) opens the bind-mail row; 发送验证码 runs the screen's submit checks, which ask for the code. */
    @Test
    public void sendRunsTheSubmitChecks() throws Exception {
        StandInServer.start();
        MainTabs.signIn("xiaohong", "5e6f7a8b9c0d1e2f3a4b5c6d7e8f9a0b");
        PersonalDetailActivity p = Robolectric.buildActivity(PersonalDetailActivity.class,
                MainTabs.tap("user", R.id.item_user_info)).setup().get();
        p.findViewById(R.id.bind_mail_rl).performClick();
        BoundMailActivity a = Robolectric.buildActivity(BoundMailActivity.class,
                shadowOf(p).getNextStartedActivityForResult().intent).setup().get();
        a.emailInput.setText("hong@mail.example");
        a.findViewById(R.id.send).performClick();
        assertEquals(a.getString(R.string.error_check_code), String.valueOf(a.codeInput.getError()));
    }
}
