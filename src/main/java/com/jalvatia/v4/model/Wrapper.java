package com.jalvatia.v4.model;

/**
 * The body of a VAST Wrapper ad.
 */
public class Wrapper extends InLine {
    String adTagUri;
}
