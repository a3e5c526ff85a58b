/*
 * Keeps a process-wide map from a path string to the media details read for that file.
 * preloadMediaInfo fills it on demand and getMediaInfo reads it. A path that did not exist, or
 * whose read threw, is not stored, so a later preload tries it again.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;
import android.ppmedia.MediaInfo;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件视频的mediainfo缓存
 *
 */
public class MediaInfoCache {

    private static Map<String, MediaInfo> cache = new HashMap<String, MediaInfo>();

    /**
     * 文件路径
     * @param filepath
     */
    public static void preloadMediaInfo(String filepath) {
        if (TextUtils.isEmpty(filepath))
            return;

        boolean hasCache = cache.containsKey(filepath);
        if (!hasCache) {
            try {
                File file = null;
                // A "file:" URI is parsed down to its path, and any other string is taken as a
                // plain path. The original string stays the cache key.
                if (filepath.startsWith("file:")) {
                    Uri uri = Uri.parse(filepath);
                    file = new File(uri.getPath());
                } else {
                    file = new File(filepath);
                }
                if (file.exists()) {
                    MediaInfo info = MeetSDK.getMediaDetailInfo(file);
                    cache.put(filepath, info);
                }
            } catch (Exception e) {
            }
        }
    }

    public static MediaInfo getMediaInfo(String filepath) {
        if (!TextUtils.isEmpty(filepath))
            return cache.get(filepath);
        return null;
    }
}
