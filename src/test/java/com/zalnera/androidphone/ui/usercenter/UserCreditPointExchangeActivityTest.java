package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Points: the level page's explanation opens with its questions and answers; a signed-in user's
 * exchange of points for VIP days reaches the growth server, which sells none (unpaid), so the
 * server's refusal shows and the points stay.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCreditPointExchangeActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void levelExplanationListsItsQuestions() {
        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        level.findViewById(R.id.level_to_explain).performClick();
        Intent next = shadowOf(level).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        assertEquals(info.getString(R.string.my_level_explain), ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        String[] titles = info.getResources().getStringArray(R.array.user_level_items);
        LinearLayout container = (LinearLayout) info.findViewById(R.id.info_container);
        assertEquals(titles[0], ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void vipExchangeIsRefusedAndPointsStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, "xiaoming");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        Intent intent = new Intent(context, UserCreditPointExchangeActivity.class).putExtra("avilable_point", "320");
        UserCreditPointExchangeActivity a = Robolectric.buildActivity(UserCreditPointExchangeActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.preference_items_container);
        list.getAdapter().getView(0, null, list).findViewById(R.id.exchange_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("会员兑换暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals("320", ((TextView) a.findViewById(R.id.v4_user_total_points)).getText().toString());
    }
}
