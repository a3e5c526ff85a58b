/*
 * Feeds the city wheel of RegionPickerView with rows from the owner's cities list and draws the
 * row at cityIndex in white and every other row in grey. Count and text are read from that list on
 * each call, so they follow whatever updateCities puts in it.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.adapters.WheelTextAdapter;

class CityAdapter extends WheelTextAdapter {
    final RegionPickerView owner;

    protected CityAdapter(RegionPickerView owner, Context context) {
        super(context, R.layout.ppnd_adapter_layout);
        this.owner = owner;
        setItemTextResource(R.id.text_label);
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // The text colour is set in both branches because cachedView may be a reused row that
        // still has the colour of a different index.
        View view = super.getItemView(index, cachedView, parent);
        TextView textView = (TextView)view.findViewById(R.id.text_label);
        if (owner.cityIndex == index) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#7A7A7A"));
        }

        return view;
    }

    @Override
    public int getItemsCount() {
        return owner.cities.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return owner.cities.get(index).name;
    }
}
