/*
 * Holder for a VIP recommend row's divider view and title text, plus the VIPListAdapter that
 * created it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.TextView;

/**
 * vip recommend list item view holder.
 */
class VipViewHolder {
    View divider;
    TextView title;

    final VIPListAdapter adapter;

    VipViewHolder(VIPListAdapter adapter) {
        this.adapter = adapter;
    }
}
