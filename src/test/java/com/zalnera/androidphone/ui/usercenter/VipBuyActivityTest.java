package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP shop, opened from the user tab's 会员中心, lists the server's VIP membership prices
 * (stubs/server-data/user/prices.txt). A signed-out tap on one asks for the login screen instead of
 * paying; signed in (the app's auto sign-in with a stored session), a tapped price is ordered and
 * billing answers unpaid, so the failure shows and no order screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsServerPricesAndAsksSignedOutUserToLogIn() throws Exception {
        VipBuyActivity shop = openShop();
        LinearLayout col1 = (LinearLayout) shop.findViewById(R.id.vip_buy_products_col1);
        LinearLayout col2 = (LinearLayout) shop.findViewById(R.id.vip_buy_products_col2);
        assertEquals(3, col1.getChildCount() + col2.getChildCount());
        LinearLayout month = (LinearLayout) col1.getChildAt(0);
        assertEquals("￥15.0", ((TextView) month.getChildAt(0)).getText().toString());

        assertFalse(UserPrefs.isLoggedIn(shop));
        month.performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInOrderIsRefusedUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainTabs.signIn("xiaoming", "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        VipBuyActivity shop = openShop();
        assertEquals(context.getString(R.string.vip_open_title),
                ((TextView) shop.findViewById(R.id.vip_title)).getText().toString());
        ((LinearLayout) shop.findViewById(R.id.vip_buy_products_col1)).getChildAt(0).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast(shop.getString(R.string.loading_failure)));
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    /** The user tab's 会员中心, then its open button, as a user reaches the shop; waits for the prices. */
    private static VipBuyActivity openShop() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, MainTabs.tap("user", R.id.rl_vip)).setup().get();
        vip.findViewById(R.id.vip_open).performClick();
        VipBuyActivity shop = Robolectric.buildActivity(VipBuyActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        LinearLayout col1 = (LinearLayout) shop.findViewById(R.id.vip_buy_products_col1);
        for (int i = 0; i < 400 && col1.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shop;
    }
}
