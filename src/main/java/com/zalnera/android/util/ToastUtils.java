/*
 * Shows short toasts from a string resource or from literal text, checking the arguments through
 * Preconditions before building the Toast.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * The resource is resolved first. An unknown resId makes getString throw
     * Resources.NotFoundException.
     */
    public static void showToastResource(final Context context, final int resId) {
        Preconditions.checkNotNull(context);
        String stringId = context.getString(resId);
        if (stringId != null) Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final Context context, final String text) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


}
