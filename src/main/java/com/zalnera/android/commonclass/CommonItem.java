/*
 * AdBase subtype that adds only a toString override returning null.
 */
package com.zalnera.android.commonclass;

import com.jalvatia.v4.stream.AdBase;

public class CommonItem extends AdBase{
    @Override
    public String toString() {
        return null;
    }
}
