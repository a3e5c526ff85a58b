/*
 * Returns search suggestions for a query, first from a process-wide LRU map of soft references,
 * otherwise by an HTTP fetch whose parsed TipEntry is then cached. The lock on the map is held
 * only around map access, never during the network call.
 */
package com.jalvatia.v4.api2;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.data.way.WayInfo;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.stream.TipEntry;

import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

public class SearchCache {

    private Context context;
    /**
     * LRU cache
     */
    private static LinkedHashMap<String, SoftReference<TipEntry>> cache = new LruSearchCache(100);

    private SearchCache(Context context) {
        this.context = context;
    }

    public static synchronized SearchCache create(Context context) {
        return new SearchCache(context);
    }

    public TipEntry getSearchResult(String query) {
        synchronized (cache) {
            SoftReference<TipEntry> ref = cache.get(query);
            if (null != ref) {
                TipEntry tip = ref.get();
                if (null != tip) {
                    // Removing and re-putting a hit makes it the newest entry, so it is the last
                    // to be evicted.
                    cache.remove(query);
                    cache.put(query, new SoftReference<TipEntry>(tip));
                    return tip;
                } else {
                    // The referent was cleared by the garbage collector, so the stale key is
                    // dropped and the lookup falls through to a network fetch.
                    cache.remove(query);
                }
            }
        }

        // Two threads that miss on the same query both fetch it, and the later put replaces the
        // earlier entry.
        try {
            int coolUser = 0;
            if (null != context) {
                WayInfo way = WayStatsStore.getInstance(context).getWayGet();
                if (null != way) {
                    // coolUser stays 0 when there is no context or no stored way info.
                    coolUser = way.isCool;
                }
            }

            String host = "http://search.videoapp.example/query/t";
            String params = String.format("&coolUser=%s&hv=1", coolUser);
            String q = "q=" + URLEncoder.encode(query, "UTF-8");
            params = q + params;
            String ret = HttpUtils.get(host, params).getData();
            if (TextUtils.isEmpty(ret)) {
                // An empty response returns null and caches nothing, and so does any exception
                // below.
                return null;
            }

            TipEntry result = new TipEntry(ret);

            if (null != result) {
                synchronized (cache) {
                    cache.put(query, new SoftReference<TipEntry>(result));
                    return result;
                }
            }
        } catch (Exception e) {
            AppLog.error("e.getMessage:" + e.getMessage());
        }
        return null;
    }
}
