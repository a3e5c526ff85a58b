/*
 * Decodes in one pass. Each accepted character adds six bits to an accumulator, and every four
 * characters are emitted as three bytes. Callers read the byte count from length, which is set
 * only when process returns true.
 */
package com.jalvatia.v4.codec;

/**
 * Base64解码. 标准字符和URL安全字符都认, 其他字符 (空白、换行) 跳过, 遇到'='结束. 最后一组只剩一个字符,
 * 或'='之后还有数据时, process 返回false.
 */
class Decoder extends Coder {

	Decoder(int flags, byte[] output) {
		this.output = output;
	}

	private static int value(byte c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		}
		if (c >= '0' && c <= '9') {
			return c - '0' + 52;
		}
		if (c == '+' || c == '-') {
			return 62;
		}
		if (c == '/' || c == '_') {
			return 63;
		}
		return -1;
	}

	/** 解码 input[offset, offset+len) 到 output, length 为得到的字节数. */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		int op = 0;
		int bits = 0;
		int count = 0;
		boolean padded = false;
		for (int p = offset; p < offset + len; p++) {
			byte c = input[p];
			if (c == '=') {
				padded = true;
				continue;
			}
			int v = value(c);
			if (v < 0) {
				continue;
			}
			if (padded) {
				return false;
			}
			bits = (bits << 6) | v;
			count++;
			if (count == 4) {
				output[op++] = (byte) (bits >> 16);
				output[op++] = (byte) (bits >> 8);
				output[op++] = (byte) bits;
				bits = 0;
				count = 0;
			}
		}
		if (count == 1) {
			return false;
		}
		// Two leftover characters hold 12 bits, so bits>>4 gives one byte. Three hold 18 bits and
		// give two bytes: "TWE" yields bits>>10 = 'M' and bits>>2 = 'a', with the low two fill
		// bits dropped.
		if (count == 2) {
			output[op++] = (byte) (bits >> 4);
		} else if (count == 3) {
			output[op++] = (byte) (bits >> 10);
			output[op++] = (byte) (bits >> 2);
		}
		length = op;
		return true;
	}
}
