/*
 * Picks the channel identifier: the username from UserPrefs when it is non-empty, otherwise the
 * device UUID from UuidStore.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;

public class ChannelUtils {
    /**
     * Public and mutable, so callers can read or replace entries. getChannelId does not consult
     * it.
     */
    public static String[] presetIds = {
            "promo0326", "promo03261", "promo03262", "promo03263",
            "promo03264", "promo03265", "promo03266", "promo03301",
            "promo03302", "promo0331", "promo03311", "promo04011",
            "promo04012", "promo0412", "promo04121", "promo04131",
            "promo04132", "promo04133", "promo0418", "promo04181",
            "promo04191", "promo04251", "promo04252", "promo04261",
            "promo0503", "promo05032", "promo05071", "promo0509",
            "promo05101", "promo05102" };

    public static String getChannelId(Context context) {
        String userName = UserPrefs.getUsername(context);
        String uuid = TextUtils.isEmpty(userName) ? UuidStore.getInstance(context).getDeviceUuid() : userName;
        return uuid;
    }

}
