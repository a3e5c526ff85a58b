package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user tab's 会员中心 offers a member signed in by the app's auto sign-in, whom the VIP service
 * calls no VIP, the opening, and a VIP (a state set by hand: nothing grants VIP) the renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void memberIsOfferedOpeningVipRenewal() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        VipActivity member = Robolectric.buildActivity(VipActivity.class, MainTabs.tap("user", R.id.rl_vip)).setup().get();
        assertEquals(context.getString(R.string.vip_open_title),
                ((TextView) member.findViewById(R.id.vip_title)).getText().toString());

        UserPrefs.setVip(context, "isvip=1&validdate=2027-01-01+00%3A00%3A00");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, MainTabs.tap("user", R.id.rl_vip)).setup().get();
        assertEquals(context.getString(R.string.vip_renewal_title),
                ((TextView) vip.findViewById(R.id.vip_title)).getText().toString());
    }
}
