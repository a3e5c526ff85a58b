/*
 * Builds a 32-character lowercase hex token from a timestamp. generateToken writes the time in
 * seconds, less 100, as 8 hex characters and fills the other 8 bytes with random values. It then
 * runs a TEA-style cipher, keyed from a folded constant string, over the first 8 bytes and
 * hex-encodes all 16 bytes. The helpers are package-private and work in place on caller-supplied
 * arrays.
 */
package com.zalnera.android.util;

import java.util.Random;

public class CryptoUtils {
	/**
	 * Folds the bytes into one int by XOR-ing byte j shifted left by 0, 8, 16 or 24 bits (j % 4 *
	 * 8); byte 4 is XOR-ed back into the low byte, byte 5 into the next, and so on.
	 */
	static int xorPack(byte[] data, int length) {
		int i = 0;
		for (int j = 0; ; j++) {
			if (j >= length)
				return i;
			i ^= data[j] << j % 4 * 8;
		}
	}

	// splits each byte into two nibbles and turns them into lowercase hex digits
	static int toHexChars(byte[] input, int length,
			byte[] output, int capacity) {
		// Needs two digits per byte plus a terminating zero, otherwise returns 0 and writes
		// nothing; the low nibble comes first, so 0x3A becomes 'a','3'.
		if (capacity < 1 + 2 * length)
			return 0;
		for (int i = 0; i < length; i++) {
			output[(i * 2)] = (byte) (0xF & input[i]);
			output[(2 * i + 1)] = (byte) (0xF & input[i] >> 4);
		}
		for (int i = 0; i < length * 2; i++) {
			byte b = output[i];
			output[i] = (byte) ((output[i] > 9 ? 87 : 48) + b);
		}
		output[length * 2] = 0;
		return 1;
	}

	// builds a 32-character hex token from the given timestamp
	public static String generateToken(long time) {
		byte[] data = new byte[16];
		byte[] key = new byte[16];
		byte[] hex = new byte[33];
		for (int i = 0; i < 16; i++)
			if (i < "TOKEN_KEY".length()) {
				key[i] = (byte) "TOKEN_KEY".charAt(i);
			} else {
				key[i] = 0;
			}
		// Only the first 8 bytes receive hex digits, so bytes 8..15 stay zero and are replaced by
		// random bytes below; hex digit bytes are never zero and are kept.
		writeHexDigits((int) (time / 1000L) - 100,
				data, 16);
		Random random = new Random();
		for (int j = 0; j < 16; j++) {
			if (data[j] == 0)
				data[j] = (byte) random.nextInt(256);
		}
		xteaEncrypt(data, 16, key, 16);
		toHexChars(data, 16, hex, 33);
		return new String(hex, 0, 32);
	}

	// writes up to 8 nibbles of the value, most significant first, as lowercase hex digits
	static void writeHexDigits(int value, byte[] output,
			int length) {
		// Example: 0x1A2B3C4D becomes '1','a','2','b','3','c','4','d'; with length above 8, the
		// bytes past index 7 are left untouched.
		for (int i = 0;; i++) {
			if ((i >= length) || (i >= 8)) {
				return;
			}
			int j = i % 8;
			output[i] = (byte) (15 & value >> 4 * (7 - j));
			byte b = output[i];
			output[i] = (byte) ((output[i] > 9 ? 87 : 48) + b);
		}
	}

	static long toUnsigned(long value) {
		return 0xFFFFFFFFL & value;
	}

	// 32 TEA-style rounds over the first 8 bytes of each 16-byte block
	static void xteaEncrypt(byte[] data, int length,
			byte[] key, int keyLength) {
		// key1 to key3 are shifted-and-OR-ed variants of key0; toUnsigned masks every intermediate
		// sum back to 32 bits.
		long key0 = xorPack(key, keyLength);
		long key1 = key0 << 8 | key0 >> 24;
		long key2 = key0 << 16 | key0 >> 16;
		long key3 = key0 << 24 | key0 >> 8;
		long delta = 2654435769L;
		int i = 0;
		while (true) {
			// Only whole 16-byte blocks are processed, and only bytes 0..7 of each block change; a
			// tail shorter than 16 bytes is left as is.
			if (i + 16 > length)
				return;
			long right = 0L;
			long left = 0L;
			long sum = 0L;
			for (int j = 0; j < 4; j++) {
				// Packs little-endian: data[i] becomes the lowest byte of left and data[i+4] the
				// lowest byte of right.
				left |= (long) (0xFF & data[(i + j)]) << j * 8;
				right |= (long) (0xFF & data[(i + j + 4)]) << j * 8;
			}
			for (int k = 0; k < 32; k++) {
				sum = toUnsigned(sum + delta);
				left = toUnsigned(left
						+ toUnsigned(toUnsigned((toUnsigned(right << 4) + key0))
								^ toUnsigned(right + sum)
								^ toUnsigned(toUnsigned(right >> 5) + key1)));
				right = toUnsigned(right
						+ toUnsigned(toUnsigned((toUnsigned(left << 4) + key2))
								^ toUnsigned(left + sum)
								^ toUnsigned(toUnsigned(left >> 5) + key3)));
			}
			for (int m = 0; m < 4; m++) {
				data[(i + m)] = (byte) (0xFF & left >> m * 8);
				data[(i + m + 4)] = (byte) (0xFF & right >> m * 8);
			}
			i += 16;
		}
	}
}
