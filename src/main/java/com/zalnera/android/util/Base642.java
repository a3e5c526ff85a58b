/*
 * Wraps the shared Base64Impl codec in static byte-array helpers. Each method sizes a
 * ByteArrayOutputStream from the input length, lets the codec write into it, and rethrows any
 * IOException as an unchecked RuntimeException.
 */
package com.zalnera.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base642
{

	private static final Codec codec = new Base64Impl();

	public static byte[] decodeString(String base64)
	{
		// The capacity is only a starting size. For example 8 input characters reserve 6 bytes,
		// and padding or whitespace just leaves spare room.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(base64.length() / 4 * 3);
		try
		{
			codec.decodeText(base64, baos);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException("exception decoding base64 string: " + ioe);
		}
		return baos.toByteArray();
	}

	public static byte[] encode(byte[] bytes)
	{
		// (n + 2) / 3 * 4 rounds up to whole quads, so 4 bytes reserve 8.
		ByteArrayOutputStream baos = new ByteArrayOutputStream((bytes.length + 2) / 3 * 4);
		try
		{
			codec.encode(bytes, 0, bytes.length, baos);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException("exception encoding base64 string: " + ioe);
		}
		return baos.toByteArray();
	}

	public static byte[] decode(byte[] base64)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(base64.length / 4 * 3);
		try
		{
			codec.decode(base64, 0, base64.length, baos);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException("exception decoding base64 string: " + ioe);
		}
		return baos.toByteArray();
	}

}
