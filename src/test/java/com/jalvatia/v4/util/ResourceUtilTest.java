/*
 * Resolves a string resource by its name through ResourceUtil, once to its text and once for a
 * name that has no resource.
 */
package com.jalvatia.v4.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Strings looked up by name at run time come from the compiled resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceUtilTest {
    @Test
    public void findsStringsByName() {
        Context context = RuntimeEnvironment.getApplication();
        // getStringId below takes no context, so the context is set first.
        ResourceUtil.setContext(context);
        assertEquals("视频", ResourceUtil.getString(context, "app_name"));
        // An unknown name gives id 0 rather than an exception.
        assertEquals(0, ResourceUtil.getStringId("no_such_string"));
    }
}
