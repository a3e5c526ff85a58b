/*
 * Empty base type; HotWordsResult extends it.
 */
package com.jalvatia.v4.stream;

public class AlbumList {
}
