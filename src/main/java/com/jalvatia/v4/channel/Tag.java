/*
 * Serializable holder for one tag's id and name, filled by TagListLoader.
 */
package com.jalvatia.v4.channel;

import java.io.Serializable;

public class Tag implements Serializable {
    public int tagId;
    public String tagName;
}
