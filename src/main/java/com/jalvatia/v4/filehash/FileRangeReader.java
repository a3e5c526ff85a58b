/*
 * Reads an inclusive byte range of a file by random access, clamped to the file's end.
 */
package com.jalvatia.v4.filehash;

import com.jalvatia.v4.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读文件中的一段, 从 start 到 end (含两端), 用于分块上传.
 */
public class FileRangeReader {

	/** 读不到时返回null; 文件比 end 短时只返回读到的部分. */
	public static byte[] read(File file, long start, long end) {
		if (file == null || start < 0 || end < start) {
			return null;
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			// For a 100-byte file, start 90 and end 200 give last 99 and 10 bytes; start 100 gives
			// an empty array.
			long last = Math.min(end, raf.length() - 1);
			if (last < start) {
				return new byte[0];
			}
			byte[] data = new byte[(int) (last - start + 1)];
			raf.seek(start);
			raf.readFully(data);
			return data;
		} catch (IOException e) {
			Logger.error(e.toString());
			return null;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
