package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The VIP shop lists the server's VIP prices (stubs/server-data/user/prices.txt), and a signed-out
 * tap on one asks for the login screen instead of paying.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsServerPricesAndAsksSignedOutUserToLogIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipBuyActivity.class)
                .putExtra("pricecode", "vip");
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
        LinearLayout col1 = (LinearLayout) activity.findViewById(R.id.vip_buy_products_col1);
        LinearLayout col2 = (LinearLayout) activity.findViewById(R.id.vip_buy_products_col2);
        long end = System.currentTimeMillis() + 20000;
        while (col1.getChildCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, col1.getChildCount() + col2.getChildCount());
        LinearLayout month = (LinearLayout) col1.getChildAt(0);
        assertEquals("￥15.0", ((TextView) month.getChildAt(0)).getText().toString());

        assertFalse(UserPrefs.isLoggedIn(activity));
        month.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signed in (as sign-in stores the account), a tapped price is ordered: billing answers unpaid, so no order screen opens. */
    @Test
    public void signedInOrderIsRefusedUnpaid() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setVip(context, "isvip=0");
        Intent intent = new Intent(context, VipBuyActivity.class).putExtra("pricecode", "vip");
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
        LinearLayout col1 = (LinearLayout) activity.findViewById(R.id.vip_buy_products_col1);
        for (int i = 0; i < 400 && col1.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        col1.getChildAt(0).performClick();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(activity.getString(R.string.loading_failure), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
