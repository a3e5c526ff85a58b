/*
 * Parses a small comment XML through the same builder-then-parser chain the player uses, then
 * checks which entries survive and how their fields are converted.
 */
package com.jalvatia.v4.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvatia.v4.factory.ParserFactory;
import com.jalvatia.v4.item.DanmakuItem;
import com.jalvatia.v4.loader.ParserBuilder;
import com.jalvatia.v4.parser.DanmakuParser;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

/** A comment file read as the player reads it: each <d p="seconds,type,size,color"> a comment. */
public class DanmakuParserImplTest {
    /**
     * Builds the default-type source from the UTF-8 bytes, hands its data source to a new parser
     * and returns the parsed list.
     */
    private static List<DanmakuItem> read(String xml) throws Exception {
        ParserBuilder builder = ParserFactory.create(ParserFactory.sDefaultType);
        builder.load(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        DanmakuParser parser = new DanmakuParserImpl();
        parser.load(builder.getDataSource());
        return parser.getDanmakus().items;
    }

    @Test
    public void readsTimeTypeSizeColourAndText() throws Exception {
        List<DanmakuItem> items = read("<i><d p=\"1.5,1,25,16777215,0\">好看</d>"
                + "<d p=\"12,5,18,255\">第二条</d><d p=\"3,1\">短</d><d p=\"x,1,25,0\">坏</d></i>");
        // Of four entries, the one with only two fields and the one whose time is not a number are
        // dropped, leaving two.
        assertEquals(2, items.size());
        DanmakuItem first = items.get(0);
        // Times are seconds in the p attribute and milliseconds here, so 1.5 becomes 1500.
        assertEquals(1500L, first.time);
        assertEquals(1, first.type);
        assertEquals(25f, first.textSize, 0f);
        // The decimal colour 16777215 is 0xFFFFFF and comes back with a full alpha byte; 255
        // likewise becomes 0xFF0000FF.
        assertEquals(0xFFFFFFFF, first.textColor);
        assertEquals("好看", first.text);
        assertEquals(12000L, items.get(1).time);
        assertEquals(5, items.get(1).type);
        assertEquals(0xFF0000FF, items.get(1).textColor);
    }

    @Test
    public void noSourceGivesNoComments() {
        // load returns the parser itself, and a null source leaves an empty list rather than null.
        assertTrue(new DanmakuParserImpl().load(null).getDanmakus().items.isEmpty());
    }
}
