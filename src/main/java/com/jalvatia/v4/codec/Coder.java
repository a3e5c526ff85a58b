/*
 * Holds an output byte buffer and the count of its filled bytes.
 */
package com.jalvatia.v4.codec;

abstract class Coder {
    public byte[] output;
    public int length;
}
