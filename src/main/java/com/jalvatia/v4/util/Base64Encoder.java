/*
 * Base64-encodes a byte array into a new byte array through a shared Base64Codec, wrapping any
 * IOException in a RuntimeException.
 */
package com.jalvatia.v4.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Encoder {

	private static final Base64Codec ENCODER = new Base64Codec();

	public static byte[] encode(byte[] raw) {

		// Exact Base64 length with padding: 5 bytes give (5+2)/3*4 = 8.
		int estimatedSize = (raw.length + 2) / 3 * 4;
		ByteArrayOutputStream output = new ByteArrayOutputStream(estimatedSize);
		try {
			ENCODER.encode(raw, 0, raw.length, output);
		} catch (IOException e) {
			throw new RuntimeException("exception encoding base64 string: " + e);
		}
		return output.toByteArray();
	}
}
