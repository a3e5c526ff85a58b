/*
 * Caches one row's root, title and badge views for DmpBrowserActivity.MyAdapter to reuse.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;
import android.widget.TextView;

class MyAdapterViewHolder
  {
    View rootView;
    TextView titleView;
    View badgeContainer;
    TextView badgeText;

    MyAdapterViewHolder(DmpBrowserActivity.MyAdapter myAdapter)
    {
    }
  }
