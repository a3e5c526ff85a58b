/*
 * A level number and its server list; PlayInfo2 keeps these in serverGroups.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerGroup implements Serializable {

    public int level;
    public ArrayList<Server> servers = new ArrayList<Server>();

}
