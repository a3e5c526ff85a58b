package com.jalvatia.v4.model;

/**
 * Kind of a VAST ad: an InLine ad carries its own creatives, a Wrapper points at another VAST document.
 */
public class AdResponseType {
    public static final int INLINE = 1;
    public static final int WRAPPER = 2;
}
