/*
 * Encodes three bytes at a time into four alphabet characters written straight to the stream,
 * padding the last group with '=' when one or two bytes remain.
 */
package com.jalvatia.v4.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 标准Base64编码 (补'=', 不换行), 写到输出流.
 */
public class Base64Codec {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();

	public void encode(byte[] data, int offset, int length, OutputStream out) throws IOException {
		int end = offset + length;
		for (int p = offset; p < end; p += 3) {
			int n = Math.min(3, end - p);
			int b = (data[p] & 0xff) << 16;
			if (n > 1) {
				b |= (data[p + 1] & 0xff) << 8;
			}
			if (n > 2) {
				b |= data[p + 2] & 0xff;
			}
			out.write(ALPHABET[(b >> 18) & 0x3f]);
			out.write(ALPHABET[(b >> 12) & 0x3f]);
			// With two bytes left, n is 2: three characters are written, then one '='.
			out.write(n > 1 ? ALPHABET[(b >> 6) & 0x3f] : '=');
			out.write(n > 2 ? ALPHABET[b & 0x3f] : '=');
		}
	}
}
