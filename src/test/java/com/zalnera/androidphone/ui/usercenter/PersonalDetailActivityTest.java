/*
 * Exercises PersonalDetailActivity reached as a user would, through MainTabs.tap on the user tab,
 * after MainTabs.signIn stores a session. The first test walks the avatar, gender and region rows
 * in order. It drives each picker's WheelView directly, then polls the main looper until UserPrefs
 * or the address text reflects the pick, and ends with PassportUtils.autoLogin. The second test
 * waits for the account detail before opening BoundPhoneActivity. The third skips signIn, and the
 * same tap yields a LoginActivity intent instead.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in (the app's auto sign-in with a stored session), the user tab's personal page: the
 * avatar row opens the picture picker (a cancelled pick lets it be opened again); the gender and
 * region pickers open, and what they pick is what the passport keeps (the next auto sign-in reads
 * it back).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {
    /**
     * Runs once per class, so the server is up before any page is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void userTabPersonalPageEditsAvatarGenderAndRegion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // signIn must come before tap, because the intent tap returns depends on the signed-in
        // state: without it the same tap gives LoginActivity, as the last test shows.
        MainTabs.signIn("lili", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        PersonalDetailActivity a = Robolectric.buildActivity(PersonalDetailActivity.class,
                MainTabs.tap("user", R.id.item_user_info)).setup().get();

        a.findViewById(R.id.task_photo).performClick();
        // The avatar row starts the picker for a result, so its intent is read from the for-result
        // queue rather than with getNextStartedActivity.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        // receiveResult with RESULT_CANCELED and no data delivers the result as onActivityResult
        // would; GONE afterwards is what lets the row be used again.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, a.loadingView.getVisibility());

        a.findViewById(R.id.task_sex).performClick();
        // Read right after the click, so the latest dialog is the gender picker; it is an
        // AddressPickerView.
        AddressPickerView gender = (AddressPickerView) ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.picker)).setCurrentItem(1);
        gender.findViewById(R.id.btn_modify).performClick();
        // Polls up to 100 rounds, each advancing the main looper 100 ms and sleeping 50 ms, until
        // UserPrefs holds gender 1 for wheel index 1. Nothing is asserted here; the check comes
        // after autoLogin.
        for (int i = 0; i < 100 && UserPrefs.getGender(context) != 1; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        a.findViewById(R.id.task_three_item).performClick();
        RegionPickerView region = (RegionPickerView) ShadowDialog.getLatestDialog();
        ((WheelView) region.findViewById(R.id.provincePicker)).setCurrentItem(2);
        ((WheelView) region.findViewById(R.id.cityPicker)).setCurrentItem(1);
        // Names are read from the dialog's own lists, so the test does not hard-code the server's
        // region data; indexes 2 and 1 must exist in them.
        String province = region.provinces.get(2).name;
        String city = region.cities.get(1).name;
        region.findViewById(R.id.btn_modify).performClick();
        TextView area = (TextView) a.findViewById(R.id.tv_user_address);
        // The address text is province and city joined with no separator, e.g. province P and city
        // C show as "PC".
        for (int i = 0; i < 100 && !area.getText().toString().equals(province + city); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(province + city, area.getText().toString());

        // autoLogin must return true; the three checks that follow read UserPrefs after it, so
        // they see the values as that sign-in left them.
        assertTrue(PassportUtils.autoLogin(context));
        assertEquals(1, UserPrefs.getGender(context));
        assertEquals(province, UserPrefs.getProvince(context));
        assertEquals(city, UserPrefs.getCity(context));
    }

    /** lili (no phone bound) opens the bind-phone row; her account mail lets the phone field take focus. */
    @Test
    public void bindPhoneTakesTheAccountMail() throws Exception {
        MainTabs.signIn("lili", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        PersonalDetailActivity a = Robolectric.buildActivity(PersonalDetailActivity.class,
                MainTabs.tap("user", R.id.item_user_info)).setup().get();
        // the page stores the account's mail once its detail has loaded
        for (int i = 0; i < 100 && UserPrefs.getEmail(a).isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Clicked only once the mail is stored, so the bind screen starts with the account's mail
        // known.
        a.findViewById(R.id.bind_phone_rl).performClick();
        // The bind screen is also started for a result; its intent is handed to buildActivity so
        // the new activity receives it.
        BoundPhoneActivity bind = Robolectric.buildActivity(BoundPhoneActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        EditText mail = (EditText) bind.findViewById(R.id.bound_name_input);
        mail.setText("lili@mail.example");
        bind.findViewById(R.id.bound_phone_input).requestFocus();
        // A null error on the mail field after focus has moved shows the typed address was not
        // rejected.
        assertTrue(bind.findViewById(R.id.bound_phone_input).isFocused());
        assertNull(mail.getError());
    }

    /** Signed out, the user tab's guest row opens the login screen and not the personal page. */
    @Test
    public void signedOutGuestRowOpensOnlyTheLoginScreen() throws Exception {
        Intent login = MainTabs.tap("user", R.id.item_user_info);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // An empty application queue after tap means no other activity, such as the personal page,
        // was started as well.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
