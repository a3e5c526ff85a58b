package com.zalnera.androidphone.ui.discover;

import static com.zalnera.androidphone.ShownText.shows;
import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The category tab's app market hosts the store's tabs: the must-have apps first, the recommended ones, by category, on the second. */
@RunWith(RobolectricTestRunner.class)
public class AppMarketActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static void waitFor(View root, String text) throws Exception {
        for (int i = 0; i < 200 && !shows(root, text); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The market opened from the category tab's 应用市场. */
    public static AppMarketActivity open() throws Exception {
        // The host: Robolectric's package manager can't answer Android 15's SDK-sandbox check that
        // a LocalActivityManager's start makes, so that check is turned off.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, flag) -> false));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        for (int i = 0; i < 100 && !tap(main.getWindow().getDecorView(), "应用市场"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppMarketActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppMarketActivity.class, next).setup().get();
    }

    @Test
    public void showsTheStoresTabs() throws Exception {
        AppMarketActivity market = open();
        View root = market.getWindow().getDecorView();
        waitFor(root, "星际保卫战");
        assertTrue(shows(root, "星际保卫战"));
        assertFalse(shows(root, "实用工具"));

        // The recommended tab lists its apps by category (stubs/server-data/apps.json).
        ((RadioButton) market.findViewById(R.id.recomment_nav_02)).setChecked(true);
        waitFor(root, "实用工具");
        assertTrue(shows(root, "实用工具"));
    }

    /** Each tab the bar shows can be picked (the hosts make two tab views), and the one named 必备 shows the must-have apps. */
    @Test
    public void eachShownTabOpensItsList() throws Exception {
        AppMarketActivity market = open();
        ViewGroup bar = (ViewGroup) market.findViewById(R.id.button_nav);
        RadioButton mustHave = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            RadioButton tab = (RadioButton) bar.getChildAt(i);
            if (tab.isShown()) {
                tab.setChecked(true);
                mustHave = "必备".equals(tab.getText().toString()) ? tab : mustHave;
            }
        }
        mustHave.setChecked(true);
        View root = market.getWindow().getDecorView();
        waitFor(root, "星际保卫战");
        assertTrue(shows(root, "星际保卫战"));
    }

    /** Left, the market destroys the tab screens it hosts, and their package receivers go with them. */
    @Test
    public void leavingTheMarketEndsItsTabScreens() throws Exception {
        AppMarketActivity market = open();
        int hosted = packageReceivers();
        market.finish();
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(market);
        host.callActivityOnStop(market);
        host.callActivityOnDestroy(market);
        assertEquals(hosted - 2, packageReceivers());
    }

    private static int packageReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            n += w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED) ? 1 : 0;
        }
        return n;
    }
}
