/*
 * Holds one link's title, type, value and url, each exposed by a UnicomCache getter.
 */
package com.jalvatia.v4.unicom2;

public class UnicomParseLink {
	public String title;
    public String type;
    public String value;
    public String url;
}
