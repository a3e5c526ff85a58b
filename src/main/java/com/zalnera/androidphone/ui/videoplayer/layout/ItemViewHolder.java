/*
 * Holds the icon and label views of one list item.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    public ImageView icon;
    public TextView label;
}
