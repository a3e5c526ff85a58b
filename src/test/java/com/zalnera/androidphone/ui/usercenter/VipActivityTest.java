package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
