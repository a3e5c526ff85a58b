package com.jalvatia.v4.stream;

import java.io.Serializable;

/**
 * Four int edges, each 0 until it is set.
 */
public class Dimensions implements Serializable {

    public int top;
    public int left;
    public int right;
    public int bottom;

    public int xBlocks;
    public int yBlocks;
    public int cropWidth;
    public int cropHeight;
}
