/*
 * Holds one string key and its string value in final fields, and is marked Serializable.
 */
package com.jalvatia.v4.cloudupload;

import java.io.Serializable;

/**
 * key/value。
 */
public final class StringPair implements Serializable {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
