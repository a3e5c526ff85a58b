/*
 * Self-typed model base whose subclasses build an instance from response text in parse.
 */
package com.zalnera.android.util;

public abstract class ResponseParser<T extends ResponseParser> extends BaseModel {
    public abstract T parse(String content);
}
