/*
 * Caches the name, download-count and icon views of one device row for DmpListAdapter.getView.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DmpListViewHolder
  {
    TextView nameText;
    TextView countText;
    AsyncImageView iconView;

    DmpListViewHolder(DmpListAdapter dmpListAdapter)
    {
    }
  }
