/*
 * Builds programmes whose start and end lie whole hours around the current time, lets each derive
 * its status from them, and checks the order Collections.sort gives through Program's natural
 * ordering.
 */
package com.jalvatia.v4.schedule;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A channel's schedule: live programmes first, then reservable ones, then ended ones, each by start time. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {
    private static final long HOUR = 3600000L;

    /**
     * Offsets are milliseconds from now, formatted in Program's own date pattern so updateStatus
     * can read them back and set the status from the two times.
     */
    private static Program program(String id, long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat(Program.getDateFormat());
        long now = System.currentTimeMillis();
        Program program = new Program();
        program.id = id;
        program.startTime = format.format(new Date(now + start));
        program.endTime = format.format(new Date(now + end));
        program.updateStatus();
        return program;
    }

    @Test
    public void scheduleSortsByStatusThenStart() {
        ArrayList<Program> programs = new ArrayList<Program>();
        // Added out of order so the sort, not insertion order, decides the result.
        programs.add(program("ended", -3 * HOUR, -2 * HOUR));
        programs.add(program("later", 3 * HOUR, 4 * HOUR));
        programs.add(program("next", HOUR, 2 * HOUR));
        programs.add(program("live", -HOUR, HOUR));
        programs.add(program("earlier", -5 * HOUR, -4 * HOUR));
        Collections.sort(programs);
        StringBuilder order = new StringBuilder();
        for (Program program : programs) {
            order.append(program.id).append(' ');
        }
        // Within the ended group, earlier (started 5 hours ago) precedes ended (started 3 hours
        // ago), so the order there is by ascending start time.
        assertEquals("live next later earlier ended ", order.toString());
        assertEquals("直播中", programs.get(0).getStatus());
    }
}
