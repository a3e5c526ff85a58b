package com.zalnera.androidphone.ui.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalvatia.v4.model.AppCategory;
import com.jalvatia.v4.stream.SoftDetail;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.app_recommend.AppRecommendDetailActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app store's category list shows the store's apps of the category, and a row opens the app's detail. */
@RunWith(RobolectricTestRunner.class)
public class AppChinaListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsACategorysAppsAndOpensOnesDetail() throws Exception {
        // As CategoryClickListener opens it: list mode 2 with the category.
        AppCategory category = new AppCategory();
        category.id = 1;
        category.name = "实用工具";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppChinaListActivity.class)
                .putExtra("appchina_list_from", 2).putExtra("appchina_category", category);
        AppChinaListActivity list = Robolectric.buildActivity(AppChinaListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && list.apps.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.apps.size());
        // The list shows each row (header first), with its download button.
        int row = list.listView.getHeaderViewsCount();
        TextView title = (TextView) list.listView.getChildAt(row).findViewById(R.id.app_title);
        assertEquals("天气通", title.getText().toString());

        list.listView.getChildAt(row).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AppRecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("appchina.1", ((SoftDetail) detail.getSerializableExtra("app")).id);
        assertTrue(detail.getBooleanExtra("is_from_appchina", false));

        // The detail screen shows what the list had, then loads the app by its store number (AppIdLoadTask).
        AppRecommendDetailActivity shown = Robolectric.buildActivity(AppRecommendDetailActivity.class, detail).setup().get();
        TextView size = (TextView) shown.findViewById(R.id.size);
        for (int i = 0; i < 200 && !"6.5M".equals(size.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("6.5M", size.getText().toString());
    }
}
