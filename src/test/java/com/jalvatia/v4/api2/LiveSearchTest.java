package com.jalvatia.v4.api2;

import static org.junit.Assert.assertEquals;

import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.ProgramList;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search's live channels: a channel or programme name in Chinese (sent unencoded, as the app
 * sends it) finds the channels of stubs/server-data/live.json that carry it, and other words none.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void findsTheChannelsThatCarryTheWords() {
        DataFacade facade = DataFacade.getInstance(RuntimeEnvironment.getApplication());
        ProgramList found = facade.fetchSearchResults("篮球之夜", 1, 5);
        assertEquals(1, found.getItems().size());
        assertEquals("体育频道", ((LiveInfo) found.getItems().get(0)).getTitle());
        assertEquals(0, facade.fetchSearchResults("没有的节目", 1, 5).getItems().size());
    }
}
