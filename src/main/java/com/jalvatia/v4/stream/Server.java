/*
 * One server's ip, port, host and region; ServerGroup holds lists of these.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class Server implements Serializable {

    public String ip;
    public String port;
    public String host;
    public String region;

}
