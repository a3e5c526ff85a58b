/*
 * Encodes bytes as four-symbol quads and decodes such quads back, writing to an OutputStream and
 * returning the number of bytes or symbols written. Decoding looks each symbol up in decodeTable,
 * which the constructor fills from alphabet through initDecodeTable. Both decode paths trim
 * trailing whitespace, skip whitespace between symbols, decode everything before the last four
 * positions as full quads, and pass the last four to decodeQuad, which handles padding. Encoding
 * emits one quad per three bytes plus a padded quad for any remaining one or two bytes.
 */
package com.zalnera.android.util;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Impl implements Codec {
    protected final byte[] alphabet = {};
    /**
     * Indexed by symbol value, so only values below 128 can be looked up. Entries that
     * initDecodeTable does not set stay 0.
     */
    protected final byte[] decodeTable = new byte[128];
    /**
     * Fills unused positions of the final quad; encode writes it and decodeQuad tests for it.
     */
    protected byte pad = 61;

    public Base64Impl() {
        initDecodeTable();
    }

    /**
     * A pad in the third position yields one byte, a pad only in the fourth yields two, and no pad
     * yields three; that count is returned. Each output byte joins bits of two adjacent six-bit
     * values, and OutputStream.write keeps only the low eight bits of the int it gets.
     */
    private int decodeQuad(OutputStream aSink, char s0, char s1, char s2, char s3) throws IOException {
        // When the third symbol is pad, the fourth is not examined.
        if (s2 == pad) {
            aSink.write(decodeTable[s0] << 2 | decodeTable[s1] >> 4);
            return 1;
        }
        if (s3 == pad) {
            byte b0 = decodeTable[s0];
            byte b1 = decodeTable[s1];
            byte b2 = decodeTable[s2];
            aSink.write(b0 << 2 | b1 >> 4);
            aSink.write(b1 << 4 | b2 >> 2);
            return 2;
        }
        byte b0 = decodeTable[s0];
        byte b1 = decodeTable[s1];
        byte b2 = decodeTable[s2];
        byte b3 = decodeTable[s3];
        aSink.write(b0 << 2 | b1 >> 4);
        aSink.write(b1 << 4 | b2 >> 2);
        aSink.write(b2 << 6 | b3);
        return 3;
    }

    private int skipWhitespace(String text, int offset, int end) {
        int i = offset;
        while (i < end && isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private int skipWhitespaceBytes(byte[] text, int offset, int end) {
        int i = offset;
        while (i < end && isWhitespace((char) text[i])) {
            i++;
        }
        return i;
    }

    private boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    @Override
    public int decodeText(String text, OutputStream aSink) throws IOException {
        int i;
        int plainLength = 0;
        int textLen;
        // Trailing whitespace is dropped first so that the last four characters form the final
        // quad.
        for (textLen = text.length(); textLen > 0 && isWhitespace(text.charAt(textLen - 1)); textLen--) ;
        i = textLen - 4;
        // The loop stops before the last four positions. For 12 characters it writes two full
        // quads (6 bytes), and decodeQuad adds up to 3 more. Whitespace inside the final four
        // positions is not skipped. Fewer than four characters after trimming make charAt throw
        // StringIndexOutOfBoundsException.
        for (i = skipWhitespace(text, 0, i); i < textLen - 4; i = skipWhitespace(text, i, textLen - 4)) {
            char c0 = text.charAt(i++);
            i = skipWhitespace(text, i, textLen - 4);
            char c1 = text.charAt(i++);
            i = skipWhitespace(text, i, textLen - 4);
            char c2 = text.charAt(i++);
            i = skipWhitespace(text, i, textLen - 4);
            char c3 = text.charAt(i++);
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            aSink.write(b0 << 2 | b1 >> 4);
            aSink.write(b1 << 4 | b2 >> 2);
            aSink.write(b2 << 6 | b3);
            plainLength += 3;
            i = skipWhitespace(text, i, textLen - 4);
        }
        // the last quad may contain padding
        return decodeQuad(aSink, text.charAt(textLen - 4), text.charAt(textLen - 3), text.charAt(textLen - 2), text.charAt(textLen - 1)) + plainLength;
    }

    @Override
    public int encode(byte[] aSource, int start, int length, OutputStream aSink) throws IOException {
        // Example: length 5 gives mod 2 and cnt64 3, so one full quad is written plus a quad with
        // one pad, and the return is 3 / 3 * 4 + 4 = 8.
        int mod = length % 3;
        int cnt64 = length - mod;
        // The bound is start + cnt64, so only whole groups of three inside the range are read
        // here.
        for (int i = start; i < start + cnt64; i += 3) {
            int w = aSource[i] & 0xFF;
            int x = aSource[i + 1] & 0xFF;
            int y = aSource[i + 2] & 0xFF;
            aSink.write(alphabet[(w >>> 2) & 0x3F]); // write six bits from high-order
            aSink.write(alphabet[((w << 4) | (x >>> 4)) & 0x3F]); // write two bits from w and four bits from x
            aSink.write(alphabet[((x << 2) | (y >>> 6)) & 0x3F]); // write four bits from x and two bits from y
            aSink.write(alphabet[y & 0x3F]); // write six bits from low-order
        }

        switch (mod) {
            case 1:
                int w1 = aSource[start + cnt64] & 0xFF;
                aSink.write(alphabet[(w1 >>> 2) & 0x3F]);
                // The lone byte's low two bits become the high bits of the second symbol; the
                // remaining bits are zero.
                aSink.write(alphabet[(w1 << 4) & 0x3F]);
                aSink.write(pad);
                aSink.write(pad);
                break;

            case 2:
                w1 = aSource[start + cnt64] & 0xFF;
                int w2 = aSource[start + cnt64 + 1] & 0xFF;
                aSink.write(alphabet[(w1 >>> 2) & 0x3F]);
                aSink.write(alphabet[((w1 << 4) | (w2 >>> 4)) & 0x3F]);
                aSink.write(alphabet[(w2 << 2) & 0x3F]);
                aSink.write(pad);
                break;
        }
        int numEnc = mod == 0 ? 0 : 4;
        return cnt64 / 3 * 4 + numEnc;
    }

    /**
     * Maps each symbol's byte value to its index in alphabet, the inverse of the lookup encode
     * performs.
     */
    protected void initDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    @Override
    public int decode(byte[] aSource, int offset, int length, OutputStream aSink) throws IOException {
        int i;
        int plainLength = 0;
        int end;
        // Mirrors decodeText on bytes, casting each byte to char for the whitespace test.
        for (end = offset + length; end > offset && isWhitespace((char) aSource[end - 1]); end--) ;
        for (i = skipWhitespaceBytes(aSource, offset, end - 4); i < end - 4; i = skipWhitespaceBytes(aSource, i, end - 4)) {
            byte c0 = aSource[i++];
            i = skipWhitespaceBytes(aSource, i, end - 4);
            byte c1 = aSource[i++];
            i = skipWhitespaceBytes(aSource, i, end - 4);
            byte c2 = aSource[i++];
            i = skipWhitespaceBytes(aSource, i, end - 4);
            byte c3 = aSource[i++];
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            aSink.write(b0 << 2 | b1 >> 4);
            aSink.write(b1 << 4 | b2 >> 2);
            aSink.write(b2 << 6 | b3);
            plainLength += 3;
            i = skipWhitespaceBytes(aSource, i, end - 4);
        }
        // the last quad may contain padding
        return decodeQuad(aSink, (char) aSource[end - 4], (char) aSource[end - 3], (char) aSource[end - 2], (char) aSource[end - 1]) + plainLength;
    }

}
