/*
 * Click listener that passes every click on to the view given at construction, by calling its
 * performClick, so that view's own listener handles it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * channel edit item click delegation.
 */
class CategoryEditClickDelegate implements View.OnClickListener {

    final CategoryEditAdapter adapter;
    final View view;

    CategoryEditClickDelegate(CategoryEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performClick();       
    }
}
