/*
 * Tab placements with integer codes, Bottom 0 and Top 1; fromValue returns the matching constant,
 * or null for any other code.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

public enum TabPlacement {
    Bottom(0),
    Top(1);

    public final int value;

    private TabPlacement(int value) {
        this.value = value;
    }

    public static TabPlacement fromValue(int value) {
        for (TabPlacement style : TabPlacement.values()) {
            if (style.value == value) return style;
        }
        return null;
    }

}
