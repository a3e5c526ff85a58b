package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Its items are searched by id when StreamInfo.mode is "3".
 */
public class SegmentGroup implements Serializable {

    public int count;
    public ArrayList<StreamItem> items = new ArrayList<StreamItem>();

    /** The default ft, from the count ("cur") that the parser reads. */
    public int defaultFt;
}
