package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnera.androidphone.R;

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
}
