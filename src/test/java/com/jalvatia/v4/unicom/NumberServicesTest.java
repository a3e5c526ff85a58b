package com.jalvatia.v4.unicom;

import static org.junit.Assert.assertEquals;

import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The carrier's number services as the Unicom screen's query thread calls them: a number's package
 * and use come from the card records (stubs/server-data/user/numbers.txt), an unknown number has
 * none, and the order flag says not ordered (the stand-in sells nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class NumberServicesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void cardAndOrderFlagOfANumber() {
        CardInfo card = CardQueryClient.queryCard("18600000002");
        assertEquals("0", card.result);
        assertEquals("联通冰激凌套餐", card.packageName);
        assertEquals("28672", card.unusedMb);
        assertEquals("700", card.unusedMinutes);
        assertEquals("1", CardQueryClient.queryCard("13900000009").result);
        assertEquals("2", UnicomFlagChecker.queryFlag("18600000002"));
    }
}
