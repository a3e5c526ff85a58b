package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.HashMap;

/**
 * extras starts as an empty map, and coordinates default to 0.0.
 */
public class GeoInfo implements Serializable {

    public String address;
    public double latitude;
    public double longitude;
    public double altitude;
    public HashMap<String, String> extras = new HashMap<String, String>();

    public String position;
    public double xRatio;
    public double yRatio;
    public double widthRatio;
    /** The same map as extras, where the parser puts the logo addresses. */
    public HashMap<String, String> imageUrls = extras;
}
