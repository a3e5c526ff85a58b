/*
 * Covers the app detail screen on two paths. Reached by tapping an app in the market, it must show
 * the app's title, download count, size and three screenshots. Built directly with an app whose id
 * is 999, its content must stay hidden while a load-failure toast shows. The helper loaded builds
 * the activity and waits for its loading view to go away before the assertions run.
 */
package com.zalnera.androidphone.ui.app_recommend;

import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvatia.v4.stream.SoftDetail;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.discover.AppMarketActivityTest;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * An app tapped in the app market loads its detail from the app store (stubs/server-data/apps.json)
 * and shows it with its downloads and screenshots; an id the store does not know leaves the screen's header
 * only, with the load failure told.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static AppRecommendDetailActivity loaded(Intent intent) throws Exception {
        AppRecommendDetailActivity activity = Robolectric.buildActivity(AppRecommendDetailActivity.class, intent)
                .setup().get();
        // Waits at most 20 seconds of wall time, idling the main looper every 50 ms; if loading is
        // still visible at the deadline the activity is returned as is and the assertions decide.
        long end = System.currentTimeMillis() + 20000;
        while (activity.loadingLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more pass runs anything still posted after the loading view was hidden.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheStoresDetailOfTheApp() throws Exception {
        // an app of the market's must-have list (the category tab's 应用市场), tapped
        AppMarketActivity market = AppMarketActivityTest.open();
        // Retries the tap up to 200 times, since the market's rows fill in only after its load;
        // the loop ends once tap reports a view showing the name was tapped.
        for (int i = 0; i < 200 && !tap(market.getWindow().getDecorView(), "星际保卫战"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The started intent is read from the application's shadow rather than the market's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppRecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        AppRecommendDetailActivity activity = loaded(next);
        assertEquals("星际保卫战", ((TextView) activity.findViewById(R.id.apptitle)).getText().toString());
        assertEquals("210000次下载", ((TextView) activity.findViewById(R.id.download_count)).getText().toString());
        assertEquals("38.0M", ((TextView) activity.findViewById(R.id.size)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.screenshots_container)).getChildCount());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
    }

    @Test
    public void anUnknownAppFailsToLoad() throws Exception {
        // Only the id is set, so the screen has nothing to show but its header until the load
        // answers.
        SoftDetail app = new SoftDetail();
        app.id = "999";
        AppRecommendDetailActivity activity = loaded(new Intent(RuntimeEnvironment.getApplication(),
                AppRecommendDetailActivity.class).putExtra("app", app));
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.app_load_application_fail)));
    }
}
