/*
 * Holds the single raw resource id, download, as a constant.
 */
package com.zalnera.androidphone.gnb;

public final class R$raw {
    public static final int download = 2131099648;

    public R$raw() {
    }
}
