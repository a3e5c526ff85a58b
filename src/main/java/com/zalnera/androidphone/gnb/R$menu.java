/*
 * Holds six menu resource ids, 2131689472 to 2131689477 in listed order, as static constants for
 * menu inflation.
 */
package com.zalnera.androidphone.gnb;

public final class R$menu {
    public static final int download_failed = 2131689472;
    public static final int download_finished = 2131689473;
    public static final int download_running = 2131689474;
    public static final int menu = 2131689475;
    public static final int share_menu = 2131689476;
    public static final int transfer_menu = 2131689477;

    public R$menu() {
    }
}
