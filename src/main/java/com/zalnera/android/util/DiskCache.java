/*
 * Stores strings as files in one directory, each file named by the decimal hashCode of its key. An
 * in-memory Hashtable maps each file name to an expiry time in milliseconds. writeCache records
 * the NamedId's id as the expiry and writes its name as the file body. readCache returns the data
 * only while that expiry is in the future; readCacheAnyAge skips the check. Once 50 names are
 * held, a write first evicts one unpinned entry and deletes its file. Expiry times exist only in
 * this single instance's memory, so files left from an earlier process are never returned by
 * readCache.
 */
package com.zalnera.android.util;

import android.util.Log;
import android.util.Pair;

import com.jalvatia.v4.stream.NamedId;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 本地缓存，用Hashtable实现
 * 
 * 
 */
public class DiskCache {

    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static DiskCache instance;

    private static final String cacheDir = StorageUtils.ROOT_DIR + ".local/";

    // key ==> hashCode(url), value ==> "timestamp" 什么时候过期
    private Hashtable<String, Long> expireTimes = new Hashtable<String, Long>();

    // 淘汰时不删除的key
    private ArrayList<String> pinnedKeys = new ArrayList<String>();

    private DiskCache() {
    }

    /**
     * The directory check runs on every call, so a directory removed while the app runs is
     * recreated on the next lookup. mkdir creates only the last path level.
     */
    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }

        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        return instance;
    }

    /**
     * 不能保证 线程安全！！！
     */
    private void evictFirstUnpinned() {
        if (expireTimes != null) {
            // Takes the first unpinned entry the Hashtable iterator yields, which is not insertion
            // order.
            Map.Entry<String, Long> oldest = null;
            for (Map.Entry<String, Long> entry : expireTimes.entrySet()) {
                if (pinnedKeys != null && !pinnedKeys.contains(entry.getKey())) {
                    oldest = entry;
                    break;
                }
            }
            if (oldest != null) {
                String key = oldest.getKey();
                // If every entry is pinned, nothing is removed, and the table can grow past 50.
                if (pinnedKeys != null && !pinnedKeys.contains(key)) {
                    expireTimes.remove(key);

                    // 本地缓存删除一下
                    try {
                        // Table keys are already hash names, so the key is the file name.
                        File file = new File(cacheDir, key);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        AppLog.error("detele cache " + e);
                    }
                }
            }
        }
    }

    /**
     * 读取缓存
     * 
     * @param url key
     * @return 返回值 Pair<Long, String> <过期时间，缓存数据>
     */
    public Pair<Long, String> readCache(String url) {

        // The url is hashed the same way writeCache hashes its key; two strings with the same
        // hashCode share one file.
        if (url == null || expireTimes == null) {
            return null;
        }

        BufferedInputStream bis = null;
        FileInputStream fis = null;
        StringBuffer sbBuf;
        byte[] buffer;

        String cacheName = String.valueOf(url.hashCode());
        Long expire = expireTimes.get(cacheName);
        // A missing expiry becomes 0, which is always in the past, so a file with no table entry
        // makes readCache return null.
        long expireTime = expire != null ? expire : 0l;

        Log.v("cache", "get key \n" + cacheName + " expire " + expireTime);

        // has cache, check validday
        if (expireTime > System.currentTimeMillis()) {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(cacheDir, cacheName);
            if (!file.exists())
                return null;

            try {
                fis = new FileInputStream(file);
                sbBuf = new StringBuffer();
                buffer = new byte[512];
                bis = new BufferedInputStream(fis);
                int num = -1;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((num = bis.read(buffer)) != -1) {
                    baos.write(buffer, 0, num);
                }
                // Decodes with the platform default charset, the same one writeCache's getBytes
                // uses.
                sbBuf.append(new String(baos.toByteArray()));
                Log.v("cache", "get key \n" + cacheName + " get data \n " + sbBuf.toString());

                // <过期时间，缓存数据>
                return new Pair<Long, String>(expireTime, sbBuf.toString());
            } catch (Exception e) {
                AppLog.error("open cache file " + e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                        if (bis != null) {
                            bis.close();
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("close cache file " + e);
                }
            }
        }

        // Reached when the entry has expired or the read failed.
        return null;
    }

    /**
     * 写入缓存
     * 
     * @param key 缓存key
     * @param value <过期时间, 缓存数据>
     */
    public void writeCache(String key, NamedId value) {
        // Entries without a name are ignored, so an empty body can be stored but not a null one.
        if (key == null || value == null || value.getName() == null) {
            return;
        }

        if (expireTimes == null) {
            expireTimes = new Hashtable<String, Long>();
        }

        // 缓存最多50条
        if (expireTimes.size() >= 50) {
            // Eviction runs before the put, so rewriting a key that already exists while 50 are
            // held still removes another entry.
            this.evictFirstUnpinned();
        }

        String cacheName = String.valueOf(key.hashCode());
        // The id is an absolute time compared with System.currentTimeMillis(). For example, to
        // keep data for one hour, pass now + 3,600,000.
        expireTimes.put(cacheName, value.getId());

        Log.v("cache", "add key \n" + cacheName + "add url \n" + key + "add data \n" + value.getName());

        FileOutputStream fos = null;
        try {
            File file = new File(cacheDir, cacheName);
            // Overwrites any earlier file for this name. The expiry is already recorded, so if
            // this write fails the table keeps an expiry for a file that may not exist.
            fos = new FileOutputStream(file);
            fos.write(value.getName().getBytes());
        } catch (Exception e) {
            AppLog.error("save cache file " + e);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                AppLog.error("save cache file close " + e);
            }
        }
    }

    /**
     * This function return the cache without checked validate time
     * 
     * 
     * @param key 缓存key
     * @return 返回值 Pair<Long, String> <过期时间，缓存数据>
     */
    public Pair<Long, String> readCacheAnyAge(String key) {
        // Follows the same read path as readCache without the expiry test. The Pair's first value
        // is 0 when the table has no entry for the key, as after a restart or removeCache.
        if ((key == null || expireTimes == null)) {
            return null;
        }
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        StringBuffer sbBuf;
        byte[] buffer;

        String cacheName = String.valueOf(key.hashCode());
        Long expire = expireTimes.get(cacheName);
        long expireTime = expire != null ? expire : 0l;

        Log.v("cache", "get key \n" + cacheName + " expire " + expireTime);

        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(cacheDir, cacheName);
        if (!file.exists())
            return null;

        try {
            fis = new FileInputStream(file);
            sbBuf = new StringBuffer();
            buffer = new byte[512];
            bis = new BufferedInputStream(fis);
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, num);
            }
            sbBuf.append(new String(baos.toByteArray()));
            Log.v("cache", "get key \n" + cacheName + " get data \n " + sbBuf.toString());
            
            // <过期时间，缓存数据>
            return new Pair<Long, String>(expireTime, sbBuf.toString());
        } catch (Exception e) {
            AppLog.error("open cache file " + e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                    if (bis != null) {
                        bis.close();
                    }
                }
            } catch (Exception e) {
                AppLog.error("close cache file " + e);
            }
        }
        return null;
    }

    /**
     * 缓存的pin置true<br>
     * 淘汰缓存时不删除这个缓存key
     */
    public void pinKey(String key) {
        if (key == null || "".equals(key)) {
            return;
        }
        if (pinnedKeys == null) {
            pinnedKeys = new ArrayList<String>();
        }

        // Stores the hash name so it matches the table keys. The key need not be cached yet, and
        // repeated calls add duplicates.
        pinnedKeys.add(String.valueOf(key.hashCode()));
    }

    public void removeCache(String key) {
        if (key == null)
            return;
        String cacheName = String.valueOf(key.hashCode());
        // Drops only the table entry and leaves the file on disk. readCache then returns null, but
        // readCacheAnyAge still returns the data with expiry 0.
        expireTimes.remove(cacheName);
    }
}
