/*
 * Backs the search cache with an LruMap capped at a fixed number of entries. Its values are soft
 * references, so the garbage collector may also clear an entry before eviction.
 */
package com.jalvatia.v4.api2;

import com.zalnera.android.util.imageloader.LruMap;
import com.jalvatia.v4.stream.TipEntry;

import java.lang.ref.SoftReference;
import java.util.Map;

final class LruSearchCache extends LruMap<String, SoftReference<TipEntry>> {

    LruSearchCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<TipEntry>> eldest) {
        return super.removeEldestEntry(eldest);
    }
}
