/*
 * Indicator styles with fixed integer codes; fromValue scans every constant and returns null for
 * an unknown code such as 3.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

public enum IndicatorStyle {
    None(0),
    Triangle(1),
    Underline(2);

    public final int value;

    private IndicatorStyle(int value) {
        this.value = value;
    }

    public static IndicatorStyle fromValue(int value) {
        for (IndicatorStyle style : IndicatorStyle.values()) {
            if (style.value == value) return style;
        }
        return null;
    }

}
