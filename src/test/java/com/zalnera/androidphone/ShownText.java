package com.zalnera.androidphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: whether a screen shows a text, in a shown TextView under a root view. */
public final class ShownText {

    private ShownText() {
    }

    /** A shown TextView under v reads exactly text. */
    public static boolean shows(View v, String text) {
        return view(v, text) != null;
    }

    /** Taps the shown text's row: the nearest view from the TextView that reads text up that takes taps. */
    public static boolean tap(View v, String text) {
        View row = find(v, text, true);
        while (row != null && !row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return row != null && row.performClick();
    }

    /** A shown TextView under v holds text. */
    public static boolean showsPart(View v, String text) {
        return find(v, text, false) != null;
    }

    /** The first shown TextView under v that reads exactly text, or null. */
    public static TextView view(View v, String text) {
        return find(v, text, true);
    }

    private static TextView find(View v, String text, boolean whole) {
        if (v.isShown() && v instanceof TextView) {
            String shown = String.valueOf(((TextView) v).getText());
            if (whole ? text.equals(shown) : shown.contains(text)) {
                return (TextView) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
