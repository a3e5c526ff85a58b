/*
 * Plain field holder; UnicomCache reads id, cellValue and cellExtra from it.
 */
package com.jalvatia.v4.unicom2;

public class UnicomDataInfo {
    public String id;
    public String cellValue;
    public String label;
    public String cellExtra;
}
