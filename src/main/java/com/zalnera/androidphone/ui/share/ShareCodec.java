/*
 * Turns a ShareCode into a short text code and back. The fields are packed low byte first into 11
 * bytes, and each byte from index 1 is XOR-chained with the byte before it and then offset by a
 * key byte. The result is Base64-encoded with '+', '/' and '=' stripped. decode re-pads the text
 * and undoes the steps in reverse, and toPageName encodes an id alone plus ".html".
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.Base642;

public class ShareCodec {

	static byte[] key = "".getBytes();

	public static ShareCode decode(String code) {
		byte[] bs = Base642.decode(padBase64(code).getBytes());

		// Runs from the last byte down so that bs[i-1] still holds the encoded value encode XORed
		// with; byte 0 is never changed. At least 11 decoded bytes are needed, or the reads below
		// go out of range.
		for (int i = bs.length - 1; i > 0; i--) {
			bs[i] -= key[i % key.length];
			bs[i] ^= bs[i - 1];
		}

		ShareCode sharecode = new ShareCode();
		sharecode.setFirst((bs[3] & 0xFF) << 24 | (bs[2] & 0xFF) << 16
				| (bs[1] & 0xFF) << 8 | (bs[0] & 0xFF));
		sharecode.setSecond((bs[7] & 0xFF) << 24 | (bs[6] & 0xFF) << 16
				| (bs[5] & 0xFF) << 8 | (bs[4] & 0xFF));
		sharecode.setThird((bs[9] & 0xFF) << 8 | (bs[8] & 0xFF));
		sharecode.setFourth(bs[10] & 0xFF);

		return sharecode;
	}

	public static String toPageName(int vid) {
		ShareCode sharecode = new ShareCode();

		sharecode.setFirst(vid);

		return encode(sharecode) + ".html";
	}

	public static String encode(ShareCode sharecode) {
		byte[] bs = new byte[11];

		bs[3] = (byte) ((sharecode.getFirst() & 0xFF000000) >> 24);
		bs[2] = (byte) ((sharecode.getFirst() & 0x00FF0000) >> 16);
		bs[1] = (byte) ((sharecode.getFirst() & 0x0000FF00) >> 8);
		bs[0] = (byte) (sharecode.getFirst() & 0x000000FF);

		bs[7] = (byte) ((sharecode.getSecond() & 0xFF000000) >> 24);
		bs[6] = (byte) ((sharecode.getSecond() & 0x00FF0000) >> 16);
		bs[5] = (byte) ((sharecode.getSecond() & 0x0000FF00) >> 8);
		bs[4] = (byte) (sharecode.getSecond() & 0x000000FF);

		bs[9] = (byte) ((sharecode.getThird() & 0x0000FF00) >> 8);
		bs[8] = (byte) (sharecode.getThird() & 0x000000FF);

		bs[10] = (byte) (sharecode.getFourth() & 0x000000FF);

		// Each step XORs with the already encoded previous byte: bytes 04 03 become 04, then 03^04
		// = 07 plus key[1].
		for (int i = 1; i < bs.length; i++) {
			bs[i] ^= bs[i - 1];
			bs[i] += key[i % key.length];
		}

		return stripBase64Chars(new String(Base642.encode(bs)));
	}

	private static String padBase64(String code) {
		String s = code.replace("", "/");
		s = s.replace("", "+");
		s = s.replace("", "");
		// Pads to a multiple of four, e.g. 15 characters get one '=' and 13 get three.
		int align = s.length() % 4;
		if (align > 0) {
			for (int i = 0; i < (4 - align); i++) {
				s += "=";
			}
		}

		return s;

	}

	private static String stripBase64Chars(String code) {
		code = code.replace("", "");
		code = code.replace("+", "");
		code = code.replace("/", "");
		code = code.replace("=", "");

		return code;
	}
}
