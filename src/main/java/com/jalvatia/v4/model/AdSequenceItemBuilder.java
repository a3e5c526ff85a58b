/*
 * Fills one AdSequenceItem from a VAST Creative: its sequence attribute as text, and the Linear
 * creative that AdInfo.getCreative later returns.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.vast.AdCreative;

public class AdSequenceItemBuilder {
    private final AdSequenceItem item = new AdSequenceItem();

    public void setSequence(String sequence) {
        item.sequence = sequence;
    }

    public void setLinear(AdCreative linear) {
        item.creative = linear;
    }

    public AdSequenceItem build() {
        return item;
    }
}
