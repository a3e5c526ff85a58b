/*
 * Checks the widget's update path. createWidget places a WidgetNew, whose update starts
 * NewsService, and the test runs that service by hand. It polls until the widget's inflated view
 * shows a channel, then clicks the next arrow and reads the page number again. The WidgetHost
 * shadow, installed through @Config, sends updates addressed by provider name to each placed
 * widget id, so getViewFor returns their result.
 */
package com.zalnera.androidphone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: placing it starts the news service, whose channels and their videos' summaries then fill the widget; its arrows page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetNewTest.WidgetHost.class)
public class WidgetNewTest {

    /** The launcher as host: an update for the provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every id placed for the provider and applies the same views to each through
            // the id-based overload.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void placedWidgetShowsTheServersChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget returns the new id; by the next line the provider's update has already
        // queued the service start read below.
        int id = shadowOf(widgets).createWidget(WidgetNew.class, R.layout.widget_main);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewsService.class.getName(), started.getComponent().getClassName());
        // Robolectric records startService without running it, so the service is created here and
        // given one start command with flags 0 and startId 1.
        Robolectric.buildService(NewsService.class, started).create().startCommand(0, 1);

        // getViewFor is read again on each pass, because an update can replace the widget's view
        // and an old reference would keep stale text.
        View widget = shadowOf(widgets).getViewFor(id);
        // Up to 200 rounds of a 50 ms sleep then a main-looper idle, until textChannel has any
        // text.
        for (int i = 0; i < 200 && ((TextView) widget.findViewById(R.id.textChannel)).length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            widget = shadowOf(widgets).getViewFor(id);
        }
        assertEquals("电影", ((TextView) widget.findViewById(R.id.textChannel)).getText().toString());
        // "1/2" is the first of two pages; this page holds two items in news_content.
        assertEquals("1/2", ((TextView) widget.findViewById(R.id.page_number)).getText().toString());
        assertEquals(2, ((ViewGroup) widget.findViewById(R.id.news_content)).getChildCount());
        // a film's summary: its catalog and area (stubs/server-data/videos.json)
        View first = ((ViewGroup) widget.findViewById(R.id.news_content)).getChildAt(0);
        assertEquals("类型：科幻,冒险\n地区：美国", ((TextView) first.findViewById(R.id.widget_news_summary)).getText().toString());

        // The click on the inflated arrow goes through the widget's update path; one idle applies
        // it before the view is fetched anew.
        widget.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        widget = shadowOf(widgets).getViewFor(id);
        assertEquals("2/2", ((TextView) widget.findViewById(R.id.page_number)).getText().toString());
    }
}
