/*
 * A plain GridView subclass; both constructors pass their arguments straight to GridView and add
 * nothing else.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of filter choices in filter_sports_layout.
 */
public class FilterGridView extends GridView {

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
