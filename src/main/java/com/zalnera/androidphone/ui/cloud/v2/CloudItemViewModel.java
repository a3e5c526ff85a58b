/*
 * Immutable set of row strings that binds them to TextViews. The subtitle and footer views are
 * hidden when their string is empty. The main text is set without any hiding.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.StringUtils2;

public final class CloudItemViewModel {
    private final String label;
    private final String text;

    private final String subtitle;
    private final String footer;

    public CloudItemViewModel(String label, String text, String subtitle, String footer) {
        this.label = label;
        this.text = text;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * A null view is ignored. GONE removes the view from layout, and VISIBLE is set again for
     * non-empty text because a reused row view may have been hidden by an earlier row.
     */
    private void setTextOrHide(TextView view, String text) {
        if (view != null) {
            if (StringUtils2.isEmpty(text))
                view.setVisibility(View.GONE);
            else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
    }

    public void bindText(TextView view) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void bindFooter(TextView view) {
        setTextOrHide(view, footer);
    }

    public void bindSubtitle(TextView view) {
        setTextOrHide(view, subtitle);
    }

}
