package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The play info's logo placement (its logo element): address the corner (align), latitude and
 * longitude the x and y offsets as parts of the screen width (ax, ay), altitude the logo's width
 * as a part of it (width). extras starts as an empty map, and the numbers default to 0.0.
 */
public class GeoInfo implements Serializable {

    public String address;
    public double latitude;
    public double longitude;
    public double altitude;
    public HashMap<String, String> extras = new HashMap<String, String>();

    /** The same map as extras, where the parser puts the logo addresses. */
    public HashMap<String, String> imageUrls = extras;
}
