/*
 * Encodes the whole input in one call, turning three bytes into four characters from the chosen
 * alphabet. A short final group gives two or three characters, filled with '=' when padding is on.
 * lineBytes counts input bytes, so a line ends after 19 full groups; a break also follows the last
 * group, and empty input writes nothing.
 */
package com.jalvatia.v4.codec;

/**
 * Base64编码. flags: 1不补'=', 2不换行, 4换行用CRLF, 8用URL安全字符('-'和'_'). 换行时每57个输入字节
 * (76个字符) 一行, 末尾也换行. output 须预先分配足够长.
 */
class Encoder extends Coder {
	private static final byte[] STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();
	private static final byte[] URL_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
			.getBytes();

	final boolean do_padding;
	final boolean do_newline;
	final boolean do_cr;
	private final byte[] alphabet;

	Encoder(int flags, byte[] output) {
		this.output = output;
		do_padding = (flags & 1) == 0;
		do_newline = (flags & 2) == 0;
		do_cr = (flags & 4) != 0;
		alphabet = (flags & 8) == 0 ? STANDARD : URL_SAFE;
	}

	/** 把 input[offset, offset+len) 全部编码到 output, length 为写出的字节数. */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		int op = 0;
		int end = offset + len;
		int lineBytes = 0;
		for (int p = offset; p < end; p += 3) {
			int n = Math.min(3, end - p);
			int b = (input[p] & 0xff) << 16;
			if (n > 1) {
				b |= (input[p + 1] & 0xff) << 8;
			}
			if (n > 2) {
				b |= input[p + 2] & 0xff;
			}
			output[op++] = alphabet[(b >> 18) & 0x3f];
			output[op++] = alphabet[(b >> 12) & 0x3f];
			if (n > 1) {
				output[op++] = alphabet[(b >> 6) & 0x3f];
			} else if (do_padding) {
				output[op++] = '=';
			}
			if (n > 2) {
				output[op++] = alphabet[b & 0x3f];
			} else if (do_padding) {
				output[op++] = '=';
			}
			lineBytes += n;
			// Example: 60 input bytes with line breaks give 76 characters and '\n', then 4
			// characters and '\n' for the last 3 bytes; with CRLF each break takes two bytes,
			// which the preallocated output must have room for.
			if (do_newline && (lineBytes == 57 || p + n >= end)) {
				if (do_cr) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
				lineBytes = 0;
			}
		}
		length = op;
		return true;
	}
}
