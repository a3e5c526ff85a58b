package com.zalnera.androidphone.ui.search;

/**
 * Plain mutable pair; SubItemClickListener reads key as a sub channel id, with "0" meaning the
 * main item.
 */
public class KeyValue {
    /**
     * The Key.
     */
    public String key;
    /**
     * The Value.
     */
    public String value;

    /**
     * Instantiates a new Key value.
     *
     * @param key   the key
     * @param value the value
     */
    public KeyValue(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

}
