/*
 * A generic holder for a list of results; items starts as null.
 */
package com.jalvatia.v4.model;

import java.util.ArrayList;

public class ResultList<T> {
    public ArrayList<T> items;
}
