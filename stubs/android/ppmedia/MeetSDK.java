// Stand-in for the maker's player SDK entry (android.ppmedia.MeetSDK). The real one loads a native
// decoder; this one answers from the device's own facts, reads media through Android's
// MediaExtractor and MediaMetadataRetriever, and keeps the player log (util.LogUtils).
package android.ppmedia;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.ppmedia.util.LogUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class MeetSDK {

	public static String AppRootDir;
	public static String PPBoxLibName;

	private static String logPath;

	public static String getVersion() {
		return "stub-1.0";
	}

	/** 0 when the player module is usable. */
	public static int getPlayerStatus() {
		return 0;
	}

	/**
	 * The stand-in player plays any source, so every check passes (type 1: the surface given,
	 * type 2: software decoding).
	 */
	public static boolean CheckCompatibility(int type, Surface surface) {
		return true;
	}

	/** 1 armv5/armv6, 2 armv7, 3 arm64, 4 x86, 5 x86_64, 0 unknown. */
	public static int GetCpuArchNumber() {
		String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
		if (abi.startsWith("arm64")) {
			return 3;
		} else if (abi.startsWith("armeabi-v7")) {
			return 2;
		} else if (abi.startsWith("armeabi")) {
			return 1;
		} else if (abi.equals("x86_64")) {
			return 5;
		} else if (abi.equals("x86")) {
			return 4;
		}
		return 0;
	}

	/** Software decoding level from the processor count: 3 (one core) to 5 (four or more). */
	public static int CheckSoftwareDecodeLevel() {
		int cores = Runtime.getRuntime().availableProcessors();
		return cores >= 4 ? 5 : cores >= 2 ? 4 : 3;
	}

	public static Bitmap createVideoThumbnail(String path, int kind) {
		return ThumbnailUtils.createVideoThumbnail(path, kind);
	}

	/** Size and audio channels of a local file. */
	public static MediaInfo getMediaDetailInfo(File file) {
		MediaInfo info = new MediaInfo(file.getAbsolutePath(), file.length());
		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(file.getAbsolutePath());
			for (int i = 0; i < extractor.getTrackCount(); i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime != null && mime.startsWith("audio/")) {
					String lang = format.containsKey(MediaFormat.KEY_LANGUAGE) ? format.getString(MediaFormat.KEY_LANGUAGE) : null;
					info.getChannels().put(i, lang != null ? lang : mime);
				}
			}
		} catch (Exception e) {
			LogUtils.error("media info " + file + ": " + e);
		} finally {
			extractor.release();
		}
		return info;
	}

	public static void setLogPath() {
		logPath = Environment.getExternalStorageDirectory() + LogUtils.LOGFILE;
	}

	/** Writes the kept player log to the log file. */
	public static void makePlayerlog() {
		String path = logPath != null ? logPath : Environment.getExternalStorageDirectory() + LogUtils.LOGFILE;
		Writer out = null;
		try {
			out = new FileWriter(path);
			for (String line : LogUtils.getLines()) {
				out.write(line);
				out.write('\n');
			}
		} catch (IOException e) {
			LogUtils.error("player log " + path + ": " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Hardware surfaces are pushed buffers; software ones are drawn by the player. */
	@SuppressWarnings("deprecation")
	public static void setSurfaceType(SurfaceHolder holder, boolean hardware) {
		holder.setType(hardware ? SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS : SurfaceHolder.SURFACE_TYPE_NORMAL);
	}
}
