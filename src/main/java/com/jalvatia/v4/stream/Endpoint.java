/*
 * A stream endpoint; PlayInfo2 picks one by rate and builds URLs from its address, port, date, key
 * and bandwidthType.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class Endpoint implements Serializable {

    public int rate;
    public String address;
    public String date;
    public String bandwidthType;
    public String port;
    public String key;
    public String extra;

    public String backupHost;
}
