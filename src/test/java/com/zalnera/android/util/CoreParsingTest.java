/*
 * Exercises the small helpers the parsers, settings and ad code call: lenient number and boolean
 * parsing, string and path checks, a settings write read back through AppConfig, and MAC
 * placeholder substitution in a URL.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zalnera.androidphone.utils.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lenient number and string rules the parsers rest on, the settings store, and the ad URL's MAC. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreParsingTest {

    @Test
    public void serverNumbersParseLeniently() {
        // Surrounding spaces are trimmed, but a trailing letter makes the whole value fall back to
        // 0.
        assertEquals(12, NumberUtil.parseInt(" 12 "));
        assertEquals(0, NumberUtil.parseInt("12a"));
        assertEquals(-1, NumberUtil.parseInt(null, -1));
        assertEquals(9000000000L, NumberUtil.parseLong("9000000000"));
        // A decimal string is truncated to its integer part, so 12.9 gives 12.
        assertEquals(12, NumberUtil.parseNumber("12.9"));
        assertEquals(2.5, NumberUtil.toDouble("n/a", 2.5), 0);
        // TRUE in capitals and "1" both count as true; "0" does not.
        assertTrue(NumberUtil.parseBoolean("TRUE"));
        assertTrue(NumberUtil.parseBoolean("1"));
        assertFalse(NumberUtil.parseBoolean("0"));
    }

    @Test
    public void stringChecksAndPaths() {
        assertTrue(StringUtils2.isBlank(" \t"));
        assertFalse(StringUtils2.allNotEmpty(new String[] { "url", "" }));
        assertTrue(StringUtils2.contains(new String[] { "50", "610" }, "610"));
        assertEquals("movie.mp4", StringUtils2.getFileName("/sdcard/video/movie.mp4"));
        // A 36-character path keeps its leading /sdcard/ and its last 13 characters, with "..."
        // between.
        assertEquals("/sdcard/...deo/movie.mp4", StringUtils2.mask("/sdcard/long/path/to/video/movie.mp4"));
    }

    @Test
    public void settingsSavedThroughTheStoreAreWhatTheConfigReads() {
        Context context = RuntimeEnvironment.getApplication();
        // Unset, the value is 12; a write through PreferenceStore is what AppConfig reads next, so
        // both use the same store.
        assertEquals(12, AppConfig.getCldctrlWay(context));
        PreferenceStore.edit(context).putInt("cldctrl_way", 3).commit();
        assertEquals(3, AppConfig.getCldctrlWay(context));
    }

    @Test
    public void adMonitorUrlCarriesTheMacDigest() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected digest is computed the same way from this device's MAC, so the test does
        // not depend on the MAC's value.
        String digest = Md5Utils.md5(NetworkUtil.getMac(context));
        assertEquals("http://m.example/s?m=" + digest + "&t=1",
                AppHelper.replaceMacPlaceholder("http://m.example/s?m=[@mac]&t=1", context));
        // A URL with no [@mac] placeholder comes back unchanged.
        assertEquals("http://m.example/s?t=1", AppHelper.replaceMacPlaceholder("http://m.example/s?t=1", context));
    }
}
