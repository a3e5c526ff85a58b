/*
 * Contract for a codec that encodes or decodes an array slice or a string, writing to a stream and
 * returning an int.
 */
package com.zalnera.android.util;

import java.io.IOException;
import java.io.OutputStream;

public interface Codec {

    int decode(byte[] input, int offset, int length, OutputStream outStream) throws IOException;

    int decodeText(String text, OutputStream outStream) throws IOException;

    int encode(byte[] input, int offset, int length, OutputStream outStream) throws IOException ;
}
