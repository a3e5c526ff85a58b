/*
 * Plain record of configuration flags and texts; the booleans default to false and newSerCount to
 * 0.
 */
package com.jalvatia.v4.stream;

public class GameConfig {
    public String appShow;
    public String handleClick;
    public boolean light;
    public String message;
    public String modShow;
    public int newSerCount;
    public boolean state;
    public String uptime;
}
