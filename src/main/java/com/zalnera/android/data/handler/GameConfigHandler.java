/*
 * Parses a static game configuration XML into one GameConfig, mapping the trimmed text of each
 * known element onto a field.
 */
package com.zalnera.android.data.handler;

import com.jalvatia.v4.stream.GameConfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GameConfigHandler extends AbstractXmlTask<Object, GameConfig> {
    /**
     * One buffer serves the whole parse and is emptied after every end tag, so it holds the text
     * since the previous end tag.
     */
    private StringBuilder textBuffer;

    public GameConfigHandler() {
        super(null);
        this.url = "http://static.g.media.example/game/gamestore/aph_v3/gameconfig.xml";
        this.textBuffer = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        this.textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Matches on localName only, with no fallback to the qualified name.
        if ("State".equals(localName)) {
            // Only the exact text true sets state; light is true only for the text 1.
            this.result.state = this.textBuffer.toString().trim().equals("true");
        } else if ("Message".equals(localName)) {
            this.result.message = this.textBuffer.toString().trim();
        } else if ("modShow".equals(localName)) {
            this.result.modShow = this.textBuffer.toString().trim();
        } else if ("appShow".equals(localName)) {
            this.result.appShow = this.textBuffer.toString().trim();
        } else if ("uptime".equals(localName)) {
            this.result.uptime = this.textBuffer.toString().trim();
        } else if ("light".equals(localName)) {
            this.result.light = "1".equals(this.textBuffer.toString().trim());
        } else if ("newSerCount".equals(localName)) {
            // Integer.parseInt is used here, so non-numeric text throws NumberFormatException out
            // of the parse.
            this.result.newSerCount = Integer.parseInt(this.textBuffer.toString().trim());
        } else if ("handleClick".equals(localName)) {
            this.result.handleClick = this.textBuffer.toString().trim();
        }
        this.textBuffer.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        // The result is created lazily by the document's first element.
        if (this.result == null) {
            this.result = new GameConfig();
        }
    }
}
