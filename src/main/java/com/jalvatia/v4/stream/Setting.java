/*
 * A key and value pair with section and live end time fields; PlayInfo2 lists them as tags.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class Setting implements Serializable {

    public String key;
    public String value;

    public String sectionId;
    public String liveEndTime;
}
