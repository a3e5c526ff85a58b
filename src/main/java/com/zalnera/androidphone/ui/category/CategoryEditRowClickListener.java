/*
 * Row click listener that hands each click to the view given at construction via performClick, so
 * tapping the row acts like tapping that view.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * channel edit row delegate to the checkbox.
 */
class CategoryEditRowClickListener implements View.OnClickListener {

    final CategoryEditAdapter adapter;
    final View view;
    
    CategoryEditRowClickListener(CategoryEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performClick();
    }
}
