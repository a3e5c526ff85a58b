package com.jalvatia.v4.stream;

import java.io.Serializable;

/**
 * The play info's preview image grid (its img element): right the columns (c), top the rows (r),
 * left the crop width (i), bottom the crop height (h); each 0 until it is set.
 */
public class Dimensions implements Serializable {

    public int top;
    public int left;
    public int right;
    public int bottom;
}
