package com.zalnera.androidphone.ui.app_recommend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvatia.v4.stream.SoftDetail;
import com.zalnera.androidphone.R;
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
 * The app detail screen loads the app's detail from the app store (stubs/server-data/apps.json)
 * and shows it with its screenshots; an id the store does not know leaves the screen's header
 * only, with the load failure told.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static AppRecommendDetailActivity open(String id) throws Exception {
        SoftDetail app = new SoftDetail();
        app.id = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRecommendDetailActivity.class)
                .putExtra("app", app);
        AppRecommendDetailActivity activity = Robolectric.buildActivity(AppRecommendDetailActivity.class, intent)
                .setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (activity.loadingLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheStoresDetailOfTheApp() throws Exception {
        AppRecommendDetailActivity activity = open("4");
        assertEquals("星际保卫战", ((TextView) activity.findViewById(R.id.apptitle)).getText().toString());
        assertEquals("38.0M", ((TextView) activity.findViewById(R.id.size)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.screenshots_container)).getChildCount());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
    }

    @Test
    public void anUnknownAppFailsToLoad() throws Exception {
        AppRecommendDetailActivity activity = open("999");
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        assertEquals(activity.getString(R.string.app_load_application_fail), ShadowToast.getTextOfLatestToast());
    }
}
