/*
 * A key with an integer value; the keys "1" and "2" give PlayInfo2 its rates.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class Tag implements Serializable {

	public String key;
	public int value;
	public String label;

}
