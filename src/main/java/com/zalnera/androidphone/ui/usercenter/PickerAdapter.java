/*
 * Feeds AddressPickerView's wheel from the owner's items array, one row per entry. The row at
 * selectedIndex is drawn in white and every other row in grey.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.WheelTextAdapter;

class PickerAdapter extends WheelTextAdapter {
    final AddressPickerView owner;

    protected PickerAdapter(AddressPickerView owner, Context context) {
        super(context, R.layout.ppnd_adapter_layout);
        this.owner = owner;
        setItemTextResource(R.id.text_label);
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = super.getItemView(index, cachedView, parent);
        TextView textView = (TextView)view.findViewById(R.id.text_label);
        // The colour is set in both branches because cachedView may be a reused row that still has
        // another index's colour.
        if (owner.selectedIndex == index) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#7A7A7A"));
        }

        return view;
    }

    @Override
    public int getItemsCount() {
        return owner.items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return owner.items[index];
    }
}
