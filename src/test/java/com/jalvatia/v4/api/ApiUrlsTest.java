/*
 * Checks URL building in ApiUrls and signing in UrlSigner against fixed expected strings, using
 * the Robolectric application for settings.
 */
package com.jalvatia.v4.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.v4.util.UrlSigner;
import com.zalnera.androidphone.PPTVApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the request URLs are built, pointed at their host and signed. */
@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @Test
    public void queryValuesAreEncodedAndTheTokenIsSentOnce() {
        // Name and text are percent-encoded as UTF-8, with a space as + and & as %26. The token
        // a%2Bb appears unchanged, so it is not encoded a second time.
        assertEquals("http://social.example/vw/v1/video/act/add?username=%E5%B0%8F%E6%98%8E&vid=1001&act=comment"
                + "&vtime=12&text=%E5%A5%BD+%E7%9C%8B%26&token=a%2Bb&title=t&pic=p",
                ApiUrls.getSendCommentUrl("小明", "1001", "comment", "12", "好 看&", "a%2Bb", "t", "p"));
    }

    @Test
    public void theGuideHostFollowsTheEpgSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // The detail URL starts on the public guide host. After the EPG open status is set to 1,
        // the list URL uses the internal guide host.
        assertTrue(ApiUrls.getDetailUrl(context).startsWith("http://guide.example/detail.api?"));
        UserPrefs.setEpgOpenStatus(context, 1);
        assertTrue(ApiUrls.getListUrl(context).startsWith("http://guide-internal.example/list.api?"));
    }

    @Test
    public void aSignedUrlCarriesThePlatformInItsScrambledQuery() {
        // the start sets the platform from the video quality setting (1, the default: android3)
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("&ver=2&platform=android3", ApiUrls.platformParam);
        // setDeviceType recomputes platformParam once the quality has changed, and quality 0 gives
        // android.
        PrefsHelper.setVideoQuality(context, 0);
        PPTVApplication.setDeviceType(context);
        assertEquals("&ver=2&platform=android", ApiUrls.platformParam);
        // Signing keeps everything up to the query and replaces the query with a scrambled form;
        // an empty URL stays empty.
        assertEquals("http://h/p?uoyGeNW4u4SAhbuxus21xMTMkKq1stG6rr0=", UrlSigner.signUrl("http://h/p?a=1"));
        assertEquals("", UrlSigner.signUrl(""));
    }
}
