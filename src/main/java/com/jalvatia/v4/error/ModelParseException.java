/*
 * Checked, message-only exception, reported when a response parser returns null.
 */
package com.jalvatia.v4.error;

public class ModelParseException extends Exception {


    public ModelParseException(String message) {
        super(message);
    }
}
