package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The VIP page offers a signed-in VIP the renewal and anyone else the opening, from the VIP state sign-in stored. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void vipIsOfferedRenewalOthersOpening() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setVip(context, "isvip=1&validdate=2027-01-01+00%3A00%3A00");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(context.getString(R.string.vip_renewal_title),
                ((TextView) vip.findViewById(R.id.vip_title)).getText().toString());

        UserPrefs.setVip(context, "isvip=0");
        VipActivity other = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(context.getString(R.string.vip_open_title),
                ((TextView) other.findViewById(R.id.vip_title)).getText().toString());
    }

    /** Signed in by the app's own handler (net.LoginTask) as a member the VIP service calls no VIP: both VIP screens offer the opening. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void memberSignedInByTheHandlerIsOfferedOpening() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        assertTrue(PassportUtils.autoLogin(context));
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(context.getString(R.string.vip_open_title),
                ((TextView) vip.findViewById(R.id.vip_title)).getText().toString());
        VipBuyActivity shop = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        assertEquals(context.getString(R.string.vip_open_title),
                ((TextView) shop.findViewById(R.id.vip_title)).getText().toString());
    }
}
