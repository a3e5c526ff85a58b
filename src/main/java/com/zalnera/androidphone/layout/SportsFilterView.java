/*
 * A linear layout that inflates the sports filter layout into itself and keeps its title text view
 * and filter grid.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;

public class SportsFilterView extends LinearLayout {
    private TextView titleView;
    private FilterGridView filterGrid;
    private Context context;
    private LayoutInflater inflater;

    public SportsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the children directly, so findViewById below
        // can find them.
        this.inflater.inflate(R.layout.filter_sports_layout, this);
        
        titleView = (TextView) findViewById(R.id.filter_type);
        filterGrid = (FilterGridView) findViewById(R.id.category_grid);
    }
}
