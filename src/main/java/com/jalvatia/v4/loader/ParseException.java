package com.jalvatia.v4.loader;

/**
 * A comment file that cannot be read.
 */
public class ParseException extends Exception {

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
