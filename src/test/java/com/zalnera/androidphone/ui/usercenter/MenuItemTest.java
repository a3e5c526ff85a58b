package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user centre's menu titles are resource numbers in the code: aapt's table must keep them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuItemTest {
    @Test
    public void menuTitlesResolveThroughPinnedNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("我的粉丝", context.getString(MenuItem.MENU_FOLLOWER.titleRes));
        assertEquals("我的特权", context.getString(MenuItem.MENU_RIGHTS.titleRes));
    }
}
