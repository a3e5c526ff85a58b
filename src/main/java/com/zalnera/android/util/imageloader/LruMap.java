/*
 * A LinkedHashMap in access order that drops its least recently accessed entry once it holds more
 * than maxSize, with clear, containsKey, get, put and size each run under one lock.
 */
package com.zalnera.android.util.imageloader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread save implementation of LinkedHashMap<>
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private final Lock mutex;
    private final int maxSize;

    public LruMap(int maxSize) {
        // The true argument selects access order, so get also reorders entries, which is why get
        // is locked.
        super(maxSize, .75f, true);
        mutex = new ReentrantLock();
        this.maxSize = maxSize;
    }

    @Override
    public void clear() {
        try {
            mutex.lock();
            super.clear();
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            mutex.lock();
            return super.containsKey(key);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public V get(Object key) {
        try {
            mutex.lock();
            return super.get(key);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            mutex.lock();
            return super.put(key, value);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Runs inside put with the lock held; size() takes the lock again, which works because a
        // ReentrantLock lets its holder re-acquire it. Example: with maxSize 3, a fourth put
        // evicts the entry accessed longest ago.
        return size() > maxSize;
    }

    @Override
    public int size() {
        try {
            mutex.lock();
            return super.size();
        } finally {
            mutex.unlock();
        }
    }

}
