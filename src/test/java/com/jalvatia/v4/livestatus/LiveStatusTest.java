/*
 * Checks the label strings that LiveStatus returns and the numeric code it leaves in its static
 * liveStatus field. Start and end times are built relative to the current clock. computeStatus
 * uses only the start and end times, while computeStatusWithPlayback also takes a playing time and
 * the programme's PlaybackInfo.
 */
package com.jalvatia.v4.livestatus;

import static org.junit.Assert.assertEquals;

import com.jalvatia.v4.stream.PlaybackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live programme's label and code from its start, end and the clock. */
@RunWith(RobolectricTestRunner.class)
public class LiveStatusTest {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long HOUR = 3600000L;

    /**
     * Formats the current time plus offset in the shared pattern, so the times sit an hour or two
     * from the clock whenever the test runs.
     */
    private static String at(long offset) {
        return new SimpleDateFormat(FORMAT).format(new Date(System.currentTimeMillis() + offset));
    }

    /**
     * The code is read from a static field after the call, so each check must come straight after
     * its own call.
     */
    private static void assertStatus(String label, int code, String status) {
        assertEquals(label, status);
        assertEquals(code, LiveStatus.liveStatus);
    }

    @Test
    public void statusFollowsStartAndEnd() {
        assertStatus("预订", 0, LiveStatus.computeStatus(at(HOUR), at(2 * HOUR), FORMAT));
        assertStatus("直播中", 8, LiveStatus.computeStatus(at(-HOUR), at(HOUR), FORMAT));
        assertStatus("已结束", 4, LiveStatus.computeStatus(at(-2 * HOUR), at(-HOUR), FORMAT));
        // A start time that does not parse gives the uncertain label with code 5.
        assertStatus("不确定", 5, LiveStatus.computeStatus("tonight", at(HOUR), FORMAT));
    }

    @Test
    public void endedProgrammeOffersReplayOnlyWithTheFlag() {
        PlaybackInfo replay = new PlaybackInfo();
        // A replayFlag of "0" is paired with the replay label below, and "1" with the ended label.
        replay.replayFlag = "0";
        PlaybackInfo noReplay = new PlaybackInfo();
        noReplay.replayFlag = "1";
        String start = at(-2 * HOUR);
        String end = at(-HOUR);

        assertStatus("回播", 6, LiveStatus.computeStatusWithPlayback(start, end, at(0), replay, FORMAT));
        // When the playing time equals the start, the code is 7 instead of 6.
        assertStatus("播放中", 7, LiveStatus.computeStatusWithPlayback(start, end, start, replay, FORMAT));
        assertStatus("已结束", 4, LiveStatus.computeStatusWithPlayback(start, end, at(0), noReplay, FORMAT));
        // A null PlaybackInfo gives the ended label with code 4, the same as the flag "1".
        assertStatus("已结束", 4, LiveStatus.computeStatusWithPlayback(start, end, at(0), null, FORMAT));
        assertStatus("预订", 0, LiveStatus.computeStatusWithPlayback(at(HOUR), at(2 * HOUR), null, replay, FORMAT));
        // An empty end time gives code 5 even when replay is allowed.
        assertStatus("不确定", 5, LiveStatus.computeStatusWithPlayback(start, "", null, replay, FORMAT));
    }

    @Test
    public void liveProgrammeTellsThePlayingOneApart() {
        String start = at(-HOUR);
        // While a programme is live, the code is 2 when the playing time equals the start or is
        // null, and 3 for any other playing time. The label stays the same in all three cases.
        assertStatus("直播中", 2, LiveStatus.computeStatusWithPlayback(start, at(HOUR), start, null, FORMAT));
        assertStatus("直播中", 2, LiveStatus.computeStatusWithPlayback(start, at(HOUR), null, null, FORMAT));
        assertStatus("直播中", 3, LiveStatus.computeStatusWithPlayback(start, at(HOUR), at(0), null, FORMAT));
    }
}
