/*
 * One stream variant; PlayInfo2 matches its id against the requested rate and puts its rid into
 * the URL.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class StreamItem implements Serializable {

    public int id;
    public int width;
    public int height;
    public int frameRate;

    public String rid;
    public String name;
}
