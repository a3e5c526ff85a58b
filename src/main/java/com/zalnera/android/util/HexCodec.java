package com.zalnera.android.util;

import java.io.IOException;
import java.io.OutputStream;

public class HexCodec implements Codec{

    /**
     * Used to build output as Hex
     */
    protected final byte HEX_CHARS[] = {};

    /**
     * Map from Base character number to actual value.
     */
    protected final byte DECODE_TABLE[] = new byte[128];

    public HexCodec() {
        super();
        initDecodeTable();
    }

    private boolean isWhitespace(char ch) {
        switch (ch) {
        case '\r':
        case '\n':
        case '\t':
        case ' ':
            return true;
        default:
            return false;
        }
    }

    /**
     * Decodes hex text, skipping whitespace, and writes each pair of
     * characters as a single byte.
     *
     * @return the number of bytes written
     */
    @Override
    public int decodeText(String text, OutputStream outStream) throws IOException {
        int textLength = text.length();
        while (textLength > 0 && isWhitespace(text.charAt(textLength-1))) {
            --textLength;
        }

        int bytesDecoded = 0;
        for (int inPos = 0; inPos < textLength; ++bytesDecoded) {
            while (inPos < textLength && isWhitespace(text.charAt(inPos))) {
                ++inPos;
            }
            byte b1 = DECODE_TABLE[text.charAt(inPos++)];
            while (inPos < textLength && isWhitespace(text.charAt(inPos))) {
                ++inPos;
            }
            byte b2 = DECODE_TABLE[text.charAt(inPos++)];
            outStream.write(b1 << 4 | b2);
        }

        return bytesDecoded;
    }

    @Override
    public int encode(byte data[], int off, int len, OutputStream out) throws IOException {
        for (int i = off; i < off + len; ++i) {
            int value = data[i] & 0xff;
            out.write(HEX_CHARS[value >>> 4]);
            out.write(HEX_CHARS[value & 0x0f]);
        }
        return 2 * len;
    }

    /**
     * Create the decoding table for converting encoded bytes to their decoded values.
     * We assume nobody will ever represent anything > 127, which makes our
     * table lookups require 7 bits.
     */
    protected void initDecodeTable() {
        for (int counter = 0; counter < HEX_CHARS.length; ++counter) {
            DECODE_TABLE[HEX_CHARS[counter]] = (byte)counter;
        }
        // upper-case hex digits decode like their lower-case forms
        DECODE_TABLE['A'] = DECODE_TABLE['a'];
        DECODE_TABLE['B'] = DECODE_TABLE['b'];
        DECODE_TABLE['C'] = DECODE_TABLE['c'];
        DECODE_TABLE['D'] = DECODE_TABLE['d'];
        DECODE_TABLE['E'] = DECODE_TABLE['e'];
        DECODE_TABLE['F'] = DECODE_TABLE['f'];
    }

    @Override
    public int decode(byte[] input, int offset, int length,
            OutputStream outStream) throws IOException {
        int textLength = offset + length;
        while (textLength > offset && isWhitespace((char)input[textLength-1])) {
            --textLength;
        }

        int bytesDecoded = 0;
        for (int inPos = offset; inPos < textLength; ++bytesDecoded) {
            while (inPos < textLength && isWhitespace((char)input[inPos])) {
                ++inPos;
            }
            byte b1 = DECODE_TABLE[input[inPos++]];
            while (inPos < textLength && isWhitespace((char)input[inPos])) {
                ++inPos;
            }
            byte b2 = DECODE_TABLE[input[inPos++]];
            outStream.write(b1 << 4 | b2);
        }

        return bytesDecoded;
    }

}
