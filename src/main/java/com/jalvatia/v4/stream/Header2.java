/*
 * A name and value pair; PlayInfo2 keeps these in its headers list.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class Header2 implements Serializable {

    public String name;
    public String value;

}
