/*
 * Declares three callbacks for recording string key/value pairs, replaced values and key aliases.
 */
package com.zalnera.androidphone.ui.login;

public interface KeyValueSink {

    void saveEntry(String key, String value);

    void saveEntryWithExtra(String key, String value, String oldValue);

    void saveAlternate(String alias, String actualKey);
}
