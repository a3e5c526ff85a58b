package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** On the personal page, the avatar row opens the picture picker; a cancelled pick lets it be opened again. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    @Test
    public void avatarRowOpensThePicker() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setLoggedIn(context, true);
        PersonalDetailActivity a = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        a.findViewById(R.id.task_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }
}
