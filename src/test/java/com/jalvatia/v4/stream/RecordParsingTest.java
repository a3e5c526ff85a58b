/*
 * Feeds literal text to two self-parsing records and checks which fields they fill, what absent
 * keys default to, and what input they reject.
 */
package com.jalvatia.v4.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records that parse their own text: the log server's update reply and the pipe-joined tag lists. */
@RunWith(RobolectricTestRunner.class)
public class RecordParsingTest {

    @Test
    public void updateReplyFillsItsFieldsAndRefusesNonJson() {
        // parse returns the record it filled, so the call chains off the constructor.
        UpdateCheckResult r = new UpdateCheckResult().parse(
                "{\"result\":true,\"updump\":true,\"uptype\":2,\"upurl\":\"http://up.example/f\",\"fulldumpurl\":\"http://up.example/d\"}");
        assertTrue(r.result);
        assertTrue(r.updump);
        // fulldump and message are absent from the JSON, which gives false and the empty string.
        assertFalse(r.fulldump);
        assertEquals(2, r.uptype);
        assertEquals("http://up.example/f", r.upUrl);
        assertEquals("http://up.example/d", r.fulldumpUrl);
        assertEquals("", r.message);
        // Text that is not JSON yields null instead of a record.
        assertNull(new UpdateCheckResult().parse("ok"));
    }

    @Test
    public void tagsSplitOnPipesDroppingTrailingEmptyOnes() {
        // Empty parts between pipes are kept but trailing ones are dropped, so four pipes give
        // three parts.
        assertArrayEquals(new String[] { "喜剧", "", "爱情" }, PipeList.parse("喜剧||爱情||").parts);
        // A dot is not a separator, and text with no pipe is one part.
        assertArrayEquals(new String[] { "a.b" }, PipeList.parse("a.b").parts);
    }
}
