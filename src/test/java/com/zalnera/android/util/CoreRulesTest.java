/*
 * Checks MD5 hex digests and the date helpers' parse, format, day-count and same-day rules on
 * fixed inputs.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signing digests and date rules that push registration, sync and the programme lists rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    @Test
    public void md5SignsWithTheFullDigestOrItsMiddle() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        // md5Half keeps the 16 hex characters after the first 8 of the full 32-character digest.
        assertEquals("3cd24fb0d6963f7d", Md5Utils.md5Half("abc"));
        // Empty input gives null, not a digest.
        assertNull(Md5Utils.md5(""));
    }

    @Test
    public void datesParseFormatAndCountDays() {
        Date d = DateUtils3.parseDate("2014-03-02 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2014-03-02", DateUtils3.formatDate(d, "yyyy-MM-dd"));
        // Text that does not match the pattern gives null instead of throwing.
        assertNull(DateUtils3.parseDate("not a date", "yyyy-MM-dd"));
        // The later date comes first; across a 28-day February the gap is 3 days, and an empty
        // argument gives 0.
        assertEquals(3, DateUtils3.daysBetween("2014-03-02", "2014-02-27"));
        assertEquals(0, DateUtils3.daysBetween("", "2014-02-27"));
        // Times hours apart on the same calendar day count as the same day, while adding one day
        // does not.
        assertTrue(DateUtils3.isSameDay(d, DateUtils3.parseDate("2014-03-02 23:59", "yyyy-MM-dd HH:mm")));
        assertFalse(DateUtils3.isSameDay(d, DateUtils3.addDays(d, 1)));
    }
}
