package com.jalvatia.v4.model;

import com.jalvatia.v4.vast.AdCreative;

/**
 * A VAST Creative: its sequence number and its Linear part.
 */
public class AdSequenceItem {
    String sequence;
    AdCreative creative;

    public AdCreative getCreative() {
        return creative;
    }
}
