/*
 * Path constants under the external storage root, built once at class load by appending names to
 * ROOT_DIR, plus helpers that create directories, delete legacy ones recursively, and keep play
 * history in files written through a memory map and read back whole. getImageDir and getLogDir
 * remove their old directories on every call before creating the current ones; each save and load
 * pair shares one file path.
 */
package com.zalnera.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;

public class StorageUtils {

    /**
     * Read once when the class loads; every other path here is built from it.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "";

    public static final String ROOT_PATH = ROOT_DIR + "";

    public static final String CLOUD_DIR = ROOT_DIR + ".cloud/";

    // player history
    public static final String PLAY_HISTORY_FILE = CLOUD_DIR + ".play_history";

    // player history info
    public static final String PLAY_HISTORY_INFO_FILE = CLOUD_DIR + ".play_history_info";

    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";

    @Deprecated
    public static final String APP_DIR = ROOT_DIR + "app/";

    private static final String LOG_DIR = ROOT_DIR + ".log/";

    /**
     * 临时文件夹
     */
    public static final String TMP_DIR = ROOT_DIR + "tmp/";

    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";

    public static final String PLAYER_LOG_FILE = CHECK_LOG_DIR + "player.log";

    public static final String SUBTITLES_DIR = ROOT_DIR + "subtitles/";

    private static final String STORAGE_ROOT = ROOT_DIR + "";

    @Deprecated
    private static final String OLD_LOG_DIR = ROOT_DIR + "log/";

    public static final String IMAGE_CACHE_DIR = ROOT_DIR + ".image/";

    public static final String VAST_AD_DIR = ROOT_DIR + "vast_ad/";

    public static final String DEFAULT_ROOT = ROOT_DIR + "";

    @Deprecated
    private static final String OLD_IMAGE_DIR = ROOT_DIR + "image/";

    public static String getCacheMp4Dir() {
        File dir = new File(ROOT_DIR, ".cache/mp4");
        // A plain file holding the directory's name is deleted first; if that fails the method
        // gives up with an empty string.
        if (dir.exists()) {
            if (dir.isDirectory())
                return dir.getAbsolutePath();
            else if (dir.isFile()
                     && false == dir.delete())
                return "";
        }
        // mkdirs also creates missing parents; failure yields an empty string instead of a path.
        return dir.mkdirs() ? dir.getAbsolutePath() : "";
    }

    /**
     * 递归删除文件或目录
     */
    public static void deleteRecursively(String dir) {
        try {
            File file = new File(dir);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    // list gives null for an unreadable directory; the resulting exception is
                    // caught and logged below.
                    String[] list = file.list();
                    for (String name: list) {
                        File rm = new File(file, name);
                        if (rm.isFile()) {
                            rm.delete();
                        } else if (rm.isDirectory()) {
                            deleteRecursively(rm.getAbsolutePath());
                            // Children go first because File.delete removes only an empty
                            // directory.
                            rm.delete();
                        }
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(dir, e);
        }
    }

    public static void writeMappedFile(String filesStr, String filePath) {
        if (!StringUtils2.isEmpty(filesStr)) {
            // Only CLOUD_DIR is created, and by mkdir, so its parent must already exist; the
            // target path itself is not checked.
            File file = new File(CLOUD_DIR);
            if (!file.exists()) {
                file.mkdir();
            }
            FileChannel fc = null;
            try {
                fc = new RandomAccessFile(filePath, "").getChannel();
                // Truncating to the new byte length drops any tail left by a longer earlier write
                // before the region is mapped and filled.
                fc.truncate(filesStr.getBytes().length);
                // getBytes uses the platform default charset, the same one readFileText decodes
                // with.
                MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, filesStr.getBytes().length);
                mbb.put(filesStr.getBytes());
            } catch (Exception e) {
                AppLog.debug("jdoe cloud play history = " + e);
            } finally {
                // Runs whether or not writing succeeded; fc is still null if opening failed.
                IoUtils.closeQuietly((Channel) fc);
            }
        }
    }

    public static final String getImageDir() {
        // Legacy image files are removed before the current cache directory is returned.
        deleteRecursively(OLD_IMAGE_DIR);

        File dir = new File(IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void savePlayHistory(String playHistoryStr) {
        writeMappedFile(playHistoryStr, PLAY_HISTORY_FILE);
    }

    public static final String getLogDir() {
        deleteRecursively(OLD_LOG_DIR);

        File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void savePlayHistoryInfo(String playHistoryStr) {
        writeMappedFile(playHistoryStr, PLAY_HISTORY_INFO_FILE);
    }

    public static String loadPlayHistory() {
        return readFileText(PLAY_HISTORY_FILE);
    }

    public static String readFileText(String fileName) {
        String contents = null;
        FileChannel readChannel = null;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                readChannel = new RandomAccessFile(fileName, "").getChannel();
                // The whole file is read into one array sized to its length, with a single read
                // call.
                int size = (int) readChannel.size();
                ByteBuffer bb = ByteBuffer.wrap(new byte[size]).order(ByteOrder.nativeOrder());
                readChannel.read(bb);
                contents = new String(bb.array());
            }
        } catch (IOException e) {
            AppLog.debug("jdoe cloud play history " + e);
        } finally {
            IoUtils.closeQuietly((Channel) readChannel);
        }
        // null when the file is absent or an IOException occurs.
        return contents;
    }

    public static String loadPlayHistoryInfo() {
        return readFileText(PLAY_HISTORY_INFO_FILE);
    }
}
