package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user favourites a programme on its detail page; it is then listed under My Favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void favouriteFromDetailIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, "faults-favourites");
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && detail.loadStarted; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        detail.findViewById(R.id.detail_operate_comment).performClick();
        assertEquals(context.getString(R.string.detail_has_favorite),
                ((TextView) detail.findViewById(R.id.detail_favorite_text)).getText().toString());

        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.my_favorite_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.app_title);
        assertEquals("长河岁月", title.getText().toString());
    }
}
