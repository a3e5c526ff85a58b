/*
 * Follows the exchange path across two real activities. Stored credentials make MyScoreActivity
 * signed in, and its exchange row's intent builds UserCreditPointExchangeActivity. The first
 * offer's button raises a confirm AlertDialog, whose positive button sends the request. The points
 * text is captured before the exchange and compared after the refusal toast, so any change to the
 * total fails the test.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From My points, exchanging points for VIP days is confirmed and sent; the service refuses it, and the points stay. */
@RunWith(RobolectricTestRunner.class)
public class PointExchangeTest {
    /**
     * Brought up once before the test, so the screens' requests have a server to reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void vipExchangeIsRefusedAndPointsStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        UserPrefs.setLoggedIn(context, true);
        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        score.findViewById(R.id.personal_points_exchange).performClick();
        Intent next = shadowOf(score).getNextStartedActivity();
        UserCreditPointExchangeActivity exchange = Robolectric
                .buildActivity(UserCreditPointExchangeActivity.class, next).setup().get();
        // Read right after setup and before any exchange, as the baseline the final assertion
        // compares against.
        String points = exchange.pointsView.getText().toString();

        ListView list = (ListView) exchange.findViewById(R.id.preference_items_container);
        // A row view built fresh from the adapter for position 0; its button opens the confirm
        // dialog rather than exchanging at once.
        list.getAdapter().getView(0, null, list).findViewById(R.id.exchange_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button sends the exchange; the dialog is taken from ShadowAlertDialog
        // right after the click that showed it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles once so work posted by the click has run before the loop starts checking
        // loadingView.
        ShadowLooper.idleMainLooper();
        // Up to 100 rounds of 100 ms looper time plus a 50 ms sleep, stopping once loadingView is
        // no longer VISIBLE.
        for (int i = 0; i < 100 && exchange.loadingView.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast("会员兑换暂未开通"));
        assertEquals(points, ((TextView) exchange.findViewById(R.id.v4_user_total_points)).getText().toString());
    }
}
