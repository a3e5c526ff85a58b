/*
 * A list of Tag entries, empty by default, that PlayInfo2 scans in order.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class TagGroup implements Serializable {

    public ArrayList<Tag> tags = new ArrayList<Tag>();

}
