/*
 * Builds a picker dialog with a single wheel over a string-array resource. PickerScrollListener
 * and PickerItemSelectedListener keep selectedIndex and scrolling in step with the wheel.
 * PickerAdapter reads both fields to highlight the chosen row.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

public class AddressPickerView extends BasePickerDialog {
    PickerListener listener;

    String[] items;

    /**
     * True while the wheel is scrolling. Change events are ignored during a scroll, and the final
     * index is taken when the scroll ends.
     */
    boolean scrolling;

    /**
     * Index into items of the highlighted row; it starts at the first entry.
     */
    int selectedIndex = 0;

    public AddressPickerView(Context context) {
        super(context);
        items = context.getResources().getStringArray(R.array.ppnd_genders);
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_picker, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new PickerCancelListener(this));
        view.findViewById(R.id.btn_modify).setOnClickListener(new PickerModifyListener(this));

        WheelView wheel = (WheelView)view.findViewById(R.id.picker);
        // Five rows show at once.
        wheel.setVisibleItems(5);
        PickerAdapter adapter = new PickerAdapter(this, context);
        wheel.setViewAdapter(adapter);
        // The scroll listener gets this wheel and the same adapter instance, so it can read the
        // wheel's current item and redraw when a scroll ends.
        wheel.addScrollingListener(new PickerScrollListener(this, wheel, adapter));
        wheel.addChangingListener(new PickerItemSelectedListener(this, adapter));

        return view;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }
}
